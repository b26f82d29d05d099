/*
 * Sends 8-byte messages to the other players of one real-time room. The room is created on the
 * first send and kept until leaveRoom clears it. Nothing is sent or left while signed out.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.nio.ByteBuffer;

class RealTimeManager {
	final GpgsPlugin owner;
	Games.Room room = null;

	RealTimeManager(GpgsPlugin plugin) {
		owner = plugin;
	}

	void sendMessage(int intent, int messageId, boolean reliable) {
		if (!owner.isSignedIn()) {
			return;
		}
		GoogleApiClient client = owner.gamesHelper.getApiClient();
		if (room == null) {
			room = Games.RealTimeMultiplayer.create(client);
		}
		// The message is two big-endian ints: intent 1 with messageId 2 gives {0,0,0,1,0,0,0,2}.
		byte[] message = ByteBuffer.allocate(8).putInt(intent).putInt(messageId).array();
		if (!reliable) {
			Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(message, room.roomId());
			return;
		}
		// Reliable messages go out one per participant, skipping the current player's id.
		String self = Games.Players.getCurrentPlayer(client).getPlayerId();
		for (String participantId : room.participantIds()) {
			if (!participantId.equals(self)) {
				Games.RealTimeMultiplayer.sendReliableMessage(message, room.roomId(), participantId);
			}
		}
	}

	void leaveRoom() {
		if (room != null && owner.isSignedIn()) {
			Games.RealTimeMultiplayer.leave(room.roomId());
			room = null;
		}
	}
}
