/*
 * Sends leaderboard and achievement calls to Play Games at once while signed in, and otherwise
 * holds them in pending. refresh replays the held calls in order and holds again any that still
 * cannot run. The screens are started from the owner's activity.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

import java.util.*;

class LeaderboardManager {
	final GpgsPlugin owner;
	final List<Runnable> pending = new ArrayList<>();

	LeaderboardManager(GpgsPlugin plugin) {
		owner = plugin;
	}

	void send(Runnable call) {
		if (owner.isSignedIn()) {
			call.run();
		} else {
			pending.add(call);
		}
	}

	void submitScore(String id, long value) {
		send(() -> Games.Leaderboards.submitScore(id, value));
	}

	void showLeaderboardScoreWithRank(String id, int score, int rank, int forTimeSpan,
			boolean asFriends) {
		submitScore(id, score);
		owner.activity.runOnUiThread(
				new ShowLeaderboardRunnable(owner, id, forTimeSpan, false, asFriends));
	}

	void showAllLeaderboards() {
		if (owner.isSignedIn()) {
			owner.activity.startActivity(Games.Leaderboards.getAllLeaderboardsIntent());
		}
	}

	void unlockAchievement(String id) {
		send(() -> Games.Achievements.unlock(id));
	}

	void incrementAchievement(String id, int value, int maxValue) {
		send(() -> Games.Achievements.increment(id, value));
	}

	void setAchievementRevealed(String id, boolean revealed) {
		// A false value sends nothing.
		if (revealed) {
			send(() -> Games.Achievements.reveal(id));
		}
	}

	void refresh() {
		// Copying before clearing lets send add calls back to pending during the replay.
		List<Runnable> calls = new ArrayList<>(pending);
		pending.clear();
		calls.forEach(this::send);
	}
}
