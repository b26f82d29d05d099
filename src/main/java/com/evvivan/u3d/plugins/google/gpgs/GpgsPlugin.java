/*
 * Single entry point through which a Unity game reaches Google Play Games features. getInstance
 * creates one shared object. Its constructor checks the manifest metadata, the INTERNET permission
 * and Play services availability, and only when all three pass does it build the games helper and
 * the leaderboard, achievement, snapshot, real-time and request managers. The public methods
 * forward to those managers and do nothing when a manager is null, so a failed check turns the API
 * into no-ops. UI work is posted to the Unity activity's UI thread through small runnables that
 * receive this object, and sign-in results arrive through the GpgsCallbacks methods.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.unity3d.player.UnityPlayer;

/**
 * @brief GpgsPlugin API entry point
 *
 * Obtain the shared instance through getInstance(). Calls that touch the UI
 * are posted to the UI thread of the current Unity activity.
 */
public class GpgsPlugin implements GpgsCallbacks {
    /**
     * Lazily created shared instance: getInstance builds it on the first call and returns that
     * same object on every later call.
     */
    static GpgsPlugin instance = null;

    public static GpgsPlugin getInstance() {
        if( instance == null ) {
            instance = new GpgsPlugin();
        }
        return instance;
    }

    /**
     * Captured once when the instance is created, so every later call posts to whichever Unity
     * activity was current at that moment. Instance field initializers run before the constructor
     * body, so this is already set when the constructor checks Play services.
     */
    Activity activity = UnityPlayer.currentActivity;
    private GpgsPlugin()
    {
        // Passed with msg to each PlatformChecks call; the boolean each check returns decides
        // whether setup continues.
        boolean exceptions = true;

        String msg = "GPGS won't work";
        // A failed check sets available to false, logs an error code and returns before any
        // manager is built, so gamesHelper and all managers stay null.
        if (!PlatformChecks.hasMetaData(
                "com.google.android.gms.version",
                exceptions, msg))
        {
            available = false;
            logErrorCode("MISSING_PLATFORM_CONFIG");
            return;
        }
        if (!PlatformChecks.hasPermission("android.permission.INTERNET",exceptions, msg))
        {
            available = false;
            logErrorCode("MISSING_PLATFORM_CONFIG");
            return;
        }

        // Check Play Service Compatibility
        int result;
        // The result code is kept so it can be handed to PlayServicesErrorRunnable, which runs on
        // the UI thread rather than on the constructor's thread.
        if ( ( result = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity)
        ) != ConnectionResult.SUCCESS)
        {
            available = false;
            logErrorCode("GOOGLE_PLAY_SERVICES_UNAVAILABLE");

            activity.runOnUiThread( new PlayServicesErrorRunnable(this, result));
            return;
        }

        // Reached only after every check passed; each manager receives this plugin so it can reach
        // the helper and the activity.
        gamesHelper = new GamesHelper(activity, this);
        leaderboards = new LeaderboardManager(this);
        achievements = new AchievementManager(this);
        snapshots = new SnapshotManager(this);
        realTime = new RealTimeManager(this);
        requests = new RequestManager(this);
    }

    /**
     * Starts true because its initializer runs before the constructor body; the constructor sets
     * it to false on any failed check, and showLeaderboard tests this flag instead of a manager.
     */
    private boolean available = true;


    /**
     * @brief Method to log or report error codes
     *
     * @param code Error code name
     */
    void logErrorCode(String code)
    {
        Logger.log("c2", code);
    }

    /**
     * Written by showLeaderboard from its withPendingUi argument just before that method posts its
     * runnable.
     */
    boolean hasPendingUi = false;

    /**
     * Stays null whenever the constructor returned early, which is why every caller checks it
     * first.
     */
    GamesHelper gamesHelper = null;

    /**
     *  Method to Initiate the SignIn Flow on the UI thread.
     *
     *  Usually this is called when user clicks on a signIn button on UI.
     */
    public void startSignInFlow() {
        // Returns at once; the sign-in flow itself starts later on the UI thread.
        activity.runOnUiThread( new SignInRunnable(this));
    }

    public void connect() {
        // The connect itself runs later on the UI thread, where it is skipped if gamesHelper is
        // null.
        activity.runOnUiThread( new ConnectRunnable(this));
    }

    LeaderboardManager leaderboards = null;
    /**
     *  Report a score to a given leaderboard.
     *
     * @param id Leaderboard id
     * @param value Score value
     */
    public void submitLeaderboardScore(String id, long value) {
        // A no-op when construction stopped early and no leaderboard manager exists.
        if(leaderboards != null) {
            leaderboards.submitScore(id, value);
        }
    }

    public void showMessage(String message) {
        // Posts the message display to the UI thread; unlike most methods here it does not check
        // whether setup succeeded.
        activity.runOnUiThread(
                new ShowMessageRunnable(this,message));
    }

    public void showLeaderboard(String id, int forTimeSpan,
                                boolean asFriends, boolean forResult, boolean withPendingUi) {
        // Checks the available flag rather than a manager. hasPendingUi is written before the
        // runnable is posted, so the value is in place when the UI thread runs it. The runnable
        // takes forResult before asFriends, the reverse of this method's parameter order.
        if( available ) {
            hasPendingUi = withPendingUi;
            activity.runOnUiThread(
                    new ShowLeaderboardRunnable(this, id, forTimeSpan, forResult, asFriends));
        }
    }

    public void showLeaderboardScoreWithRank(String id, int score,
                                             int rank, int forTimeSpan, boolean asFriends) {
        if(leaderboards != null) {
            leaderboards.showLeaderboardScoreWithRank(id,score,rank,forTimeSpan, asFriends);
        }
    }

    public void showAllLeaderboards() {
        if(leaderboards != null) {
            leaderboards.showAllLeaderboards();
        }
    }

    AchievementManager achievements = null;

    //--- Signing In ---
    public boolean isSignedIn() {
        // Returns false when no helper exists, so a plugin whose setup failed always reports
        // signed out.
        return gamesHelper != null ? gamesHelper.isSignedIn() : false;
    }

    public void signIn() {
        if( gamesHelper != null ) {
            // Hands the activity captured at creation to the helper.
            gamesHelper.signIn(activity);
        }
    }

    public void signOut() {
        if (gamesHelper != null) {
            gamesHelper.signOut();
        }
    }

    public void unlockAchievement(String id) {
        if (leaderboards != null) {
            leaderboards.unlockAchievement(id);
        }
    }

    public void incrementAchievement(String id, int value, int maxValue) {
        if (leaderboards != null) {
            leaderboards.incrementAchievement(id, value, maxValue);
        }
    }

    public void setAchievementRevealed(String id, boolean revealed) {
        if (leaderboards != null) {
            leaderboards.setAchievementRevealed(id, revealed);
        }

    }

    //--- Events ---

    public void loadEvents() {
        // Event calls go through the achievement manager and are dropped when it is null.
        if(achievements != null) {
            achievements.loadEvents();
        }
    }

    public void incrementEvent(String id) {
        if (achievements != null) {
            achievements.incrementEvent(id);
        }
    }

    public void setEventCount(String id, int count) {
        if (achievements != null) {
            achievements.setEventCount(id, count);
        }
    }

    public void setEventsEnabled(boolean bEnabled) {
        if (achievements != null) {
            achievements.setEventsEnabled(bEnabled);
        }
    }

    //----------------------
    // Snapshots
    //----------------------
    SnapshotManager snapshots = null;

    public void saveSnapshot(String fileName, byte[] file) {
        // Every snapshot call is a no-op when the snapshot manager was never created.
        if (snapshots != null) {
            snapshots.saveSnapshot(fileName, file);
        }
    }

    public void saveSnapshotWithDescription(String fileName, String description,
                                            byte[] file) {
        if (snapshots != null) {
            snapshots.saveSnapshotWithDescription(fileName, description, file);
        }
    }

    public void saveSnapshotWithTags(String fileName, String[] keys, byte[] file) {
        if (snapshots != null) {
            snapshots.saveSnapshotWithTags(fileName, keys, file);
        }
    }

    public void updateSnapshot(String fileName, byte[] file) {
        if (snapshots != null) {
            snapshots.updateSnapshot(fileName, file);
        }
    }

    public void loadSnapshot(String fileName) {
        if (snapshots != null) {
            snapshots.loadSnapshot(fileName);
        }
    }

    public void resolveSnapshot(String saveGameName) {
        if (snapshots != null) {
            snapshots.resolveSnapshot(saveGameName);
        }
    }

    public void deleteSnapshot(String fileName) {
        if (snapshots != null) {
            snapshots.deleteSnapshot(fileName);
        }
    }

    public void showSavedGames() {
        if (snapshots != null) {
            snapshots.showSavedGames();
        }
    }

    public void showSavedGamesWithOptions(int maxSnapshot, int flags, boolean displayCreate) {
        if (snapshots != null) {
            snapshots.showSavedGamesWithOptions(maxSnapshot, flags, displayCreate);
        }
    }

    public void showSavedGamesWithLimit(int limit, int trash) {
        if (snapshots != null) {
            snapshots.showSavedGamesWithLimit(limit, trash);
        }
    }

    public String readSnapshotName(String fileName) {
        // Returns an empty string, not null, when no snapshot manager exists, so callers get a
        // string either way.
        return snapshots != null ? snapshots.readSnapshotName(fileName) : "";
    }

    public String readSnapshotString(String fileName) {
        return snapshots != null ? snapshots.readSnapshotString(fileName) : "";
    }

    // Multiplayer
    RealTimeManager realTime = null;
    RequestManager requests = null;

    /**
     * Real-time messages and requests are forwarded only when their managers exist.
     */
    public void sendRealTimeMessage(int intent, int messageId, boolean reliable) {
        if (realTime != null) {
            realTime.sendMessage(intent, messageId, reliable);
        }
    }

    public void leaveRoom() {
        if (realTime != null) {
            realTime.leaveRoom();
        }
    }

    public void sendRequestData(int messageId, byte[] data, boolean persistent) {
        if (requests != null) {
            requests.sendRequestData(messageId, data, persistent);
        }
    }

    public void sendRequestResponse(int inboxItemId, String targetUniqueId, byte[] data) {
        if (requests != null) {
            requests.sendRequestResponse(inboxItemId, targetUniqueId, data);
        }
    }

    public void acceptRequest(int request) {
        if (requests != null) {
            requests.acceptRequest(request);
        }
    }

    // Callback methods for Plugin State
    void refreshAfterSignIn() {
        Logger.log("a", "");

        // Load player's icon.
        if( gamesHelper!=null && gamesHelper.getApiClient() != null ) {
            // The current player is read only when both the helper and its API client exist, and
            // the player's icon is then loaded.
            Player p = Games.Players.getCurrentPlayer(gamesHelper.getApiClient());
            if( p != null ) {
                loadPlayerIcon(p);
            }
        }

        // Each existing manager reloads its own data after sign-in; a null manager is skipped.
        if(leaderboards!=null) {
            leaderboards.refresh();
        }
        if(achievements!=null) {
            achievements.refresh();
        }

        if ( snapshots != null ) {
            snapshots.refresh();
        }
    }

    // -------------------
    // Player's Game-Icon
    // -------------------
    void loadPlayerIcon(Player p) {
        // ImageManager loads the image at the player's icon URI asynchronously and reports the
        // result to PlayerIconLoader, which holds this plugin and the player.
        if( p != null ) {
            // Get player icon image
            ImageManager.create(activity).
                    loadImage(new PlayerIconLoader(this, p), p.getIconImageUri());
        }
    }

    // ------------------------------------
    // Event Handlers of Plugin State
    // ------------------------------------
    @Override
    public void onSignInFailed() {
        // A failed sign-in is only logged; the listener and the managers are not told.
        logMessage("");
    }

    @Override
    public void onSignInSucceeded() {
        // Managers are refreshed before the listener learns of the sign-in, and the snapshot
        // manager gets its own sign-in notice last.
        refreshAfterSignIn();
        if( signInListener!=null ) {
            signInListener.onSignedIn();
        }
        if ( snapshots != null ) {
            snapshots.onSignInSucceeded();
        }
    }

    @Override
    public void onSignOutSucceeded() {
        // Sign-out is only logged; manager state is left as it is.
        logSignOutEvent();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Hands all three activity-result values to the UI thread instead of handling them on the
        // calling thread.
        activity.runOnUiThread( new ActivityResultRunnable(this,
                requestCode, responseCode, intent));
    }

    // Lifecycle events
    public void onDestroy() {
    }

    /**
     * Optional; when it is set, it is told after a successful sign-in, once the managers have
     * refreshed.
     */
    SignInListener signInListener = null;

    void logB2Event() {
        Logger.log("b2","");
    }

    void logMessage(String message) {
        Logger.log("b", message);
    }

    void logSignOutEvent() {
        Logger.log("c", "");
    }

}
