/*
 * Collects feedback text and an optional phone number and posts them to AR_Constants.FEEDBACK_RUL
 * through a Volley queue. onCreate inflates the layout, Init looks up the views and builds the
 * queue, and then Event attaches the listeners, so Init must come first. The send listener
 * validates the text and calls Feedback. Feedback's response listener finishes the activity only
 * when the server answers exactly "add".
 */
package com.cylafen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cylafen.cloudar.R;
import com.cylafen.utils.tools.AR_Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 反馈界面
 * 
 */
public class FeedbackActivity extends Activity {
	private EditText mEt_content, mEt_call;
	private ImageView mIv_return;
	private TextView mTv_sendMsg;

	private RequestQueue mRQ;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		Init();
		Event();
	}

	private void Init() {
		mIv_return = (ImageView) findViewById(R.id.feedback_return);

		mTv_sendMsg = (TextView) findViewById(R.id.feedback_sendMsg);
		mEt_content = (EditText) findViewById(R.id.feedback_content);
		mEt_call = (EditText) findViewById(R.id.feedback_call);

		// One queue per activity instance; every Feedback call adds its request here, so the queue
		// must exist before the send button can be pressed.
		mRQ = Volley.newRequestQueue(this);
	}

	private void Event() {
		mIv_return.setOnClickListener(returnClick);
		mTv_sendMsg.setOnClickListener(sendMsg);
	}

	/**
	 * 返回事件
	 */
	private View.OnClickListener returnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * 反馈事件
	 */
	private View.OnClickListener sendMsg = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 获取反馈内容
			content = mEt_content.getText().toString().trim();
			// 获取反馈电话号
			String call = mEt_call.getText().toString().trim();

			// 对反馈内容进行判断
			if (content.isEmpty() || content.length() <= 0) {
				// Whitespace-only input trims to an empty string and lands here, so no request is
				// sent.
				Toast.makeText(FeedbackActivity.this, "反馈内容为空！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The phone number is sent even when empty; the user id argument is null at this
				// call, and Feedback puts it in no parameter.
				Feedback(content, call, null);
			}
		}
	};

	/**
	 * 反馈请求
	 * 
	 * @param content
	 *            反馈内容
	 * @param call
	 *            反馈号码
	 * @param userid
	 *            用户id
	 */
	private void Feedback(final String content, final String call,
			final String userid) {
		StringRequest sr = new StringRequest(Request.Method.POST,
				AR_Constants.FEEDBACK_RUL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("TAG", "反馈：" + response);
						if (response == null) {
							Toast.makeText(FeedbackActivity.this, "未知错误！",
									Toast.LENGTH_SHORT).show();
						} else if (response.equals("add")) {
							Toast.makeText(FeedbackActivity.this, "反馈成功！",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							// Any reply other than exactly "add", e.g. an empty string, reports
							// failure and keeps the screen open so the user can retry.
							Toast.makeText(FeedbackActivity.this, "反馈失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and server errors are only logged; the user sees no toast.
						Log.i("TAG", "Error:" + error.toString());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the POST body, so both values go out
				// form-encoded under the keys content and call.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("content", content);
				params.put("call", call);
				return params;
			}
		};
		mRQ.add(sr);
	}
}
