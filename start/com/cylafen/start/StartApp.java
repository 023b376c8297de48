package com.cylafen.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: GuidePages as the launcher starts it, or the activity named
 * by -Dactivity=CLASS as an explicit intent would. Screens that the started one opens at once are
 * followed. The last screen is written to target/screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started first, so cloudar.server is set before the app's classes load.
		System.out.println("server stand-in: " + Host.server().getBaseUrl());
		Host.allowLocalActivities();
		String name = System.getProperty("activity", "com.cylafen.activity.GuidePages");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Only the launcher entry gets the launcher category; any other class gets a plain MAIN
		// intent.
		if (name.equals("com.cylafen.activity.GuidePages")) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		Activity activity = launch(Class.forName(name), intent);
		Intent next;
		// A finishing screen that started another, such as a splash, is replaced by the one it
		// started; the chain stops at a screen that stays or started nothing.
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = launch(Class.forName(next.getComponent().getClassName()), next);
		}
		// done never answers true, so this always runs the looper for the full three seconds.
		Host.waitFor(3000, () -> false);

		View decor = Host.decor(activity);
		// The bitmap takes the decor's laid-out size, so nothing is scaled.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		List<String> texts = new ArrayList<String>();
		Host.texts(decor, texts);
		System.out.println("screen: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
		for (String text : texts) {
			System.out.println("  " + text);
		}
	}

	private static Activity launch(Class<?> type, Intent intent) {
		// The component is set to the app's package with the class name, so every intent names the
		// screen it starts.
		intent.setClassName("com.cylafen.cloudar", type.getName());
		return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}
}
