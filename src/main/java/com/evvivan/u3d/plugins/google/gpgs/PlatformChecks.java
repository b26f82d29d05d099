/*
 * Checks the manifest of UnityPlayer.currentActivity for a meta-data key or a granted permission,
 * and returns false when it is absent. failed is the one failure path. It writes an Android error
 * log naming the entry only when exceptions is true, and it never throws.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

class PlatformChecks {
	static boolean hasMetaData(String name, boolean exceptions, String msg) {
		Activity activity = UnityPlayer.currentActivity;
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// This reads as (present) || failed(...), so failed runs only when the bundle is null
			// or lacks the key.
			return metaData != null && metaData.containsKey(name) || failed(name, exceptions, msg);
		} catch (PackageManager.NameNotFoundException e) {
			return failed(name, exceptions, msg);
		}
	}

	static boolean hasPermission(String name, boolean exceptions, String msg) {
		Activity activity = UnityPlayer.currentActivity;
		return activity.getPackageManager().checkPermission(name, activity.getPackageName())
				== PackageManager.PERMISSION_GRANTED || failed(name, exceptions, msg);
	}

	static boolean failed(String name, boolean exceptions, String msg) {
		if (exceptions) {
			Log.e("GpgsPlugin", msg + ": the manifest lacks " + name);
		}
		return false;
	}
}
