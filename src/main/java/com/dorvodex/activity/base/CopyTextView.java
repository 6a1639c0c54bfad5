/*
 * An EditText that is not editable by default; all three constructors pass straight to EditText,
 * and only getDefaultEditable is changed.
 */
package com.dorvodex.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 定义不可编辑的EditText
 * 
 */
public class CopyTextView extends EditText {
 
	public CopyTextView(Context context) {
		super(context);		
	}
 
	public CopyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
 
	public CopyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
	} 
 
	@Override
	protected boolean getDefaultEditable() {
		return false;
	}
}
