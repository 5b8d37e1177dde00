/*
 * Drives the two Firebase services under Robolectric against the test app server and checks what
 * they produce. push starts the messaging service with a made-up message and returns the one
 * notification it posts. The push test tells the three notification kinds apart by style template,
 * layout and the intent a tap opens. The token test sets a device id, starts the instance-ID
 * service and waits for the server to record that device.
 */
package com.peldafen.superlatest.desivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

public class FirebaseServicesTest extends WithAppServer {

    private static Notification push(String image, String bannerType) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the wait below ends on the notification from this push, not one
        // left by an earlier call.
        manager.cancelAll();
        ShadowNotificationManager notifications = shadowOf(manager);
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("from", "/topics/news").putExtra("title", "New video").putExtra("message", "Watch it")
                .putExtra("image", image).putExtra("b_t", bannerType).putExtra("b_link", "https://example.org/offer");
        // startCommand hands the intent to the service; the notification count is then polled
        // rather than read at once.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        waitFor(() -> notifications.size() == 1);
        return notifications.getNotification(0);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushPostsItsKindOfNotification() throws Exception {
        Notification bigPicture = push("http://appserver.example/android_app/images/push.png", "");
        assertEquals("android.app.Notification$BigPictureStyle", bigPicture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(MainActivity.class.getName(), opens(bigPicture).getComponent().getClassName());

        Notification banner = push("http://appserver.example/android_app/images/push.png", "1");
        assertEquals(R.layout.notification_layout, banner.contentView.getLayoutId());
        assertEquals("https://example.org/offer", opens(banner).getDataString());

        // An image that cannot be loaded gives a plain notification: no style template, the
        // message as its text, and a tap that still opens MainActivity.
        Notification plain = push("http://appserver.example/android_app/missing.jpg", "");
        assertNull(plain.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Watch it", plain.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opens(plain).getComponent().getClassName());

        // A null b_t is handled like an empty one, so the big-picture style still applies.
        Notification noButtonType = push("http://appserver.example/android_app/images/push.png", null);
        assertEquals("android.app.Notification$BigPictureStyle", noButtonType.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void tokenRefreshSendsTokenToServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The server keys devices by package name and Android id, so this key appears only once
        // the service has sent the token.
        String key = "com.peldafen.superlatest.desivideos/device-2";
        waitFor(() -> server.devices.containsKey(key));
        Map<String, String> device = server.devices.get(key);
        assertEquals("update", device.get("tag"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("token"));
        // Status 1 here, whereas the registration made at launch in MainActivityTest carries 0.
        assertEquals("1", device.get("status"));
    }
}
