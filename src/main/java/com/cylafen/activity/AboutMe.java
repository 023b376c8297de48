/*
 * Shows a static about screen whose only behavior is a return image that finishes the activity;
 * Init must run before Event because Event attaches the listener to the view Init looks up.
 */
package com.cylafen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cylafen.cloudar.R;

/**
 * @describe 关于我们
 */
public class AboutMe extends Activity {
	private ImageView mIv_return;			//返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		Init();
		Event();
	}

	private void Init() {
		mIv_return = (ImageView) findViewById(R.id.aboutme_return);
	}

	private void Event() {
		mIv_return.setOnClickListener(returnClick);
	}
	
	private View.OnClickListener returnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
