/*
 * Supports press-twice-to-exit: clickTwoExit raises a flag, and a Handler clears it one second
 * later.
 */
package com.cylafen.utils.tools;

import android.os.Handler;

/**
 * 双击退出的工具类
 */
public class ExitUtil {
	
	private boolean mIsExit = false;
	/** 一秒种后变为false */
	private Runnable myRun = new Runnable() {
		public void run() {
			mIsExit = false;
		}
	};

	public ExitUtil() {
		super();
	}

	public void clickTwoExit() {
		mIsExit = true;
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		new Handler().postDelayed(myRun, 1000);
	}
	
	public boolean isExit(){
		return mIsExit;
	}
}
