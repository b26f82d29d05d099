/*
 * Shows the Play services error dialog for errcode over the owner's activity, under REQUEST_CODE.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.GooglePlayServicesUtil;

record PlayServicesErrorRunnable(GpgsPlugin owner, int errcode) implements Runnable {
	static final int REQUEST_CODE = 9000;

	@Override
	public void run() {
		GooglePlayServicesUtil.getErrorDialog(errcode, owner.activity, REQUEST_CODE).show();
	}
}
