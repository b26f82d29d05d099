/*
 * Unlike Play services, getErrorDialog ignores errorCode and returns a blank Dialog.
 */
package com.google.android.gms.common;

import android.app.*;
import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for Google Play services: available when its package is on the device. */
public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new Dialog(activity);
	}
}
