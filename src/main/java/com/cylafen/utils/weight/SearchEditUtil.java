/*
 * A plain EditText offering only the constructor used when it is inflated from layout XML.
 */
package com.cylafen.utils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 列表页的搜索输入框
 */
public class SearchEditUtil extends EditText {

	public SearchEditUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
