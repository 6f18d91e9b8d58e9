/*
 * Abstract base for views that build their own content view and handle their own clicks.
 */
package com.ky.com.usdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

public abstract class BaseView implements OnClickListener {  

	protected View content_view;
	protected LayoutInflater inflater;
	public abstract View getContentView();
}
