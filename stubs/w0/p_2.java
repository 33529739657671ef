package w0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's NotificationCompat, handing on to Notification.Builder. */
public class p_2 {
    public static class g_2 {
        private final Notification.Builder builder;

        public g_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public g_2(Context context) {
            builder = new Notification.Builder(context);
        }

        public g_2 G(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public g_2 F(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public g_2 f0(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public g_2 K(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public g_2 s0(long when) {
            builder.setWhen(when);
            return this;
        }

        public g_2 u(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public g_2 E(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public g_2 A(int colour) {
            builder.setColor(colour);
            return this;
        }

        public g_2 k0(e style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification g() {
            return builder.build();
        }
    }

    public static class e {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public e t(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public e s(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
