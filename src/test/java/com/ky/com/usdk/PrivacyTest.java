/*
 * Covers PrivacyDialogUtil's consent dialog and PrivateUrlUtils' agreement links. The dialog text
 * carries two touchable spans, and the callback runs only when the positive button is pressed.
 * Consent is then remembered, so a later show calls back at once without a new dialog. The links
 * start an activity only when the package manager resolves a viewer for the URL.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.widget.TextView;

import com.ky.com.usdk.testing.Dialogs;
import com.ky.com.usdk.testing.SdkTestCase;
import com.tortenia.games.utils.PrivacyDialogUtil;
import com.tortenia.games.utils.QMUITouchableSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The privacy dialog and the agreement links. */
public class PrivacyTest extends SdkTestCase {

    @Test
    public void privacyDialogLinksTheAgreementAndRemembersConsent() {
        List<String> agreed = new ArrayList<>();
        // the app's label given as a literal string
        activity.getApplicationInfo().labelRes = 0;
        PrivacyDialogUtil.show(activity, () -> agreed.add("ok"));
        AlertDialog dialog = Dialogs.latestAlert();
        TextView text = (TextView) shadowOf(dialog).getView();
        QMUITouchableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), QMUITouchableSpan.class);
        // Two spans; the second opens the privacy agreement with type=privacy.
        assertEquals(2, links.length);
        links[1].onClick(text);
        assertEquals("http://legacy.example/api/privacy_agreement/checkPrivacy?type=privacy",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening a link must not count as consent.
        assertEquals(List.of(), agreed);
        Dialogs.clickPositive();
        assertEquals(List.of("ok"), agreed);
        assertFalse(dialog.isShowing());
        // agreed once: later shows call back at once
        PrivacyDialogUtil.show(activity, () -> agreed.add("again"));
        assertEquals(List.of("ok", "again"), agreed);
        // The latest alert is still the first one, proving no second dialog was built.
        assertEquals(dialog, Dialogs.latestAlert());
    }

    @Test
    public void agreementLinksOpenOnlyWhereAViewerExists() {
        // Nothing resolves the privacy URL here, so no activity is started.
        PrivateUrlUtils.OpenPrivateUrl(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        String user = "http://legacy.example/api/privacy_agreement/checkPrivacy?type=user&channel_id=2001&game_id=1001";
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "com.example.browser";
        viewer.activityInfo.name = "Browser";
        // Registering a viewer for the exact user-agreement intent, with channel_id and game_id
        // from the config, lets OpenUserUrl start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(user)), viewer);
        PrivateUrlUtils.OpenUserUrl(activity);
        assertEquals(user, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
