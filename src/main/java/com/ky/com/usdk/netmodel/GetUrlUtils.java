/*
 * Fetches a config file over HTTP GET and passes its text to a NetCallBack. dowork builds the URL
 * with getUrl, which adds a coarse timestamp and four config values from AgentAdapter. It then
 * starts MyAsyncTask with that URL and the callback. The task reads the body on a worker thread
 * and reports on the UI thread in onPostExecute. dowork returns true at once, before the request
 * completes.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;
import android.os.AsyncTask;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetUrlUtils extends NetModel {

    @Override
    public boolean dowork(Context context, NetCallBack netCallBack) {
        // getUrl runs twice here, so the logged URL and the requested one can differ in the time
        // value if a 10-second boundary passes between the calls.
        System.out.println("tracer getUrl:" + getUrl());
        new MyAsyncTask().execute(getUrl(), netCallBack);
        return true;
    }

    @Override
    protected String getUrl() {
        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();
        // Dividing by 10000 changes the value only every 10 seconds; for example, 1234567890123 ms
        // gives 123456789, so repeat requests in that window build the same URL.
        int trimmedTimestamp = (int) (timestamp / 10000);
        AgentAdapter agentAdapter = AgentAdapter.manager();
        String baseUrl = "http://usdk-config.example/other-down/usdk_url.2.11.json?";
        return baseUrl + "time=" + trimmedTimestamp + "&game_id=" + agentAdapter.getConfigParam("game_id") + "&channel_id=" + agentAdapter.getConfigParam("channel_id") + "&usdk_version=" + agentAdapter.getConfigParam("usdk_version") + "&csdk_version=" + agentAdapter.getConfigParam("csdk_version");
    }

    public static class MyAsyncTask extends AsyncTask<Object, Integer, String> {

        private BufferedReader reader;
        private NetCallBack callback;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            // The text "fail" stays as the result unless a 200 reply is read in full.
            String s = "fail";
            // Parameters are positional: the URL (any object, used through toString) comes first,
            // then the callback, which is kept for onPostExecute.
            callback = (NetCallBack) params[1];
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(params[0].toString());
            try {
                HttpResponse response = httpClient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream inputStream = response.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // Lines are joined without separators, so line breaks in the body are dropped.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    s = sb.toString();
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Shutting down the connection manager releases the connections on every path;
                // each run creates a fresh client.
                httpClient.getConnectionManager().shutdown();
            }
            return s;
        }


        @Override
        protected void onPostExecute(String s) {
            System.out.println("tracer:onPostExecute");
            // Only the exact text "fail" goes to onFail; any other text, including an empty
            // string, goes to onSuccess.
            if (!s.isEmpty() && s.equals("fail")) {
                System.out.println("tracer:JSONException");
                callback.onFail(s);
            } else {
                callback.onSuccess(s);
            }
        }

    }
}
