/*
 * Resolves with a plain Intent, where Play services uses a PendingIntent.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Google Play services' connection result: the screen that mends a failure. */
public record ConnectionResult(Intent resolution) {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(resolution, requestCode);
	}
}
