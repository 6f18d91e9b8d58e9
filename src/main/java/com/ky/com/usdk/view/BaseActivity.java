/*
 * Keeps a stack of full-screen views inside one activity. Pushing shows a view and gives it focus,
 * popping returns to the view below, and popping the last view finishes the activity.
 */
package com.ky.com.usdk.view;

import android.app.Activity;
import android.view.View;

import java.util.Stack;

public class BaseActivity extends Activity {
	protected Stack<View> mStackView = new Stack<View>();

	/**
	 * True when the stack holds at most one view, including when it is empty.
	 */
	public Boolean isTop(){
		if(mStackView.size() > 1){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 添加到栈中
	 *
	 * @param view
	 */
	protected void pushView2Stack(View view) {
		if (mStackView.size() > 0) {
			// 将最上层的View失去焦点
			View topView = mStackView.peek();
			topView.clearFocus();
		}
		mStackView.push(view);
		setContentView(view);
		view.requestFocus();
	}

	/**
	 * 从栈顶弹出界面
	 */
	protected void popViewFromStack() {
		if (mStackView.size() > 1) {
			View topView = mStackView.pop();
			topView.clearFocus();

			topView = mStackView.peek();
			setContentView(topView);
			topView.requestFocus();
		} else {
			this.finish();
		}
	}
}
