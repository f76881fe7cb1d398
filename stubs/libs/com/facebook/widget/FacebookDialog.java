// Stand-in for the Facebook SDK share dialog: hands the share as an ACTION_SEND text intent to an
// installed app of a "com.facebook." package, if there is one.
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

public class FacebookDialog {

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);
		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
	}

	private final Activity activity;
	private final Intent intent;

	private FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void present() {
		activity.startActivity(intent);
	}

	public static class ShareDialogBuilder {

		private final Activity activity;
		private String link, description, picture, name;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			this.picture = picture;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		private String facebookPackage() {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
			for (ResolveInfo r : activity.getPackageManager().queryIntentActivities(send, 0)) {
				if (r.activityInfo != null && r.activityInfo.packageName.startsWith("com.facebook.")) {
					return r.activityInfo.packageName;
				}
			}
			return null;
		}

		public boolean canPresent() {
			return facebookPackage() != null;
		}

		public FacebookDialog build() {
			// With no com.facebook. app found, setPackage(null) lets any ACTION_SEND app take the
			// share, whereas the SDK's build throws FacebookException when the Facebook app is
			// missing.
			Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(facebookPackage())
					.putExtra(Intent.EXTRA_TEXT, link).putExtra("name", name)
					.putExtra("description", description).putExtra("picture", picture);
			return new FacebookDialog(activity, i);
		}
	}
}
