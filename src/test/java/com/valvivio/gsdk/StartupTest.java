/*
 * Drives the SDK's first-start consent flow under Robolectric: LWSDK.init shows a privacy dialog,
 * agreeing to it shows an age question as an AlertDialog, and only the answer to that question
 * delivers init's response to the Result callback. The two private helpers step through the
 * dialogs, idling the main looper after each action so that posted dialog work runs before
 * ShadowDialog.getLatestDialog is read. The tests check the flags stored in the "data_cache"
 * preferences, the age answer and Umeng settings as the AppLovin and Umeng classes log them, the
 * process kill on decline, and the VIEW intent of the privacy link.
 */
package com.valvivio.gsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.valvivio.gsdk.SdkTestBase.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * A freshly started activity for each test, since JUnit makes a new instance per test method;
     * its preferences and started intents are what the tests read.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Dialog startAndShowPrivacy(Result started) {
        LWSDK.init(new InitParam(), activity, started);
        // Without idling, dialogs posted to the main thread would not exist yet, and
        // getLatestDialog would give an older dialog or none.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy.findViewById(R.id.privacy_text));
        return privacy;
    }

    private AlertDialog agreeAndShowAge(Dialog privacy) {
        privacy.findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksBothQuestionsThenRemembersThem() {
        LWSDK.setUmengAppID("umeng-key");
        LWSDK.setUmengChannel("umeng-chn");
        Result started = new Result();
        // The age dialog is up but unanswered, so init must not have answered yet.
        AlertDialog age = agreeAndShowAge(startAndShowPrivacy(started));
        assertNull(started.response);

        age.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started.response);
        assertEquals("isAgeRestrictedUser=false", ShadowLog.getLogsForTag("AppLovinPrivacySettings").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").get(0).msg.contains("appKey=umeng-key channel=umeng-chn"));
        SharedPreferences sp = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isShowPrivacy", false));
        assertTrue(sp.getBoolean("isShowAgePrivacy", false));

        // Once both answers are stored, a second init must respond synchronously, with no looper
        // idle, and show no new dialog, so the latest dialog is still the age question.
        Result again = new Result();
        LWSDK.init(new InitParam(), activity, again);
        assertNotNull(again.response);
        assertSame(age, ShadowDialog.getLatestDialog());
    }

    @Test
    public void answeringNoMarksTheUserAgeRestricted() {
        Result started = new Result();
        AlertDialog age = agreeAndShowAge(startAndShowPrivacy(started));
        age.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started.response);
        assertEquals("isAgeRestrictedUser=true", ShadowLog.getLogsForTag("AppLovinPrivacySettings").get(0).msg);
    }

    @Test
    public void decliningPrivacyEndsTheProcess() {
        Result started = new Result();
        // There is no looper idle here, so the click itself must kill the process, leave the
        // response null and save no privacy flag.
        startAndShowPrivacy(started).findViewById(R.id.privacy_no_agree).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(started.response);
        assertFalse(activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE).getBoolean("isShowPrivacy", false));
    }

    @Test
    public void privacyLinkOpensThePrivacyUrl() {
        LWSDK.setPrivacyUrl("https://example.com/privacy");
        TextView text = startAndShowPrivacy(new Result()).findViewById(R.id.privacy_text);
        Spanned spanned = (Spanned) text.getText();
        String look = activity.getString(R.string.sdk_privacy_look);
        // Only spans lying over the sdk_privacy_look text are taken, and exactly one link must be
        // there.
        int start = spanned.toString().indexOf(look);
        ClickableSpan[] links = spanned.getSpans(start, start + look.length(), ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(text);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/privacy", opened.getDataString());
    }
}
