/*
 * Sends, answers and accepts Play Games gift requests. Inbox requests are named by their position
 * in an inbox that is loaded fresh on every call.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

import java.util.List;

class RequestManager {
	static final int PERSISTENT_LIFETIME_DAYS = 14;
	final GpgsPlugin owner;

	RequestManager(GpgsPlugin plugin) {
		owner = plugin;
	}

	void sendRequestData(int messageId, byte[] data, boolean persistent) {
		if (owner.isSignedIn()) {
			// Persistent requests last PERSISTENT_LIFETIME_DAYS, and the others last the service
			// default.
			owner.activity.startActivity(Games.Requests.getSendIntent(Games.GameRequest.TYPE_GIFT,
					data, persistent ? PERSISTENT_LIFETIME_DAYS
							: Games.Requests.REQUEST_DEFAULT_LIFETIME_DAYS));
		}
	}

	void sendRequestResponse(int inboxItemId, String targetUniqueId, byte[] data) {
		// The inbox item only has to exist, and the answer goes to targetUniqueId.
		if (inboxItem(inboxItemId) != null) {
			Games.Requests.sendRequest(targetUniqueId, data);
		}
	}

	void acceptRequest(int request) {
		Games.GameRequest item = inboxItem(request);
		if (item != null) {
			Games.Requests.acceptRequest(item.requestId());
		}
	}

	Games.GameRequest inboxItem(int position) {
		if (!owner.isSignedIn()) {
			return null;
		}
		List<Games.GameRequest> inbox =
				Games.Requests.loadRequests(owner.gamesHelper.getApiClient());
		// With one request, position 0 gives it, while -1 or 1 give null.
		return position >= 0 && position < inbox.size() ? inbox.get(position) : null;
	}
}
