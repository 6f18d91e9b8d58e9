/*
 * Checks Android connectivity and builds an Apache HttpClient for the SDK's requests.
 * getHttpClient first calls isNetWorkConneted. When offline it shows a toast and returns null, so
 * callers must handle a null client. When the network's extra info names one of three WAP access
 * points, the client routes through a fixed proxy; otherwise it uses a default client. Both paths
 * set 30-second connect and read timeouts.
 */
package com.ky.com.usdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.ToastUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkImpl {

	
	public static HttpClient getHttpClient(final Context context){
		if(!isNetWorkConneted(context)){
			// The message is posted to the main Looper so the toast can show even when this runs
			// on a worker thread; the string resource is looked up by name through MResource.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					ToastUtil.show(context, context
							.getString(MResource.getIdByName(context, "string",
									"ky_network_error")));
				}
			});
			return null;
		}
		if(isCmwapType(context)){
			// 1000 * 30 ms gives 30 s for the connect and socket timeouts, and 1024 * 100 gives a
			// 102400-byte socket buffer.
			int CONNECTION_TIMEOUT = 1000 * 30;
			int SO_TIMEOUT = 1000 * 30;
			int MAX_BUFF = 1024 * 100;

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpConnectionParams.setSocketBufferSize(httpParams, MAX_BUFF);
			HttpClientParams.setRedirecting(httpParams, true);
			// On these access points every request goes to this proxy host on port 80, set as the
			// client's default route.
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			return new DefaultHttpClient(httpParams);
		}else{
			HttpClient client=new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			// These raw keys are the ones HttpConnectionParams sets, so this client gets the same
			// 30-second limits as the proxy branch.
			httpParams.setParameter("http.connection.timeout", 30 * 1000);
			httpParams.setParameter("http.socket.timeout", 30 * 1000);
			return client;
		}
	}
	private static boolean isCmwapType(Context context){
		ConnectivityManager cm=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is called only after isNetWorkConneted returned true, so an active network is
		// expected here.
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		String netWorkType = info.getExtraInfo();
		
		
		// For mobile data the extra info is the access point name, and the match ignores case, so
		// "CMWAP" also counts.
		if ((netWorkType != null) &&(("cmwap".equalsIgnoreCase(netWorkType)) || ("3gwap".equalsIgnoreCase(netWorkType)) || ("uniwap"
	                .equalsIgnoreCase(netWorkType))) )
	    {
	      return true;
	    }
		return false;
	}

	/**
	 * 判断网络是否打开
	 * 
	 * @param context
	 * @return true(网路已接连)|false(网络没有连接)
	 */
	public static boolean isNetWorkConneted(Context context) {
		boolean isConnected = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				// Connecting counts as connected, but the network must also report isAvailable;
				// any exception from the system service gives false.
				if (info != null && info.isConnectedOrConnecting()) {
					isConnected = info.isAvailable();
				}
			}
		} catch (Exception e) {
			isConnected = false;
		}
		return isConnected;
	}
}
