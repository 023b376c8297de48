package com.cylafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.cylafen.activity.AboutMe;
import com.cylafen.activity.FeedbackActivity;
import com.cylafen.activity.HomeActivity;
import com.cylafen.activity.MyActivity;
import com.cylafen.activity.SearchActivity;
import com.cylafen.cloudar.R;
import com.cylafen.utils.tools.GetDir;
import com.cylafen.utils.zhongwenluanma;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clear cache, feedback, about, the search screen and the GBK screen. */
public class MyTabTest extends AppCase {

	@Test
	public void clearCacheAsksFirstThenEmptiesTheThreeFolders() throws Exception {
		MyActivity my = myTab();
		// One file in each folder the clear must empty: the images and date disk caches from
		// GetDir, and cloudar/data under the external files dir.
		File[] files = { file(new GetDir(my, "images").getDiskCacheDir(), "icon", 100),
				file(new GetDir(my, "date").getDiskCacheDir(), "ddcache", 100),
				file(new File(my.getExternalFilesDir(null), "cloudar/data"), "scene", 100) };

		// Cancelling first proves two things before the real clear: the dialog's wording, and that
		// the negative button deletes nothing, which the loop below checks.
		assertEquals("确认清除吗？", confirm(my, DialogInterface.BUTTON_NEGATIVE));
		for (File f : files) {
			assertTrue(f.exists());
		}
		// confirm taps the cache row again, so a fresh dialog is shown and answered here.
		confirm(my, DialogInterface.BUTTON_POSITIVE);
		for (File f : files) {
			assertFalse(f.getPath(), f.exists());
		}
		assertEquals("0 B", text(my, R.id.my_tv_cacheSize));
		assertEquals("缓存已清除", toast());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTextAndPhoneToTheServer() throws Exception {
		MyActivity my = myTab();
		click(my, R.id.my_rl_Feedback);
		final FeedbackActivity feedback = start(FeedbackActivity.class, started(my, FeedbackActivity.class));
		click(feedback, R.id.feedback_sendMsg);
		assertEquals("反馈内容为空！", toast());

		// nanoTime makes the text unique, so a file left in target/feedback by an earlier run
		// can't satisfy the check below.
		String content = "希望多一些恐龙场景" + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("  " + content + " ");
		((EditText) feedback.findViewById(R.id.feedback_call)).setText("13800000000");
		// The content is padded with spaces, and the expected stored text has none, so the app's
		// trimming is checked too.
		click(feedback, R.id.feedback_sendMsg);
		// The send doesn't finish within the click, so the test lets the looper run until the
		// screen closes before reading the toast and the files.
		waitFor(() -> feedback.isFinishing());
		assertEquals("反馈成功！", toast());
		boolean stored = false;
		// Every stored file is scanned because the server numbers its files itself and the folder
		// may hold others.
		for (File f : new File("target/feedback").listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
			stored |= text.equals("content=" + content + "\ncall=13800000000\n");
		}
		assertTrue(stored);
	}

	@Test
	public void aboutOpensFromMyTabAndReturnCloses() {
		MyActivity my = myTab();
		click(my, R.id.my_rl_aboutme);
		AboutMe about = start(AboutMe.class, started(my, AboutMe.class));
		click(about, R.id.aboutme_return);
		assertTrue(about.isFinishing());
	}

	@Test
	public void searchScreenReturnsTheTrimmedQueryOrCancels() {
		SearchActivity search = start(SearchActivity.class, new Intent());
		((EditText) search.findViewById(R.id.search_edit_input)).setText("  恐龙 ");
		click(search, R.id.search_btn_serch);
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		// The query comes back trimmed, under the extra named queryUrl.
		assertEquals("恐龙", shadowOf(search).getResultIntent().getStringExtra("queryUrl"));

		SearchActivity back = start(SearchActivity.class, new Intent());
		click(back, R.id.search_iv_return);
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}

	@Test
	public void gbkScreenWritesTheTextInGbkAndReadsItBack() throws Exception {
		// Marks external storage mounted before the screen starts, since the screen writes into
		// the external cache dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		zhongwenluanma screen = start(zhongwenluanma.class, new Intent());
		click(screen, R.id.test_btn);
		assertEquals("成功！", toast());
		File file = new File(screen.getExternalCacheDir(), "TTTTT.0");
		// Comparing with the GBK bytes of the same text shows the file was written in GBK and not
		// UTF-8.
		assertArrayEquals("用来写入缓存的！！！！".getBytes("GBK"), Files.readAllBytes(file.toPath()));
		click(screen, R.id.test_btn2);
		// Reading back decodes the GBK bytes, so the toast shows the text unchanged.
		assertEquals("用来写入缓存的！！！！", toast());
	}

	/** The 我的 tab of a started home. */
	private static MyActivity myTab() {
		// HomeActivity keeps its tabs in a private LocalActivityManager, read by reflection;
		// "MyActivity" is the id the tab was started under.
		LocalActivityManager manager = ReflectionHelpers.getField(start(HomeActivity.class), "mLocalActivityManager");
		return (MyActivity) manager.getActivity("MyActivity");
	}

	/** Taps the cache row and answers its dialog; gives the dialog's message. */
	private static String confirm(MyActivity my, int button) {
		click(my, R.id.my_rl_cache);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, while the dialog is still showing.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		// Runs the work the button posted, so the files are gone and the label updated before the
		// caller asserts.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return message;
	}
}
