/*
 * Saves, loads and deletes Play Games snapshots by file name, and caches opened ones in kept,
 * where the read methods find them without the service. Saves made while signed out wait in
 * pending and run when onSignInSucceeded is called. Loads, deletes, refresh and the picker screen
 * are skipped while signed out. Both read methods give an empty string for a name that is not in
 * kept.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.google.android.gms.games.Games;

import java.nio.charset.StandardCharsets;
import java.util.*;

class SnapshotManager {
	final GpgsPlugin owner;
	final List<Runnable> pending = new ArrayList<>();
	final Map<String, Games.Snapshot> kept = new HashMap<>();

	SnapshotManager(GpgsPlugin plugin) {
		owner = plugin;
	}

	void saveSnapshot(String fileName, byte[] file) {
		save(fileName, null, file, true);
	}

	void saveSnapshotWithDescription(String fileName, String description, byte[] file) {
		save(fileName, description, file, true);
	}

	void saveSnapshotWithTags(String fileName, String[] keys, byte[] file) {
		// Tags become the description, so {"gold","zwei"} is stored as "gold,zwei".
		save(fileName, String.join(",", keys), file, true);
	}

	void updateSnapshot(String fileName, byte[] file) {
		save(fileName, null, file, false);
	}

	void save(String fileName, String description, byte[] file, boolean create) {
		if (!owner.isSignedIn()) {
			pending.add(() -> save(fileName, description, file, create));
			return;
		}
		// With create false, as updateSnapshot passes, a file that does not exist gives null and
		// nothing is written.
		Games.Snapshot snapshot = Games.Snapshots.open(fileName, create);
		if (snapshot != null) {
			// A null description keeps the stored one, so saveSnapshot and updateSnapshot change
			// only the contents.
			Games.Snapshots.commitAndClose(snapshot,
					description != null ? description : snapshot.description(), file);
		}
	}

	void loadSnapshot(String fileName) {
		if (owner.isSignedIn()) {
			// A file that does not exist stores null, so later reads give an empty string.
			kept.put(fileName, Games.Snapshots.open(fileName, false));
		}
	}

	// The service keeps the most recently changed copy.
	void resolveSnapshot(String fileName) {
		loadSnapshot(fileName);
	}

	void deleteSnapshot(String fileName) {
		if (owner.isSignedIn()) {
			Games.Snapshots.delete(fileName);
			kept.remove(fileName);
		}
	}

	String readSnapshotName(String fileName) {
		Games.Snapshot snapshot = kept.get(fileName);
		return snapshot != null ? snapshot.description() : "";
	}

	String readSnapshotString(String fileName) {
		Games.Snapshot snapshot = kept.get(fileName);
		return snapshot != null ? new String(snapshot.contents(), StandardCharsets.UTF_8) : "";
	}

	void showSavedGames() {
		show(Games.Snapshots.DISPLAY_LIMIT_NONE, true, true);
	}

	void showSavedGamesWithOptions(int maxSnapshot, int flags, boolean displayCreate) {
		// Any nonzero flags value allows deleting.
		show(maxSnapshot, displayCreate, flags != 0);
	}

	void showSavedGamesWithLimit(int limit, int trash) {
		show(limit, true, trash != 0);
	}

	void show(int maxSnapshots, boolean allowAdd, boolean allowDelete) {
		if (owner.isSignedIn()) {
			owner.activity.startActivity(
					Games.Snapshots.getSelectSnapshotIntent(allowAdd, allowDelete, maxSnapshots));
		}
	}

	void refresh() {
		if (owner.isSignedIn()) {
			kept.putAll(Games.Snapshots.load());
		}
	}

	void onSignInSucceeded() {
		// The list is copied first because a save that is still signed out adds itself to pending
		// again.
		List<Runnable> saves = new ArrayList<>(pending);
		pending.clear();
		saves.forEach(Runnable::run);
	}
}
