/*
 * Keeps the running Application in a static field set in onCreate; getInstance returns null before
 * then, and TAG holds the class's simple name.
 */
package com.cylafen.disklru;

import android.app.Application;

public class ImageApplication extends Application {
	private static ImageApplication application;
    public static String TAG;

	public static ImageApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        TAG=this.getClass().getSimpleName();
		application = this;
	}

}
