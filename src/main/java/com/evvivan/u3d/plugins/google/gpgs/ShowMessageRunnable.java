/*
 * Shows message as a short Toast over the owner's activity when run.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.widget.Toast;

record ShowMessageRunnable(GpgsPlugin owner, String message) implements Runnable {
	@Override
	public void run() {
		Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
	}
}
