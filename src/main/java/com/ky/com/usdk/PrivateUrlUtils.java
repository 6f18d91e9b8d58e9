/*
 * Builds privacy-policy and user-agreement URLs from the channel config and opens them in a viewer
 * activity. The two URLs differ only in their "type" parameter.
 */
package com.ky.com.usdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ky.com.usdk.tool.Util;

import java.util.Map;

public class PrivateUrlUtils {

    static String baseUrl="http://legacy.example/api/privacy_agreement/checkPrivacy";
    /**
     * Cached on first use as a reference to Util.channelConfigMap. It needs "game_id" and
     * "channel_id" entries, and "private_url" when present replaces the default base.
     */
    static Map<String, String> map=null;


    public static void OpenPrivateUrl(Context context){
        openUrl(context,getPrivateUrl(context));
    }

    public static void OpenUserUrl(Context context){

        openUrl(context,getUserUrl(context));
    }

    public static String getPrivateUrl(Context context) {

        if(map==null){
            loadUsdkCOnfig(context);
        }
        String baseurl=baseUrl;
        if(map.containsKey("private_url")){
            baseurl=map.get("private_url").trim();
        }
        String game_id=map.get("game_id").trim();
        String channel_id=map.get("channel_id").trim();
        String new_url=baseurl+"?type=privacy&channel_id="+channel_id+"&game_id="+game_id;
        System.out.println("privacyurl:"+new_url);

        return new_url;
    }


    public static String getUserUrl(Context context) {

        if(map==null){
            loadUsdkCOnfig(context);
        }
        String baseurl=baseUrl;
        if(map.containsKey("private_url")){
            baseurl=map.get("private_url").trim();
        }
        String game_id=map.get("game_id").trim();
        String channel_id=map.get("channel_id").trim();
        String new_url=baseurl+"?type=user&channel_id="+channel_id+"&game_id="+game_id;
        System.out.println("userurl:"+new_url);

        return new_url;
    }

    private static void loadUsdkCOnfig(Context context) {

        map= Util.channelConfigMap;
    }

    private static void openUrl(Context context,String str){
        Uri uri=Uri.parse(str);
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        // Opens the page only when some activity can handle the intent; otherwise nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

}
