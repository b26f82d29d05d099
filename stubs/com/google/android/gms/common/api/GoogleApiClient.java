/*
 * Connecting just picks the first Google account, and no Play services connection is made.
 */
package com.google.android.gms.common.api;

import android.accounts.*;
import android.content.*;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Google Play services' client: signs in the first Google account. */
public class GoogleApiClient {
	final Context context;
	public String account;

	public GoogleApiClient(Context context) {
		this.context = context;
	}

	public ConnectionResult blockingConnect() {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length == 0) {
			return new ConnectionResult(new Intent(Settings.ACTION_ADD_ACCOUNT));
		}
		account = accounts[0].name;
		return new ConnectionResult(null);
	}

	public void disconnect() {
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}
}
