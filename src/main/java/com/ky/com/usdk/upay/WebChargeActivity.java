/*
 * Hosts the web payment page and reports its outcome when closed. onCreate reads the order id, pay
 * URL, amount and payment JSON from the intent, registers itself with ActivityTaskManager and
 * pushes a WebChargeView that loads the URL. Every exit goes through finish: the back key, the
 * close icon, or a plain finish call. finish reads the stored pay status, reports success or
 * failure with the amount, broadcasts the same result with the order id, then unregisters.
 */
package com.ky.com.usdk.upay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.ky.com.usdk.tool.ActivityTaskManager;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WebChargeActivity extends BaseActivity {

	private WebChargeView webChargeView;

	private double amount;
	private String payInfo;
	private List<String> menus = new ArrayList<String>();
    protected String order_id;
    protected String pay_url;

	@Override
	public void finish() {
		super.finish();
		
		// False here only if the last page title seen by WebChargeView marked the payment as done;
		// it stays true from PayMain otherwise.
		boolean initPayStatus =  PreferencesUtils.getInitPayStatus(this);
		try {
				// payInfo is absent when the pay URL was empty, so it falls back to an empty JSON
				// object.
				PayParams	payParams = PayParams.fromPayJson(payInfo == null ? "{}" : payInfo);
			
			JSONObject dataObj = new JSONObject();
			dataObj.put("order_id", order_id);
			
				if (!initPayStatus) {
					Util.onPayReqSuc("支付成功", amount, null);
					SendBroadcastTool.sendAgentPayBroadcast(true, payParams, dataObj, "支付成功");
				} else {
					Util.onPayReqFail(-1, "支付失败", amount, null);
					SendBroadcastTool.sendAgentPayBroadcast(false, payParams, dataObj, "支付失败");
				}
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Undoes the putActivity made in onCreate under the same key.
		ActivityTaskManager.getInstance().removeActivity("WebChargeActivity");
	}

	/**
	 * 重写物理按键返回: finish sends the payment's result, once
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			// Closes any progress dialog left open by the caller; errors are ignored so the page
			// still opens.
			DialogUtil.dismissDialog();
		}catch(Exception e){
			e.printStackTrace();
		}

		setContentView(MResource.getIdByName(this, "layout", "charge_activity_web_koyou_yk"));
		Intent intent = getIntent();
		payInfo =intent.getStringExtra("payInfo");
		order_id =intent.getStringExtra("order_id");
		pay_url =intent.getStringExtra("pay_url");
		// Defaults to 0 when the caller passed no amount.
		amount = intent.getDoubleExtra("amount",0);
		ActivityTaskManager.getInstance().putActivity("WebChargeActivity", this);

		webChargeView = new WebChargeView(this,amount);
		// Replaces the view's own click handling, so both title-bar buttons are routed to onclick
		// below.
		webChargeView.setBackOnlist(onclick);
		pushView2Stack(webChargeView.getContentView());


		// 加载充值页面
		webChargeView.init(this,pay_url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView; recycle null-checks it, so a repeated call does nothing.
		webChargeView.recycle();
	}

	/**
	 * tv_back pops the top view from the stack, and iv_close finishes the activity, which sends
	 * the payment result.
	 */
	private OnClickListener onclick = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == MResource.getIdByName(WebChargeActivity.this, "id", "tv_back")) {
				if (!isTop()) { // 当前页面可返回
					popViewFromStack();
				} else {
					// 当前页面不可返回，直接退出
					popViewFromStack();
				}
			} else if (v.getId() == MResource.getIdByName(WebChargeActivity.this, "id", "iv_close")) {
				// 关闭web窗口
				WebChargeActivity.this.finish();
			}
		}
	};

}
