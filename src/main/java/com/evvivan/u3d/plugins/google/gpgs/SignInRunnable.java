/*
 * Starts sign-in with the owner's activity so that a resolution screen can open, and is skipped
 * while gamesHelper is null.
 */
package com.evvivan.u3d.plugins.google.gpgs;

record SignInRunnable(GpgsPlugin owner) implements Runnable {
	@Override
	public void run() {
		if (owner.gamesHelper != null) {
			owner.gamesHelper.signIn(owner.activity);
		}
	}
}
