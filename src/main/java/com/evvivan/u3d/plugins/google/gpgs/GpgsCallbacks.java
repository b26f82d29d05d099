/*
 * Outcomes that GamesHelper reports: sign-in success, sign-in failure and sign-out.
 */
package com.evvivan.u3d.plugins.google.gpgs;

interface GpgsCallbacks {
	void onSignInFailed();

	void onSignInSucceeded();

	void onSignOutSucceeded();
}
