/*
 * In Play Games these calls are instance methods that take a GoogleApiClient and return pending
 * results. Here they are static and synchronous, and they keep their data in static collections
 * that nothing here clears.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.*;

/** Stand-in for Play Games: keeps what it is given in memory; screens are Intents naming it. */
public final class Games {
	static Intent screen(String what) {
		return new Intent("com.google.android.gms.games." + what);
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player(client.account) : null;
		}
	}

	public static final class Leaderboards {
		public static final Map<String, Long> scores = new HashMap<>();

		public static void submitScore(String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(String leaderboardId, int timeSpan,
				int collection) {
			return screen("VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId)
					.putExtra("timeSpan", timeSpan).putExtra("collection", collection);
		}

		public static Intent getAllLeaderboardsIntent() {
			return screen("VIEW_LEADERBOARDS");
		}
	}

	public static final class Achievements {
		public static final Set<String> unlocked = new HashSet<>();
		public static final Set<String> revealed = new HashSet<>();
		public static final Map<String, Integer> steps = new HashMap<>();

		public static void unlock(String id) {
			unlocked.add(id);
		}

		public static void increment(String id, int numSteps) {
			steps.merge(id, numSteps, Integer::sum);
		}

		public static void reveal(String id) {
			revealed.add(id);
		}
	}

	public static final class Events {
		public static final Map<String, Long> counts = new HashMap<>();

		public static void increment(String eventId, int incrementAmount) {
			counts.merge(eventId, (long) incrementAmount, Long::sum);
		}

		public static Map<String, Long> load() {
			return counts;
		}
	}

	public record Snapshot(String name, String description, byte[] contents) {
	}

	public static final class Snapshots {
		public static final int DISPLAY_LIMIT_NONE = -1;
		public static final Map<String, Snapshot> saved = new HashMap<>();

		public static Snapshot open(String fileName, boolean createIfNotFound) {
			Snapshot snapshot = saved.get(fileName);
			return snapshot == null && createIfNotFound
					? new Snapshot(fileName, "", new byte[0]) : snapshot;
		}

		public static void commitAndClose(Snapshot snapshot, String description, byte[] contents) {
			saved.put(snapshot.name(), new Snapshot(snapshot.name(), description, contents));
		}

		public static void delete(String fileName) {
			saved.remove(fileName);
		}

		public static Map<String, Snapshot> load() {
			return saved;
		}

		public static Intent getSelectSnapshotIntent(boolean allowAddButton, boolean allowDelete,
				int maxSnapshots) {
			return screen("SELECT_SNAPSHOT").putExtra("allowAddButton", allowAddButton)
					.putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots);
		}
	}

	public record Room(String roomId, List<String> participantIds) {
	}

	public record Message(String roomId, String recipientId, boolean reliable, byte[] data) {
	}

	public static final class RealTimeMultiplayer {
		public static final List<Room> rooms = new ArrayList<>();
		public static final List<Message> messages = new ArrayList<>();
		static int created = 0;

		/**
		 * Invents a room holding the caller and one other participant named roomId plus -player,
		 * whereas Play Games builds a room from a room config with callbacks.
		 */
		public static Room create(GoogleApiClient client) {
			String roomId = "room" + ++created;
			Room room = new Room(roomId, List.of(client.account, roomId + "-player"));
			rooms.add(room);
			return room;
		}

		public static void sendReliableMessage(byte[] messageData, String roomId,
				String recipientParticipantId) {
			messages.add(new Message(roomId, recipientParticipantId, true, messageData));
		}

		public static void sendUnreliableMessageToOthers(byte[] messageData, String roomId) {
			messages.add(new Message(roomId, null, false, messageData));
		}

		public static void leave(String roomId) {
			rooms.removeIf(room -> room.roomId().equals(roomId));
		}
	}

	public record GameRequest(String requestId, String recipientId, byte[] data) {
		public static final int TYPE_GIFT = 1;
	}

	public static final class Requests {
		public static final int REQUEST_DEFAULT_LIFETIME_DAYS = -1;
		public static final List<GameRequest> sent = new ArrayList<>();
		static int created = 0;

		public static Intent getSendIntent(int type, byte[] data, int requestLifetimeDays) {
			return screen("SEND_REQUEST").putExtra("type", type).putExtra("data", data)
					.putExtra("lifetimeDays", requestLifetimeDays);
		}

		public static void sendRequest(String recipientId, byte[] data) {
			sent.add(new GameRequest("request" + ++created, recipientId, data));
		}

		/**
		 * The inbox is every request in sent that is addressed to the signed-in account name, not
		 * the service's inbox.
		 */
		public static List<GameRequest> loadRequests(GoogleApiClient client) {
			List<GameRequest> inbox = new ArrayList<>(sent);
			inbox.removeIf(request -> !request.recipientId().equals(client.account));
			return inbox;
		}

		public static void acceptRequest(String requestId) {
			sent.removeIf(request -> request.requestId().equals(requestId));
		}
	}
}
