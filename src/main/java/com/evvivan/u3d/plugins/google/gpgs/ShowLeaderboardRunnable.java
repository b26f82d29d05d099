/*
 * Opens one leaderboard screen, signing in first when needed. If signed out with the owner's
 * hasPendingUi set, it registers itself as signInListener, starts sign-in with the activity and
 * shows the screen from onSignedIn. If signed out otherwise, it does nothing.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.content.Intent;

import com.google.android.gms.games.Games;

record ShowLeaderboardRunnable(GpgsPlugin owner, String id, int forTimeSpan, boolean forResult,
		boolean asFriends) implements Runnable, SignInListener {
	static final int REQUEST_CODE = 9002;
	static final int COLLECTION_PUBLIC = 0;
	static final int COLLECTION_SOCIAL = 1;

	@Override
	public void run() {
		if (owner.isSignedIn()) {
			show();
		} else if (owner.hasPendingUi) {
			owner.signInListener = this;
			owner.gamesHelper.signIn(owner.activity);
		}
	}

	@Override
	public void onSignedIn() {
		owner.signInListener = null;
		show();
	}

	void show() {
		Intent intent = Games.Leaderboards.getLeaderboardIntent(
				id, forTimeSpan, asFriends ? COLLECTION_SOCIAL : COLLECTION_PUBLIC);
		if (forResult) {
			owner.activity.startActivityForResult(intent, REQUEST_CODE);
		} else {
			owner.activity.startActivity(intent);
		}
	}
}
