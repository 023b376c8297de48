/*
 * Base for the app's Robolectric tests: before each test it calls Host.server() and
 * Host.allowLocalActivities(). Its helpers start activities through full setup, check which
 * activity was started next, reach the list tab inside home, wait for a condition, click and run
 * the main looper, and read toasts, log lines, texts and visibility.
 */
package com.cylafen;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;

import com.cylafen.activity.HomeActivity;
import com.cylafen.activity.MainActivity;
import com.cylafen.start.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app under Robolectric with the server stand-in, as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	@Before
	public void host() throws Exception {
		Host.server();
		Host.allowLocalActivities();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The activity that {@code from} started last, checked to be of {@code type}. */
	protected static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each started intent can be
		// checked only once; the assertion fails when nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("started " + type.getSimpleName(), next != null && next.getComponent().getClassName().equals(type.getName()));
		return next;
	}

	/** The list tab that home embeds. */
	protected static MainActivity listTab(HomeActivity home) {
		// Reads the private field by name, so renaming mLocalActivityManager in HomeActivity
		// breaks this; the tab is looked up by its id MainActivity.
		LocalActivityManager manager = ReflectionHelpers.getField(home, "mLocalActivityManager");
		return (MainActivity) manager.getActivity("MainActivity");
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Fails the test unless the condition turns true within 10000 ms.
		assertTrue("in time", Host.waitFor(10000, done));
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	protected static File file(File dir, String name, long size) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		RandomAccessFile f = new RandomAccessFile(file, "rw");
		// setLength gives the file exactly size bytes without writing them, so size checks can
		// rely on the total.
		f.setLength(size);
		f.close();
		return file;
	}

	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
