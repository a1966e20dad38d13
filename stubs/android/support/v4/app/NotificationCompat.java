// Stand-in for the support library's NotificationCompat.Builder, with the shrunk method names
// NotificationHelper calls; each one sets the matching field of android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder builder;

		@SuppressWarnings("deprecation")
		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		// content intent
		public Builder a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		// small icon
		public Builder a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		// content title
		public Builder a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		// ticker
		public Builder c(CharSequence ticker) {
			builder.setTicker(ticker);
			return this;
		}

		// content text
		public Builder b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		// auto-cancel
		public Builder b(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		// priority
		@SuppressWarnings("deprecation")
		public Builder b(int priority) {
			builder.setPriority(priority);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setWhen(long when) {
			builder.setWhen(when);
			return this;
		}

		// build
		public Notification a() {
			return builder.build();
		}
	}
}
