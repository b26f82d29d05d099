/*
 * Hands an activity result to the owner's GamesHelper when run, and drops it while gamesHelper is
 * null.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.content.Intent;

record ActivityResultRunnable(GpgsPlugin owner, int requestCode, int responseCode, Intent intent)
		implements Runnable {
	@Override
	public void run() {
		if (owner.gamesHelper != null) {
			owner.gamesHelper.onActivityResult(requestCode, responseCode, intent);
		}
	}
}
