/*
 * Callback held in the owner's signInListener; ShowLeaderboardRunnable shows its screen from it.
 */
package com.evvivan.u3d.plugins.google.gpgs;

interface SignInListener {
	void onSignedIn();
}
