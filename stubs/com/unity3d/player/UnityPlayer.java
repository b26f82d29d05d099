/*
 * Unlike in Unity, messages here reach no game object.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.*;

/** Stand-in for Unity's player: prints and keeps each message to the game's scripts. */
public class UnityPlayer {
	public static Activity currentActivity;
	public static final List<String> messages = new ArrayList<>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + ": " + message;
		messages.add(line);
		System.out.println("Unity got " + line);
	}
}
