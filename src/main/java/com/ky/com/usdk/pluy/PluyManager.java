/*
 * Builds and drives a chain of plug-ins, each described by a JSON asset under usdk whose name ends
 * in pluy-in.json. loadPluy parses each file with BasePluy.pareJson, adds it to pluyList and links
 * it to the previous plug through nextPlug, with defaultPlug as the head. The run methods walk
 * that chain from the head, so they do nothing until loadPluy has loaded at least one plug. All
 * state is static and shared by every caller.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PluyManager {
    /**
     * Holds the same plugs as the nextPlug chain, in load order; initPluy iterates this list,
     * while the run methods walk the chain.
     */
    static List<BasePluy> pluyList = new ArrayList<BasePluy>();
    Activity activity;
    public static HashMap<String, Method> pluyMap = new HashMap<String, Method>();
    /**
     * Head of the chain; it stays null until a config parses, and while it is null every dispatch
     * method does nothing.
     */
    static BasePluy defaultPlug;

    // Reads an asset file, dropping lines that start with ";;" or "#"
    private static String getPlugConfig(Context cx, String fileName) {
        BufferedReader reader = null;
        AssetManager assetManager = cx.getAssets();
        try {
            StringBuffer sb = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                // Trimming first means indented comment lines are dropped too; kept lines are
                // joined with CRLF.
                if (!nextLine.trim().startsWith(";;") && !nextLine.trim().startsWith("#")) {
                    sb.append(nextLine + "\r\n");
                }
            }
            reader.close();
            return sb.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // 关闭读取
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, so callers get an empty config instead of an
        // exception.
        return "";
    }

    public static void runAppcationMethod(String methodName, Object... object) {
        BasePluy basePluy = defaultPlug;
        while (basePluy != null) {
            basePluy.runApplicationMetod(methodName, object);
            basePluy = basePluy.nextPlug;
        }
    }

    public static void runActivityMethod(String methodName, Object... object) {
        BasePluy basePluy = defaultPlug;
        while (basePluy != null) {
            basePluy.runActivityMethod(methodName, object);
            basePluy = basePluy.nextPlug;
        }
    }

    public static Object runMethod(String methodName, Object... object) {
        BasePluy basePluy = defaultPlug;
        Object ret = null;

        // For initBefore the passed arguments are ignored; every plug gets game_id and channel_id
        // from Util.channelConfigMap, and the result is always null.
        if (methodName.equals("initBefore")) {
            while (basePluy != null) {
                basePluy.initBefore(Util.channelConfigMap.get("game_id"), Util.channelConfigMap.get("channel_id"));
                basePluy = basePluy.nextPlug;
            }
            return ret;
        }
        // Every plug runs, and the last non-null result wins: results true, null, false give
        // false.
        while (basePluy != null) {
            Object result = basePluy.runMetod(methodName, object);
            if (result != null) {
                ret = result;
            }
            basePluy = basePluy.nextPlug;
        }
        return ret;
    }

    public static void initPluy(boolean isSuccess, JSONObject userInfo) {
        for (BasePluy qudaoPlug : pluyList) {
            System.out.println("initPluy  class:" + qudaoPlug.mainClass + " methodName:" + "init");
            // init is sent straight to each list entry through runMetod, not through the nextPlug
            // chain.
            qudaoPlug.runMetod("init", isSuccess, userInfo);
        }
    }

    public static void loadPluy2(Application application) {
        try {
            // Falls back to listing "usdk" when "usdk/" lists nothing, but the open path is still
            // built as "usdk/" plus the name.
            String[] files = application.getAssets().list("usdk/");

            if (files.length == 0) {
                files = application.getAssets().list("usdk");
            }
            for (String plugName : files) {
                if (plugName.endsWith("pluy-in.json")) {
                    // Only checks that mainclass and version exist and prints any missing key; no
                    // plug is built. An exception such as unparsable JSON jumps to the outer catch
                    // and ends the scan of the remaining files.
                    String jsonString = getPlugConfig(application, "usdk/" + plugName);
                    JSONObject json = new JSONObject(jsonString);
                    String[] must_keys = new String[]{"mainclass", "version"};
                    for (String key : must_keys) {
                        if (!json.has(key)) {
                            System.out.println("load plug fail : no must key " + key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadPluy(Application application) {

        loadPluy2(application);

        BasePluy lastPlug = null;
        try {
            // This guard makes later calls do nothing once a chain exists, so plugs are not loaded
            // twice.
            if (defaultPlug == null) {
                String[] files = application.getAssets().list("usdk/");

                if (files.length == 0) {
                    files = application.getAssets().list("usdk");
                }
                for (String plugName : files) {
                    if (plugName.endsWith("pluy-in.json")) {
                        String jsonPlugConfig = getPlugConfig(application, "usdk/" + plugName);
                        BasePluy qudaoPlug = BasePluy.pareJson(jsonPlugConfig);
                        if (qudaoPlug != null) {
                            pluyList.add(qudaoPlug);
                            // Link order follows the asset listing order, and the first plug that
                            // parses becomes the head.
                            if (lastPlug != null) {
                                lastPlug.nextPlug = qudaoPlug;
                            }
                            lastPlug = qudaoPlug;
                            if (defaultPlug == null) {
                                defaultPlug = lastPlug;
                            }
                            Logger.msg("load plug success: " + qudaoPlug.toString());
                        } else {
                            Logger.msg("load plug fail: " + "usdk/" + plugName);
                            Logger.msg("load plug fail: " + jsonPlugConfig);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
