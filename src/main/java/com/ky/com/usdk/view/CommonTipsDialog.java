/*
 * Builds a tips dialog that cannot be cancelled, with its layout and ids looked up by name through
 * MResource. show(String) stores the text and, once the views exist, writes it straight to the
 * text view.
 */
package com.ky.com.usdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.tool.MResource;

public class CommonTipsDialog extends Dialog{
	
	private String titleMsg;//提示框标题
	private String contentMsg;//提示内容
	private TextView tvTipsContent;

	private Context context;
	/**
	 * The buttons stay null until onCreate runs on the first show, so callers can attach listeners
	 * only after that.
	 */
	public Button btnGoin,btnCancel;
	public boolean flag=false;//记录button点击事件返回状态  未赋值时，默认返回假值
	
	
	public CommonTipsDialog(Context context) {
		super(context);
		
		this.context = context;
	}

	/**
	 * This runs once, on the first show. Later content reaches the text view through show.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, MResource.getIdByName(context, "layout", "layout_common_tips_dialog_yfjh"), null);
		tvTipsContent = (TextView)view.findViewById(MResource.getIdByName(context, "id", "tv_tips_content_yfjh"));
		btnGoin = (Button)view.findViewById(MResource.getIdByName(context, "id", "btn_tips_goin_yfjh"));
		btnCancel = (Button)view.findViewById(MResource.getIdByName(context, "id", "btn_tips_cancel_yfjh"));
		
		// On the first show, contentMsg already holds the text given to show(String), because it
		// is stored before show() triggers onCreate.
		tvTipsContent.setText(contentMsg);
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(view);
		
	}
	
	public void show(String content) {
		this.contentMsg = content;
		if (tvTipsContent != null) {
			tvTipsContent.setText(content);
		}
		show();
	}

}
