/*
 * A settings-style screen with three tappable rows: one clears on-disk caches after a confirmation
 * dialog, and the other two open the feedback and about screens. onCreate inflates the layout,
 * then Init looks up the views and Event attaches the listeners. Init must run first, or the
 * listeners would be set on null fields. Clearing goes through AlertClear, whose positive button
 * calls ClickClearCache. That method opens two DiskLruCache directories only to delete them,
 * empties a "date" directory, then resets the size label.
 */
package com.cylafen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylafen.cloudar.R;
import com.cylafen.disklru.ImageApplication;
import com.cylafen.utils.cache.JsonDateCache;

import java.io.File;
import java.io.IOException;

import com.jakewharton.disklrucache.DiskLruCache;

public class MyActivity extends Activity{

	private RelativeLayout mRl_Cache; 
	private RelativeLayout mRl_Feedback;
	private RelativeLayout mRl_AboutMe;
	public  TextView mTv_clearCache;
	public  TextView mTv_cacheSize;
	public  TextView mTv_Feedback;
	/**
	 * Static reference to the most recently created instance, assigned in Init and never cleared
	 * here.
	 */
	public static MyActivity mMyActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		Init();
		Event();
	}
	
	private void Init() {
		mMyActivity=this;
		mTv_clearCache=(TextView)findViewById(R.id.my_tv_clearCache);
		mTv_cacheSize=(TextView)findViewById(R.id.my_tv_cacheSize);
		mRl_Cache=(RelativeLayout)findViewById(R.id.my_rl_cache);
		mTv_Feedback=(TextView)findViewById(R.id.my_tv_Feedback);
		mRl_Feedback=(RelativeLayout)findViewById(R.id.my_rl_Feedback);
		mRl_AboutMe=(RelativeLayout)findViewById(R.id.my_rl_aboutme);
	}
	
	private void Event(){
		mRl_Cache.setOnClickListener(ClearCache);
		mTv_Feedback.setOnClickListener(ClickFeedback);
		// The feedback text and its surrounding row both open the same screen.
		mRl_Feedback.setOnClickListener(ClickFeedback);
		mRl_AboutMe.setOnClickListener(ClickAboutMe);
	}
	
	
	/**
	 * 清除缓存
	 */
	private OnClickListener ClearCache = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertClear();
		}
		
		
	};
	
	//意见反馈
	private OnClickListener ClickFeedback = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intoFeedback=new Intent(MyActivity.this,FeedbackActivity.class);
			startActivity(intoFeedback);
		}
	};
	
	//关于我们
	private OnClickListener ClickAboutMe = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intoAboutMe=new Intent(MyActivity.this,AboutMe.class);
			startActivity(intoAboutMe);
		}
	};
	
	/**
	 * 获取缓存目录下的子目录
	 */
	private File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}
	
	/**
	 * 获取文件目录下的子目录（Unity 数据）
	 */
	private File getDiskCacheDirUnity(Context context, String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalFilesDir(null).getPath();
		} else {
			cachePath = context.getFilesDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}
	
	
	/**
	 * 点击清除缓存
	 */
	private void ClickClearCache() {
		// Each cache is opened with app version 1, one value per entry and a 10 MiB (10485760
		// byte) limit, because DiskLruCache deletes only through an open instance, and delete()
		// closes it and removes the directory's files. An IOException from either open skips both
		// deletes, but the date directory is still emptied and the label still reset below.
		try {
			DiskLruCache mDiskLruCache=DiskLruCache.open(getDiskCacheDir(ImageApplication.getInstance(), "images"), 1, 1, 10*1024*1024);
			DiskLruCache mDiskLruCacheUnity=DiskLruCache.open(getDiskCacheDirUnity(ImageApplication.getInstance(), "cloudar/data"), 1, 1, 10*1024*1024);
			Log.i("KEY", "地址："+getApplicationContext().getFilesDir().getAbsolutePath());
			mDiskLruCache.delete();
			mDiskLruCacheUnity.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The "date" subdirectory is emptied through JsonDateCache only when it exists as a
		// directory; a missing path is left alone.
		File fileDate=getDiskCacheDir(this,"date");
		if(fileDate.isDirectory()){
			new JsonDateCache(MyActivity.this).deleteContents(fileDate);
		}
		
		// The label is set to "0 B" without re-measuring, so it reads zero even if a delete above
		// did not run.
		mTv_cacheSize.setText("0 B");
		Toast.makeText(MyActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Builds the confirmation dialog; only the "是" button runs ClickClearCache, while "否" just
	 * dismisses it.
	 */
	private void AlertClear(){
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		build.setMessage("确认清除吗？");
		build.setTitle("提示");
		build.setPositiveButton("是", new DialogInterface .OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ClickClearCache();
			}
		});
		build.setNegativeButton("否", new DialogInterface .OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.show();
	}
	
}
