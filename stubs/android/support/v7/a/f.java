package android.support.v7.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's notification builder, which ships under this obfuscated name:
 * each member the app calls hands on to android.app.Notification.Builder, and a() builds.
 */
public class f {
    private final Notification.Builder builder;

    public f(Context context) {
        builder = new Notification.Builder(context);
    }

    public f a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public f b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public f c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public f a(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public f b(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public f a(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

    public f a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public f a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public f b(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public f d(boolean onlyAlertOnce) {
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
