/*
 * Reads SDK configuration from the app's assets in three forms: as raw text, as a properties map,
 * or as an XML plugin list that maps an integer type to a name, which getComponents builds on top
 * of getAssetConfigs. Read failures are printed and reported as null rather than thrown. It also
 * posts work to the main thread through one lazily created Handler.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SDKTools {

    public static String getAssetConfigs(Context context, String fileName) {
        String string = null;
        AssetManager assets = context.getAssets();

        try {
            // The buffer is sized from available() and filled by a single read, then decoded with
            // the platform default charset; null is returned if opening or reading throws.
            InputStream in = assets.open(fileName);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            string = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> appsConfigs = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in = assetManager.open(fileName);
            // Reading through a UTF-8 reader lets non-ASCII values load as written; the result is
            // a HashMap copy, or null when the asset cannot be read.
            BufferedReader bf = new BufferedReader(new InputStreamReader(in, "utf-8"));
            Properties properties = new Properties();
            properties.load(bf);
            in.close();
            appsConfigs = new HashMap(properties);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appsConfigs;
    }

    public static Map<Integer, String> getComponents(Context context, String fileName) {

        String xmlString = getAssetConfigs(context, fileName);
        // An unreadable asset yields null, while a readable file with no plugin elements yields an
        // empty map.
        if (xmlString == null) {
            Logger.msg("插件配置为:" + xmlString);
            return null;
        }
        Map<Integer, String> components = new HashMap<Integer, String>();
        Logger.msg("插件配置为:" + xmlString);
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(xmlString));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(parser.getName())) {
                            // Attributes are taken by position: the first is the name and the
                            // second must parse as an int, so name="pay" followed by type="3"
                            // stores 3 mapped to "pay"; a repeated type keeps the last name read.
                            String name = parser.getAttributeValue(0);
                            int type = Integer.parseInt(parser.getAttributeValue(1));
                            components.put(type, name);
                            Logger.msg("当前支持的插件类型: " + type + "; name:" + name);
                        }
                    default:
                        // 其他类型的事件不做处理
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return components;
    }

    private static Handler mainThreadHandler = null;
    /**
     * The runnable is always queued, so it runs later even when called from the main thread.
     */
    static void runOnMainThread(Runnable r){
        if(mainThreadHandler == null){
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }

        mainThreadHandler.post(r);
    }
}
