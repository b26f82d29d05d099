/*
 * Mirrors Play Games event counts locally so that a target count can become an increment. counts
 * is loaded while signed in and grows with each increment sent. Increments made while disabled or
 * signed out are dropped, not queued.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

import java.util.*;

class AchievementManager {
	final GpgsPlugin owner;
	final Map<String, Long> counts = new HashMap<>();
	boolean eventsEnabled = true;

	AchievementManager(GpgsPlugin plugin) {
		owner = plugin;
	}

	void loadEvents() {
		if (owner.isSignedIn()) {
			counts.putAll(Games.Events.load());
		}
	}

	void incrementEvent(String id) {
		increment(id, 1);
	}

	void setEventCount(String id, int count) {
		long known = counts.getOrDefault(id, 0L);
		// Counts only grow: with 5 known, count 8 sends 3, and a later count of 3 sends nothing.
		if (count > known) {
			increment(id, (int) (count - known));
		}
	}

	void increment(String id, int amount) {
		if (eventsEnabled && owner.isSignedIn()) {
			Games.Events.increment(id, amount);
			counts.merge(id, (long) amount, Long::sum);
		}
	}

	void setEventsEnabled(boolean enabled) {
		eventsEnabled = enabled;
	}

	void refresh() {
		loadEvents();
	}
}
