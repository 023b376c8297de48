package com.cylafen.start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app needs from Robolectric, its host here: the app's server stand-in on 127.0.0.1 with
 * the server setting pointed at it, the host's LocalActivityManager quirk, and a way to let the
 * main looper deliver.
 */
public class Host {
	private static AppServer server;
	/**
	 * Kept after a stop so a restart binds the same port; it is 0 on the first start, which
	 * AppServer passes on as the bind port.
	 */
	private static int port;

	/**
	 * Starts the server stand-in, on the port it had if it ran before, and points cloudar.server
	 * at it; call before the app's classes load.
	 */
	public static synchronized AppServer server() throws IOException {
		if (server == null) {
			server = AppServer.start(port, new File("target/feedback"));
			port = Integer.parseInt(server.getBaseUrl().replaceAll(".*:", ""));
			System.setProperty("cloudar.server", server.getBaseUrl());
		}
		return server;
	}

	/** Stops the server stand-in, as when the network fails; server() starts it again. */
	public static synchronized void stopServer() {
		server.stop();
		// Clearing the field is what lets server() start a new instance.
		server = null;
	}

	/**
	 * On SDK 35 under Robolectric, LocalActivityManager.startActivity fails in the sandbox-activity
	 * check (the feature flag is on and the host has no system context): turn that flag off.
	 */
	public static void allowLocalActivities() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> type = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		final Object real = Class.forName("com.android.sdksandbox.flags.FeatureFlagsImpl").getDeclaredConstructor().newInstance();
		// Every flag but sandboxActivitySdkBasedContext is answered by the real implementation, so
		// only that one check is turned off.
		Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				return m.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : m.invoke(real, args);
			}
		});
		// Replaces the static flags object that Flags hands out; it must run before the first
		// LocalActivityManager start.
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", proxy);
	}

	/** Lets the main looper run, its clock moving with real time, until done() or the deadline. */
	public static boolean waitFor(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Moves the looper clock 10 ms and runs what falls due; the sleep below gives other
			// threads real time to finish their work.
			shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** The shown texts of a view tree, in order. */
	public static void texts(View view, List<String> out) {
		// A view that isn't visible is skipped with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text add nothing, so the list holds only shown words.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static View decor(Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
