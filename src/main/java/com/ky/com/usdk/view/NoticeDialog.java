/*
 * Notice dialog with a title, a body and one confirm button, built entirely in the constructor
 * from resources resolved by name. show sets both texts, swaps http and https links in the body
 * for CustomUrlSpan so their clicks run app code, then shows the dialog. Back and outside touches
 * cannot cancel it, and the confirm button dismisses it.
 */
package com.ky.com.usdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.tool.MResource;

public class NoticeDialog extends Dialog implements OnClickListener{
	
	private String titleMsg;//提示框标题
	private String contentMsg;//提示内容

	private Context context;
	private TextView tvNoticeTitle;
	private TextView tvNoticeContent;
	private Button btnGoin;
	
	
	public NoticeDialog(Context context) {
		// The theme is resolved by name as a style resource, like every other resource here.
		super(context, MResource.getIdByName(context, "style", "yfjhCustomDialog"));
		
		this.context = context;
		View view = View.inflate(context, MResource.getIdByName(context, "layout", "layout_notice_yfjh"), null);
		tvNoticeTitle = (TextView)view.findViewById(MResource.getIdByName(context, "id", "tv_notic_title_yfjh"));
		tvNoticeContent = (TextView)view.findViewById(MResource.getIdByName(context, "id", "tv_notice_content_yfjh"));
		btnGoin = (Button)view.findViewById(MResource.getIdByName(context, "id", "btn_goin_yfjh"));
		
		btnGoin.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(view);
	}
	

	 /**
	  * 拦截Html超链接 处理自己的逻辑
	  * @param txt
	  */
	private void interceptHyperLink(TextView txt){
        // The movement method is set before any check, so the body's links stay clickable even
        // when none is rewritten.
        txt.setMovementMethod (LinkMovementMethod.getInstance());
        CharSequence text = txt.getText();
        if(text instanceof Spannable){
            int end = text.length();
            Spannable sp = (Spannable)txt.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if(urls.length == 0) return;

            // Spans are swapped on a copy, while start and end positions are read from the
            // original sp, which still holds every span.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for(URLSpan url : urls){
                String urlText = url.getURL();
                // Only http and https links get a CustomUrlSpan in place of their own span; any
                // other link keeps its existing span.
                if(urlText.indexOf("http://")==0){
                    CustomUrlSpan myURLSpan = new CustomUrlSpan(context,urlText);
                    style.removeSpan(url);
                    // SPAN_INCLUSIVE_EXCLUSIVE extends a link over text inserted at its start but
                    // not over text inserted at its end.
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }else if(urlText.indexOf("https://")==0){
                    CustomUrlSpan myURLSpan = new CustomUrlSpan(context,urlText);
                    style.removeSpan(url);
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            txt.setText(style);
        }
    }
	

	@Override
	public void onClick(View v) {
		// Dismisses only when the clicked view carries the confirm button's id, resolved by name
		// as in the constructor.
		if(v.getId() == MResource.getIdByName(context, "id", "btn_goin_yfjh")){
			dismiss();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

	}
	
	public void show(String tit,String content) {
		this.contentMsg = content;
		this.titleMsg = tit;
		
		tvNoticeTitle.setText(this.titleMsg);
		tvNoticeContent.setText(this.contentMsg);
		interceptHyperLink(tvNoticeContent);
		// Any exception from show() is printed and swallowed, so it never reaches the caller.
		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
