/*
 * Has no assertions: it runs one successful sign-in and sign-out so the lines UnityPlayer prints
 * can be read. The Play services package and a Google account are registered before connect, which
 * gives the client an account to sign in with.
 */
package de.eltator.witze;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;

import com.evvivan.u3d.plugins.google.gpgs.GpgsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start: launches MainActivity and makes a few of Unity's calls; Unity's stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity.getPackageManager()).addPackage("com.google.android.gms");
		shadowOf(AccountManager.get(activity)).addAccount(new Account("spieler", "com.google"));
		GpgsPlugin.getInstance().connect();
		GpgsPlugin.getInstance().signOut();
	}
}
