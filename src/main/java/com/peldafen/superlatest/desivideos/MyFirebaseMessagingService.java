/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads title,
 * message, image, b_t and b_link from the data payload. It downloads the image synchronously with
 * downloadBitmap, stores it in notificationImage and passes everything to showNotification.
 * showNotification picks a custom RemoteViews notification that opens the link, a big-picture
 * notification that opens MainActivity, or a plain one that opens MainActivity. toRoundedCorners
 * clips the launcher icon for the custom layout, and every notification uses id 0, so each
 * replaces the last.
 */
package com.peldafen.superlatest.desivideos;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Image from the most recent message; it is overwritten on each message and is null when the
     * download failed.
     */
    Bitmap notificationImage;

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of radius 50 pixels cut away;
     * the input bitmap is only read.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0Xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 50;

        paint.setAntiAlias(true);
        // Clears the whole canvas to fully transparent, so the area outside the rounded rectangle
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle acts as a mask; its color is not kept, because the SRC_IN draw
        // below replaces it with the bitmap's pixels.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source pixels only where the mask is already drawn, so the four corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * The layout is chosen from type and bmp. A non-empty type with an image gives the custom
     * view. A null or empty type with an image gives BigPictureStyle. A null image gives the plain
     * form whatever the type. Example: type "x" with bmp null fails the first two tests and lands
     * in the third.
     */
    private void showNotification(String title, String message, Bitmap bmp, String type, String link) {
        NotificationManager notificationManager;
        NotificationCompat.Builder mBuilder = null;
        if (type != null && !type.equals("") && bmp != null) {

            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The link becomes the ACTION_VIEW target, so b_link must hold a valid URI whenever
            // b_t is non-empty and the image loaded.
            notificationIntent.setData(Uri.parse(link));
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);


            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            //~~~~ custom view
            RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.notification_layout);

            mBuilder =
                    new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setSmallIcon(R.drawable.ic_launcher) //set icon for notification
                            .setContentTitle(title) //set notification title
                            .setContentText(message) //set notification body
                            .setAutoCancel(true).setSound(soundUri)
                            .setContentIntent(contentIntent) //set pending intent
                            .setContent(mRemoteView);

            // The cast requires ic_launcher to be a bitmap drawable; any other drawable type would
            // throw here.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
            Bitmap b = drawable.getBitmap();
            b = toRoundedCorners(b);
            // Fills the custom layout with the rounded app icon, the downloaded image, the title
            // and the message text.
            mRemoteView.setImageViewBitmap(R.id.img_icon, b);
            mRemoteView.setImageViewBitmap(R.id.img_large, bmp);
            mRemoteView.setTextViewText(R.id.txt_title, title);
            mRemoteView.setTextViewText(R.id.txt_decs, message);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is shared by all three branches, so a new notification replaces any earlier one
            // still shown.
            notificationManager.notify(0, mBuilder.build());//Generate notification
        } else if ((type == null || type.equals("")) && bmp != null) {

            Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a running MainActivity by finishing the activities
            // above it instead of stacking a new copy.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder =
                    new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.drawable.ic_launcher) //set icon for notification
                            .setContentTitle(title) //set notification title
                            .setContentText(message) //set notification body
                            .setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(bmp))
                            .setAutoCancel(true).setSound(soundUri)
                            .setContentIntent(contentIntent); //set pending intent


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, mBuilder.build());//Generate notification
        } else if (bmp == null) {
            Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder =
                    new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.drawable.ic_launcher) //set icon for notification
                            .setContentTitle(title) //set notification title
                            .setContentText(message) //set notification body
                            .setAutoCancel(true).setSound(soundUri)
                            .setContentIntent(contentIntent); //set pending intent


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, mBuilder.build());//Generate notification

        }

    }

    /**
     * Fetches and decodes an image over HTTP on the calling thread. It returns null on any
     * exception, including a null or malformed url, and also when the stream cannot be decoded
     * into a bitmap.
     */
    public Bitmap downloadBitmap(String url) {

        try {
            URL urlConnection = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlConnection
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());

        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // Only the data payload is read. If image is absent, downloadBitmap returns null and the
        // plain notification branch is used.
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String type = remoteMessage.getData().get("b_t");
        String link = remoteMessage.getData().get("b_link");
        // Blocks until the download finishes or fails, so the notification is built only after the
        // image is known.
        notificationImage = downloadBitmap(image);

        showNotification(title, body, notificationImage, type, link);

    }
}
