/*
 * Builds the view behind the payment page: it inflates the layout, configures a WebView with
 * JavaScript on, and exposes a PayJSInterface to page scripts. init sets the clients and loads the
 * URL. The URL client passes several app schemes to other apps and loads everything else in place.
 * The chrome client shows alerts, drives the progress bar, and records the pay status from each
 * page title. recycle releases the WebView, and setBackOnlist lets the host activity take the
 * button clicks.
 */
package com.ky.com.usdk.upay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PayJSInterface;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.view.BaseView;

public class WebChargeView extends BaseView {

		private Context mContext;
	    private WebView mWebview;
		ProgressBar pg_loading;
	    private WebSettings mWebSettings;
	    private TextView tv_back;
		ImageView iv_close;

	    /**
	     * The amount is passed on to the JS bridge. All views are looked up by name through
	     * MResource, so the layout must define wb_charge, pg_loading, tv_back and iv_close.
	     */
	    public WebChargeView(Activity context,double amount) {
	    	this.mContext = context;
	    	inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        content_view = inflater.inflate(MResource.getIdByName(mContext, "layout", "charge_activity_web_koyou_yk"), null);
	        mWebview = (WebView)content_view.findViewById(MResource.getIdByName(mContext, "id", "wb_charge"));
	        pg_loading =(ProgressBar)content_view.findViewById(MResource.getIdByName(mContext, "id", "pg_loading"));
	        tv_back = (TextView)content_view.findViewById(MResource.getIdByName(mContext, "id", "tv_back"));
	        iv_close = (ImageView)content_view.findViewById(MResource.getIdByName(mContext, "id", "iv_close"));

	        mWebSettings = mWebview.getSettings();
	        // JavaScript must stay enabled for both the page and the injected "nsdk" bridge to
	        // work.
	        mWebSettings.setJavaScriptEnabled(true);
	        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	        mWebSettings.setAllowContentAccess(true);
	        mWebSettings.setUseWideViewPort(true);
	        mWebSettings.setLoadWithOverviewMode(true);
	        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        mWebSettings.setBuiltInZoomControls(false);
	        mWebSettings.setPluginState(PluginState.ON);

	        tv_back.setOnClickListener(this);
			iv_close.setOnClickListener(this);

	        // 注入JS接口
	        PayJSInterface mPayJSInterface = new PayJSInterface(context,amount);
	        // Page scripts call the bridge as window.nsdk; it was built with the hosting activity
	        // and the amount.
	        mWebview.addJavascriptInterface(mPayJSInterface, "nsdk");
	    }

	    /**
	     * 获取可见的VIEW
	     */
	    @Override
	    public View getContentView() {
	    	return content_view;
	    }
		
	    /**
	     * WEBVIEW初始化
	     */
	    public void init(final Activity activity, String url) {
	        mWebview.setWebViewClient(new WebViewClient() {

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // Returning true tells the WebView the app took charge of the URL, so it does
	                // not load it by itself.
	                boolean ret = true;
	                if (url == null) return false;
	                
	                try {
	                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://")
	                            || url.startsWith("tel://") || url.startsWith("dianping://")) {
	                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                        activity.startActivity(intent);
	                        return ret;
	                    }
	                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
	                    // startActivity throws when no installed app handles the scheme; the error
	                    // is dropped and the URL is not loaded.
	                    return ret;
	                }
	                
	                // Ordinary URLs are loaded explicitly in this same WebView, keeping navigation
	                // inside the page.
	                view.loadUrl(url);
	                System.out.println("urllll:"+url);
	                return ret;
	            }
	        });
	        mWebview.loadUrl(url);
	        mWebview.setWebChromeClient(new WebChromeClient() {

	            @Override
	            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	            {
	                // The page's alert() blocks until result.confirm is called from the OK button.
	                // The dialog cannot be cancelled, so OK is the only way out. Returning true
	                // tells the WebView the alert was handled here.
	                AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("123").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int which)
	                    {
	                        result.confirm();
	                    }
	                });

	                b.setCancelable(false);
	                b.create();
	                b.show();
	                return true;
	            }
	            @Override
	            public void onProgressChanged(WebView view, int newProgress) 
	            {
	                // Progress runs from 0 to 100. The bar is hidden on completion and shown with
	                // the current value otherwise.
	                if (newProgress == 100) // 最大进度
	                	pg_loading.setVisibility(View.GONE);
	                else
	                {
	                	pg_loading.setVisibility(View.VISIBLE);
	                	pg_loading.setProgress(newProgress);
	                }
	                
	            }
	            @Override
	            public void onReceivedTitle(WebView view, String title) // 网页标题
	            {
	            	// A title containing "支付成功" or "支付状态" hides the close icon and stores false,
	            	// which finish then reports as success. Any other title shows the icon and
	            	// stores true, which means failure. Only the latest title counts.
	            	if(title.indexOf("支付成功") != -1 || title.indexOf("支付状态") != -1) {
	            		iv_close.setVisibility(View.GONE);
						PreferencesUtils.saveInitedPayStatus(false, activity);
	            	}
	            	else
	            	{
	            		iv_close.setVisibility(View.VISIBLE);
						PreferencesUtils.saveInitedPayStatus(true, activity);
	            	}
	            }
	        });
	    }
	    
	    /**
	     * WEBVIEW回收
	     */
	    public void recycle() {
	        // The WebView is blanked and its history cleared. It is then detached from its parent
	        // and destroyed. Setting the field to null makes later calls do nothing.
	        if (mWebview != null) {
	        	mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	        	mWebview.clearHistory();
	        	((ViewGroup) mWebview.getParent()).removeView(mWebview);
	        	mWebview.destroy();
	            mWebview = null;
	        }
	    }


		public void onClick(View v) {

    }
    /**
     * Overrides the listeners set to this view in the constructor, so one handler serves both
     * buttons.
     */
    public void setBackOnlist(OnClickListener onClick){
    	tv_back.setOnClickListener(onClick);
		iv_close.setOnClickListener(onClick);
    }
}
