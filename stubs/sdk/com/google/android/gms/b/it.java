package com.google.android.gms.b;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a_2 is the listener type that the
 * SDK speaks to and that ic implements.
 */
public class it {

    public abstract static class a_2 {

        public abstract void a();

        public abstract void a(int errorCode);

        public abstract void b();

        public abstract void c();

        public abstract void d();
    }
}
