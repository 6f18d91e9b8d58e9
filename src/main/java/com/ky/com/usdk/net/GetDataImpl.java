/*
 * Each name mark maps to one instance, and every request asks NetworkImpl for the client again.
 * doRequest posts a JSON body and passes URL, body and response through the given Encrypt.
 * doRequestGet sends a plain GET through whichever instance getInstance returned last.
 */
package com.ky.com.usdk.net;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * Sends requests with the client NetworkImpl gives. Instances are kept under a name mark until
 * close releases them.
 */
public class GetDataImpl {

	/**
	 * One instance per name mark. The context passed on the first call for a mark is kept, and
	 * later calls with other contexts still get that instance.
	 */
	private static final Map<String, GetDataImpl> instances = new HashMap<String, GetDataImpl>();
	/**
	 * Before any getInstance call this is null; doRequestGet's call on it then throws a
	 * NullPointerException, which its catch turns into null.
	 */
	private static GetDataImpl lastInstance;

	private final Context context;
	private HttpClient client;

	private GetDataImpl(Context context) {
		this.context = context;
	}

	public static synchronized GetDataImpl getInstance(Context context, String nameMark) {
		GetDataImpl impl = instances.get(nameMark);
		if (impl == null) {
			impl = new GetDataImpl(context);
			instances.put(nameMark, impl);
		}
		lastInstance = impl;
		return impl;
	}

	public static synchronized void close(String nameMark) {
		GetDataImpl impl = instances.remove(nameMark);
		if (impl != null && impl.client != null) {
			// Shuts down the connection manager of the client the instance last used; a later
			// getInstance with the same mark builds a new instance.
			impl.client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Posts postContent to url and returns the response body, or null on any failure.
	 */
	public InputStream doRequest(String url, String postContent, Encrypt encrypt) {
		try {
			HttpPost post = new HttpPost(encrypt.url(url));
			StringEntity entity = new StringEntity(encrypt.postContent(postContent), "UTF-8");
			entity.setContentType("application/json;charset=UTF-8");
			post.setEntity(entity);
			InputStream is = execute(post);
			// The Encrypt response step is applied only to a real stream; a null from execute
			// stays null.
			return is == null ? null : encrypt.response(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream doRequestGet(String url) {
		try {
			return lastInstance.execute(new HttpGet(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private InputStream execute(HttpUriRequest request) throws Exception {
		// The client is fetched again for every request and kept in the field so that close can
		// shut it down.
		client = NetworkImpl.getHttpClient(context);
		if (client == null) {
			return null;
		}
		HttpResponse response = client.execute(request);
		// Any status other than 200, including other 2xx codes such as 204, gives null, the same
		// as a network failure.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return null;
		}
		return response.getEntity().getContent();
	}
}
