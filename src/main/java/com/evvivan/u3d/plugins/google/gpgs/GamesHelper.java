/*
 * Signs in to Play Games through one GoogleApiClient and reports every outcome to GpgsCallbacks.
 * signIn connects synchronously. When it is given an activity and the failure is resolvable, it
 * opens the resolution screen. That screen's result comes back through onActivityResult and leads
 * to one more connect, this time without a screen.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GamesHelper {
	static final int RC_SIGN_IN = 9001;
	final GpgsCallbacks callbacks;
	final GoogleApiClient client;

	GamesHelper(Activity activity, GpgsCallbacks callbacks) {
		this.callbacks = callbacks;
		client = new GoogleApiClient(activity);
	}

	GoogleApiClient getApiClient() {
		return client;
	}

	boolean isSignedIn() {
		return client.isConnected();
	}

	void connect() {
		signIn(null);
	}

	void signIn(Activity activity) {
		ConnectionResult result = client.blockingConnect();
		if (client.isConnected()) {
			callbacks.onSignInSucceeded();
		} else if (activity != null && result.hasResolution()) {
			result.startResolutionForResult(activity, RC_SIGN_IN);
		} else {
			callbacks.onSignInFailed();
		}
	}

	void signOut() {
		client.disconnect();
		callbacks.onSignOutSucceeded();
	}

	/**
	 * Only RC_SIGN_IN with RESULT_OK retries. Any other pair, such as a cancelled screen, reports
	 * a failure.
	 */
	void onActivityResult(int request, int response, Intent data) {
		if (request == RC_SIGN_IN && response == Activity.RESULT_OK) {
			connect();
		} else {
			callbacks.onSignInFailed();
		}
	}
}
