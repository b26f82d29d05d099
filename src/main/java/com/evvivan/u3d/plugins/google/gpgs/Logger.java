/*
 * Sends code|message to OnGpgsEvent on Unity's GpgsPlugin object, so code b with an empty message
 * arrives as "b|".
 */
package com.evvivan.u3d.plugins.google.gpgs;

import com.unity3d.player.UnityPlayer;

class Logger {
	static void log(String code, String message) {
		UnityPlayer.UnitySendMessage("GpgsPlugin", "OnGpgsEvent", code + "|" + message);
	}
}
