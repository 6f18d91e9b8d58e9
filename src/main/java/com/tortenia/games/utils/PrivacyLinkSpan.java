/*
 * Clickable span that opens the privacy policy address in a viewer app when its text is tapped.
 */
package com.tortenia.games.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class PrivacyLinkSpan extends QMUITouchableSpan {
    final Context context;

    PrivacyLinkSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor, Context context) {
        super(normalTextColor, pressedTextColor, normalBackgroundColor, pressedBackgroundColor);
        this.context = context;
    }

    @Override
    public void onSpanClick(View view) {
        System.out.println("game_sdk_lhq hzmdddd:点击高亮");
        // Reads the properties on every click; when the file cannot be read, a built-in default
        // address is used instead.
        Map map = PrivacyDialogUtil.getAssetPropConfig(context,"usdk/privacy.properties");
        if (map==null){
            map =new HashMap();
            map.put("privacy_url", "http://www.gamesite.example/private/game-privacy.txt");
        }
        // A file without privacy_url yields an empty string, and then nothing is opened.
        String privacy_url = map.get("privacy_url")==null?"":(String)map.get("privacy_url");
        if (!privacy_url.isEmpty()) {
            try {
                //跳转URL链接
                Intent openURL = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(privacy_url));
                // NEW_TASK is needed because the stored context may not be an Activity.
                openURL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(openURL);
            } catch (Exception e) {
                // Failures such as no app being able to handle the address are only printed.
                e.printStackTrace();
            }
        }
    }
}
