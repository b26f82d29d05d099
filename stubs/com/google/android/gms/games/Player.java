/*
 * Unlike Play Games, the player id here is the account name.
 */
package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for a Play Games player: the signed-in account. */
public record Player(String playerId) {
	public String getPlayerId() {
		return playerId;
	}

	public Uri getIconImageUri() {
		return Uri.parse("content://com.google.android.gms.games/icon/" + playerId);
	}
}
