/*
 * A search input screen that hands a query back to the activity that launched it. Tapping search
 * trims the typed text, puts it in the result Intent under "queryUrl", sets RESULT_OK and
 * finishes. The return icon goes back instead, and since no result is set on that path, the caller
 * receives the default cancelled result.
 */
package com.cylafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cylafen.cloudar.R;

public class SearchActivity extends Activity {

	private Button mBtn_search;
	private ImageView mIv_Return;
	private EditText mEt_input;
	private GridView mGv;
	private String mEt_value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		init();
		event();
	}
	
	private void init(){
		mEt_input=(EditText)findViewById(R.id.search_edit_input);
		mBtn_search=(Button)findViewById(R.id.search_btn_serch);
		mIv_Return=(ImageView)findViewById(R.id.search_iv_return);
		mGv=(GridView)findViewById(R.id.search_gv);
	}
	
	private void event(){
		mBtn_search.setOnClickListener(btnSearchClick);
		mIv_Return.setOnClickListener(ivReturn);
	}
	
	private OnClickListener btnSearchClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the view lookup is checked here, so an empty or whitespace-only entry comes
			// back as an empty "queryUrl" string; the toast branch runs only if init found no
			// EditText.
			if(mEt_input!=null){
				mEt_value=mEt_input.getText().toString().trim();
				Intent intent=new Intent(SearchActivity.this, MainActivity.class);
				Log.i("ANY", "INPUT:"+mEt_value);
				intent.putExtra("queryUrl", mEt_value);
				Log.i("ANY", "RESULT_OK:"+RESULT_OK);
				// The result has to be set before finish() so that the launching activity receives
				// the extra.
				setResult(RESULT_OK,intent);
				finish();
				
			}else{
				Toast.makeText(SearchActivity.this, "内容为空!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private OnClickListener ivReturn = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
}
