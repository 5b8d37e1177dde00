package com.google.android.gms.b;

/**
 * Passes each callback on to the wrapped listener. The mapping is not by name: b goes to d, c to b
 * and d to c.
 */
@qm
public final class ic extends it.a_2 {
    private final com.google.android.gms.ads.a_2 a;

    public ic(com.google.android.gms.ads.a_2 listener) {
        this.a = listener;
    }

    @Override
    public void a() {
        this.a.a();
    }

    @Override
    public void a(int errorCode) {
        this.a.a(errorCode);
    }

    @Override
    public void b() {
        this.a.d();
    }

    @Override
    public void c() {
        this.a.b();
    }

    @Override
    public void d() {
        this.a.c();
    }
}
