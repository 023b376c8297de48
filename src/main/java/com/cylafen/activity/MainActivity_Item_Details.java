/*
 * Shows one list item passed from MainActivity under "uiview": its icon, its details text, a share
 * action and an info action. The info action resumes the existing Unity player or starts
 * UnityMainActivity, then sends the item's scene parameters to Unity through UnitySendMessage.
 * After that it finishes both this screen and the list screen, using MainActivity's static
 * reference. Share builds a OnekeyShare dialog from the item's title, details and icon.
 */
package com.cylafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.cylafen.cloudar.R;
import com.cylafen.cloudar.UnityMainActivity;
import com.cylafen.disklru.ImageCacheManger;
import com.cylafen.entity.UiView;
import com.cylafen.onekeyshare.OnekeyShare;
import com.unity3d.player.UnityPlayer;

public class MainActivity_Item_Details extends Activity {
	/** 详情页的ImageView控件 **/
	private ImageView mIv_Icon, mIv_share;
	/** 获取从MainActivity传来的数据 **/
	private Intent mIntent;
	/** 详情页里面的控件 **/
	private RelativeLayout mRl_info, mRl_returnHome;
	private TextView mTv_details;
	private UiView uv = new UiView();
	public MainActivity mMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_item_details_01);
		init();
		event();
	}

	// 初始化
	private void init() {
		mRl_returnHome = (RelativeLayout) findViewById(R.id.main_item_details_rl_left);
		mMainActivity = new MainActivity();
		mRl_info = (RelativeLayout) findViewById(R.id.main_listview_item_details_info);
		mIv_Icon = (ImageView) findViewById(R.id.main_item_details_icon);
		mTv_details = (TextView) findViewById(R.id.main_item_details_details);
		mIv_share = (ImageView) findViewById(R.id.main_item_details_share);
		mIntent = getIntent();
	}

	// 事件
	private void event() {
		if (mIntent != null) {
			// Replaces the empty default UiView with the item put under "uiview" by the list
			// screen's item click.
			uv = (UiView) mIntent.getSerializableExtra("uiview");
			ImageCacheManger.loadImage(uv.getIcon(), mIv_Icon, null, null);
			mTv_details.setText(uv.getDetails());
		}
		mRl_info.setOnClickListener(infoClick);
		mRl_returnHome.setOnClickListener(returnHome);
		mIv_share.setOnClickListener(shareClick);
	}

	/** 分享按钮事件监听 **/
	private View.OnClickListener shareClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showShare(uv.getTitle(), uv.getDetails(), uv.getIcon(), "https://download.example/app");
		}
	};

	/** 按钮事件监听 **/
	private View.OnClickListener infoClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An existing Unity player is resumed in place; otherwise UnityMainActivity is started
			// to create one.
			if (UnityMainActivity.mUnityPlayer != null) {
				UnityMainActivity.mUnityPlayer.resume();// 继续运行已有的三维场景
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity_Item_Details.this, UnityMainActivity.class);
				startActivity(intent);
			}
			if (uv != null) {
				Log.i("TAG", "发送给Unity的参数：" + UnityMainActivity.UNITY_SENDXML + uv.getScenesresourceid());
				UnityPlayer.UnitySendMessage("AndroidMessage", "Parameter_android", "&phoneType=" + 1);
				// The scene address is UNITY_SENDXML followed by the item's scenesresourceid.
				// Example: resource id 12 sends UNITY_SENDXML + "12" to the SetXMLUrl method of
				// the "AndroidMessage" object.
				UnityPlayer.UnitySendMessage("AndroidMessage", "SetXMLUrl", UnityMainActivity.UNITY_SENDXML + uv.getScenesresourceid());
			}
			// This relies on MainActivity.init having stored the list screen in mActivity_Main.
			// Both screens close, leaving the Unity scene in front.
			MainActivity.mActivity_Main.finish();
			MainActivity_Item_Details.this.finish();
		}
	};

	/** 返回首页 **/
	private View.OnClickListener returnHome = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/** 分享 **/
	private void showShare(String title, String content, String imageurl, String clickurl) {
		// ShareSDK is initialised before the share dialog is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.site.example");
		// text是分享文本
		oks.setText(content);
		// The shared image is the item's full icon URL, and the click URL is the link the caller
		// passes in.
		oks.setImageUrl(imageurl);
		oks.setUrl(clickurl);
		// comment是我对这条分享的评论
		oks.setComment("");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.site.example");

		// 启动分享GUI
		oks.show(MainActivity_Item_Details.this);
	}
}
