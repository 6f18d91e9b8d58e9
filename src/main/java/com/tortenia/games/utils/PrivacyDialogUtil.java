/*
 * Shows a one-time privacy agreement dialog and reads its text and settings from the app's assets.
 * show checks a stored first-load flag. When the flag is set, getTxt loads the agreement text, and
 * generateSp turns every 《用户隐私协议》 marker into a PrivacyLinkSpan link. Agreeing clears the flag and
 * fires the callback, while refusing ends the process.
 */
package com.tortenia.games.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PrivacyDialogUtil {
    /**
     * Held statically so the confirm button's listener, created before the dialog exists, can
     * dismiss it later.
     */
    private static AlertDialog alert = null;
    private static AlertDialog.Builder builder = null;


    //把每处《用户隐私协议》标记为可点击的高亮链接
    public static SpannableString generateSp(String content, Context context) {
        SpannableString sp = new SpannableString(content);
        int start = 0;
        while (start > -1) {
            int startIndex = content.indexOf("《用户隐私协议》", start);
            if (startIndex > -1) {
                // The marker is 8 characters, so for the text A《用户隐私协议》B the span covers indices 1
                // to 9.
                int endIndex = startIndex + "《用户隐私协议》".length();
                PrivacyLinkSpan clickableSpan = new PrivacyLinkSpan(
                        Color.parseColor("#0098FA"),
                        Color.parseColor("#0098FA"),
                        Color.parseColor("#00000000"),
                        Color.parseColor("#00000000"),
                        context);
                sp.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Resuming after the end of this match gives each repeated marker its own span,
                // and the spans never overlap.
                start = endIndex;
            } else {
                start = -1;
            }
        }
        return sp;
    }
    /**
     * Loads a UTF-8 properties file from assets into a plain string map, or returns null if the
     * file cannot be opened or read.
     */
    public static Map<String, String> getAssetPropConfig(Context context,String fileName) {
        AssetManager am = context.getAssets();
        try {
            InputStream in = am.open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in,"utf-8"));
            Properties preferences = new Properties();
            preferences.load(bf);
            in.close();
            return new HashMap(preferences);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the asset text with CRLF after every line, so lines a and b become a CRLF b CRLF; an
     * empty file or a read failure gives an empty string.
     */
    public static String getTxt(Context mcontext,String fileName) {
        String content = null;
        AssetManager am = mcontext.getAssets();
        // 读取assets下的txt文件，返回utf-8编码的字符串
        BufferedReader br = null;
        try {
            // 用缓冲器读行
            br = new BufferedReader(new InputStreamReader(
                    am.open(fileName), "utf-8"));
            String line = null;
            // 用行分隔符重新拼装每行的内容
            StringBuffer buffer = new StringBuffer();

            while ((line = br.readLine()) != null) {
                buffer.append(line + "\r\n");
            }
            content = buffer.toString();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            content = "";
        } finally {// 关闭流
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
    public static void jumpToMainActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }
    /**
     * Shows the agreement only while the stored is_First_load flag is true, which is its default
     * before anything has been saved; otherwise the callback runs directly.
     */
    public static void show(Context context, AgreeCallback callback) {
        //使用SharePreferenceUtils封装好的SharePreferences
        if (SharePreferenceUtils.getBoolean(context, "is_First_load",true)) {
            TextView textView = new TextView(context);
            textView.setPadding(50, 15, 50, 5);
            textView.setText(PrivacyDialogUtil.generateSp(PrivacyDialogUtil.getTxt(context,"usdk/content.txt"),context));
            // Without LinkMovementMethod the TextView would not route touches to the spans, so the
            // links would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            alert = null;
            builder = new AlertDialog.Builder(context);
            // Not cancelable, so the back key or a tap outside cannot close it; the user must
            // agree or quit.
            alert = builder
                    .setTitle("用户隐私协议")
                    .setView(textView)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.out.println("game_sdk_lhq hzmdddd: 点击了确定按钮");
                            // 使用SharePreferenceUtils封装好的SharePreferences
                            SharePreferenceUtils.saveBoolean(context, "is_First_load", false);
                            if (callback!=null){
                                callback.clickOK();
                            }
                            alert.dismiss();
                        }
                    })
                    .setNeutralButton("拒绝并退出游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.out.println("game_sdk_lhq hzmdddd: 拒绝并退出游戏");
                            // Ends the whole process with status 0 without saving the flag, so the
                            // dialog appears again on the next launch.
                            System.exit(0);
                        }
                    })
                    .create();
            alert.show();
        } else if (callback != null) {
            // The user already agreed earlier, so no dialog is shown and the callback runs
            // straight away.
            callback.clickOK();
        }
    }
}
