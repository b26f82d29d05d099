/*
 * Drives MainActivity's static calls and a GpgsPlugin the way Unity calls them, then checks the
 * results on Robolectric shadows, on the collections Games keeps and on the lines UnityPlayer
 * recorded. Each test builds a new MainActivity with the Play services package registered. start
 * clears GpgsPlugin.instance and UnityPlayer.messages before getInstance, so each test gets its
 * own plugin. The static collections in Games are not cleared between tests. signedIn adds a
 * Google account before connect.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

import de.eltator.witze.MainActivity;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * This is declared after activity because field initializers run in order, and the instance is
	 * read only once the activity is built.
	 */
	ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	GpgsPlugin plugin;

	{
		// Runs after the field initializers above it, once activity exists.
		shadowOf(activity.getPackageManager()).addPackage("com.google.android.gms");
	}

	int rate() {
		// Reads the rate from the instance's params: 100 by default, and 150 after
		// SetTtsSpeed(1.5f).
		return ReflectionHelpers.<Bundle>getField(ShadowTextToSpeech.getLastTextToSpeechInstance(),
				"mParams").getInt("rate");
	}

	Intent shared() {
		// Expects a chooser with the German title that wraps a send intent whose text starts with
		// "Witz\n\nPowerd by ", and returns that send intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Wähle eine App zum Teilen.", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Witz\n\nPowerd by "));
		return send;
	}

	void addAccount() {
		shadowOf(AccountManager.get(activity)).addAccount(new Account("ich", "com.google"));
	}

	GpgsPlugin start() {
		GpgsPlugin.instance = null;
		UnityPlayer.messages.clear();
		return plugin = GpgsPlugin.getInstance();
	}

	GpgsPlugin signedIn() {
		addAccount();
		start().connect();
		return plugin;
	}

	boolean unityGot(String event) {
		return UnityPlayer.messages.contains("GpgsPlugin.OnGpgsEvent: " + event);
	}

	@Test
	public void speaksGermanAloudAtTheRateSetAndIntoAWavFile() {
		activity.onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.GERMAN, tts.getCurrentLanguage());
		assertEquals(100, rate());
		MainActivity.SetTtsSpeed(1.5f);
		MainActivity.TTSSpeak("Witz");
		MainActivity.TTSStop();
		assertEquals("Witz", tts.getLastSpokenText());
		assertEquals(150, rate());
		assertFalse(tts.isStopped());
		MainActivity.TTSToFile("Witz", "joke1");
		File wav = new File(Environment.getExternalStorageDirectory(), "sounds/joke1.wav");
		assertEquals(wav, tts.getLastSynthesizeToFile());
	}

	@Test
	public void sharesAJokeAsTextOrWithAFile() {
		MainActivity.SendShare(activity, "Witz");
		assertEquals("text/plain", shared().getType());
		MainActivity.SendShareFile(activity, "Witz", Uri.EMPTY);
		assertEquals(Uri.EMPTY, shared().getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void showsShortAndLongToastsAndThePluginsMessage() {
		MainActivity.ToastMsgShort(activity, "kurz");
		MainActivity.ToastMsgLong(activity, "lang");
		assertTrue(ShadowToast.showedToast("kurz"));
		assertEquals(1, ShadowToast.getLatestToast().getDuration());
		start().showMessage("Hallo");
		assertEquals("Hallo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pluginIsOffWithoutPlayServicesOrManifestEntries() {
		shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
		signedIn();
		// With the package gone, Unity must get c2|GOOGLE_PLAY_SERVICES_UNAVAILABLE and an error
		// dialog must be showing.
		assertTrue(unityGot("c2|GOOGLE_PLAY_SERVICES_UNAVAILABLE"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(PlatformChecks.hasMetaData("missing", true, ""));
	}

	@Test
	public void signInAddsAnAccountFirstSavesTheIconAndSignOutEnds() {
		// Gives player ich an icon, which must end up in ich.png.
		shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(
				"content://com.google.android.gms.games/icon/ich"), new ByteArrayInputStream(new byte[1]));
		start().startSignInFlow();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// There is no account yet, so sign-in opens the add-account screen for a result.
		assertEquals("android.settings.ADD_ACCOUNT_SETTINGS", screen.intent.getAction());
		addAccount();
		// Result 0 (RESULT_CANCELED) must give b| and leave the plugin signed out. Then -1
		// (RESULT_OK) signs in with the account added in the meantime.
		plugin.onActivityResult(screen.requestCode, 0, null);
		assertTrue(unityGot("b|") && !plugin.isSignedIn());
		plugin.onActivityResult(screen.requestCode, -1, null);
		plugin.signOut();
		assertTrue(unityGot("a|") && unityGot("b2|") && unityGot("c|"));
		assertTrue(new File(activity.getFilesDir(), "ich.png").exists());
	}

	@Test
	public void leaderboardCallsWaitForSignInThenShowAndReachTheService() {
		addAccount();
		// The account exists but connect is not called, so these calls start while signed out and
		// must reach Games after showLeaderboard.
		start().submitLeaderboardScore("lb1", 42);
		plugin.incrementAchievement("a1", 3, 10);
		plugin.showLeaderboard("lb1", 2, true, false, true);
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals("lb1", screen.getStringExtra("leaderboardId"));
		assertEquals(2, screen.getIntExtra("timeSpan", 0));
		assertEquals(ShowLeaderboardRunnable.COLLECTION_SOCIAL, screen.getIntExtra("collection", 0));
		assertEquals(42L, (long) Games.Leaderboards.scores.get("lb1"));
		assertEquals(3, (int) Games.Achievements.steps.get("a1"));
	}

	@Test
	public void eventCountsOnlyGrowWhileEnabled() {
		Games.Events.counts.put("e1", 5L);
		// With 5 known, target 8 sends 3. Target 3 and the disabled increment change nothing,
		// which leaves 8.
		signedIn().setEventCount("e1", 8);
		plugin.setEventCount("e1", 3);
		plugin.setEventsEnabled(false);
		plugin.incrementEvent("e1");
		assertEquals(8L, (long) Games.Events.counts.get("e1"));
	}

	@Test
	public void snapshotsAreSavedReadAndDeletedByName() {
		signedIn().saveSnapshotWithTags("s1", new String[] {"gold", "zwei"}, "eins".getBytes());
		// create=false with no s2 saved stores nothing, as the null check at the end confirms.
		plugin.updateSnapshot("s2", null);
		plugin.loadSnapshot("s1");
		assertEquals("eins", plugin.readSnapshotString("s1"));
		assertEquals("gold,zwei", plugin.readSnapshotName("s1"));
		plugin.deleteSnapshot("s1");
		assertEquals("", plugin.readSnapshotString("s1"));
		assertNull(Games.Snapshots.saved.get("s2"));
		plugin.showSavedGamesWithLimit(3, 0);
		assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("maxSnapshots", 0));
	}

	@Test
	public void realTimeMessagesGoToTheOtherPlayerOfOneRoom() {
		List<Games.Message> sent = Games.RealTimeMultiplayer.messages;
		// The reliable send reaches the one other participant, roomId-player. After leaveRoom, the
		// unreliable send opens a new room.
		signedIn().sendRealTimeMessage(1, 2, true);
		plugin.leaveRoom();
		plugin.sendRealTimeMessage(3, 4, false);
		assertEquals(sent.get(0).roomId() + "-player", sent.get(0).recipientId());
		// intent 1 and messageId 2, written as two big-endian ints.
		assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0, 0, 2}, sent.get(0).data());
		assertNotEquals(sent.get(0).roomId(), sent.get(1).roomId());
	}

	@Test
	public void requestsAreSentAnsweredAndAccepted() {
		signedIn().sendRequestData(7, null, true);
		assertEquals(14, shadowOf(activity).getNextStartedActivity().getIntExtra("lifetimeDays", 0));
		// A gift to the signed-in account ich sits at inbox position 0. Answering it adds a
		// request to du, and accepting it removes the gift, which leaves only du's request.
		Games.Requests.sent.add(new Games.GameRequest("gift", "ich", null));
		plugin.sendRequestResponse(0, "du", null);
		plugin.acceptRequest(0);
		assertEquals("du", Games.Requests.sent.get(0).recipientId());
		assertEquals(1, Games.Requests.sent.size());
	}
}
