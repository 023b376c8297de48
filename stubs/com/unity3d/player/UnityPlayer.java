/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt here: this is a plain View that the host activity can show. Its lifecycle calls and
 * UnitySendMessage only log (tag "UnityPlayer"), so that a run can read what the app asked of the
 * engine and what it sent to the scene.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, while the real UnityPlayer is a FrameLayout that holds the engine's rendering
 * view.
 */
public class UnityPlayer extends TextView {
	public static final String TAG = "UnityPlayer";

	public UnityPlayer(Activity activity) {
		super(activity);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		setTextColor(Color.WHITE);
		setText("Unity player stand-in");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public static void UnitySendMessage(String object, String method, String arg) {
		Log.i(TAG, object + "." + method + "(" + arg + ")");
	}
}
