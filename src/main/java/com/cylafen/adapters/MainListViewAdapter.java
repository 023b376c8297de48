/*
 * Fills a list with UiView items, one row per element of the supplied list, which is held by
 * reference rather than copied. getView inflates a row layout only when no recycled view is
 * offered and caches its three child views in a ViewHolder stored as the view's tag. On every call
 * it then rebinds the icon through ImageCacheManger, the title, and a hot count shortened to units
 * of ten thousand.
 */
package com.cylafen.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cylafen.cloudar.R;
import com.cylafen.disklru.ImageCacheManger;
import com.cylafen.entity.UiView;

import java.util.List;

public class MainListViewAdapter extends BaseAdapter {

	private List<UiView> mList;
	private Context mContext;
	private RequestQueue mRQ;
	
	
	public MainListViewAdapter(Context context,List<UiView> list,RequestQueue RQ){
		this.mContext=context;
		this.mList=list;
		this.mRQ=RQ;
	}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, so they change whenever the list is reordered.
			return position;
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its views are looked up once; otherwise the holder saved in the tag is reused.
			if (convertView == null) {
				vh=new ViewHolder();
				Log.i("ANY", "convertvView1:"+convertView);
				convertView= LayoutInflater.from(mContext).inflate(R.layout.activity_main_listview_item_0, null);
				Log.i("ANY", "convertvView:"+convertView);
				vh.icon=(ImageView)convertView.findViewById(R.id.main_listview_item_img);
				vh.title=(TextView)convertView.findViewById(R.id.main_listview_item_title);
				vh.hot=(TextView)convertView.findViewById(R.id.main_listview_item_hot);
				convertView.setTag(vh);			
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			
			Log.i("TAG", "图片加载："+mList.get(position).getIcon());
			// The image load runs on every bind, including for recycled rows, so the icon is
			// replaced to match the current position.
			ImageCacheManger.loadImage(mList.get(position).getIcon(), vh.icon, null, null);
			
			

			// Appending "" turns a null title into the text "null" instead of failing.
			vh.title.setText(mList.get(position).getTitle()+"");
			// 热度达到一万及以上（或为负）时以“万”为单位显示
			if(mList.get(position).getHot()<10000&&mList.get(position).getHot()>=0){
				vh.hot.setText(mList.get(position).getHot()+"");
			}else{
				// For an integral hot value the division truncates, so 25300 shows as "2w+" and a
				// negative value such as -50 shows as "0w+".
				vh.hot.setText(mList.get(position).getHot()/10000+"w+");
			}
			
			return convertView;
		}
		/**
		 * Holds a row's child views so that findViewById runs only when the row is first inflated.
		 */
		class ViewHolder{
			ImageView icon;
			TextView title;
			TextView hot;
		}
}
