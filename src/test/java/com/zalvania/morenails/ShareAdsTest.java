/*
 * Checks sharing and ads from the decorate step. offline() removes the active network, logged()
 * scans one tag's log lines, hasAd() looks for an AdView among a layout's direct children, and
 * latest() returns the newest alert. The tests cover the offline alerts, the intents sent to mail,
 * Instagram and Facebook, a picture save that fails, and where banners and interstitials appear
 * online and offline.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.b.s;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareAdsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void offline() {
        // With no active network info the app treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static boolean hasAd(View layout) {
        ViewGroup g = (ViewGroup) layout;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof AdView) return true;
        return false;
    }

    // The host's media store: the n-th picture stored goes to this stream.
    private void store(int n, OutputStream out) {
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + n), out);
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void sharingNeedsAConnection() {
        NailActivity a = step(4);
        assertTrue(a.findViewById(R.id.share_btn).isLongClickable());
        offline();
        a.shareClicked(a.findViewById(R.id.share_btn));
        AlertDialog share = latest(), last = share;
        // The first three ids are rows in the share dialog and are clicked. The last three are not
        // found there and go through the context menu instead.
        for (int id : new int[] {R.id.share_email, R.id.share_facebook, R.id.share_instagram, R.id.mail, R.id.facebook, R.id.instagram}) {
            View row = share.findViewById(id);
            if (row != null) row.performClick(); else a.onContextItemSelected(new RoboMenuItem(id));
            // The old value of last is read before the assignment, so each action must raise a new
            // alert, titled offline.
            assertNotSame(last, last = latest());
            assertEquals(a.getString(R.string.offline), shadowOf(last).getTitle().toString());
        }
        // Offline, nothing is started and no Sharing event reaches analytics.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(logged("Analytics", "Sharing"));
    }

    @Test
    public void sharingOnlineReachesMailInstagramAndFacebook() {
        NailActivity a = step(4);
        // Streams for the first three pictures the shares below store.
        for (int i = 1; i < 4; i++) store(i, new ByteArrayOutputStream());
        a.shareClicked(a.findViewById(R.id.share_btn));
        AlertDialog share = latest();
        share.findViewById(R.id.share_email).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The chooser wraps the send intent, which carries the stored picture as its stream.
        assertNotNull(((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.share_instagram).performClick();
        sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // With activity checking on, an intent no installed app handles fails, so the Instagram
        // share shows the not-installed message.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.share_instagram).performClick();
        assertEquals("You must have the instagram application installed", shadowOf(latest()).getMessage().toString());

        shadowOf(app).checkActivities(false);
        share.findViewById(R.id.share_facebook).performClick();
        // Without the Facebook app, accepting the dialog opens its store page.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(0);
        assertEquals("market://details?id=com.facebook.katana", shadowOf(app).getNextStartedActivity().getDataString());

        ResolveInfo fb = new ResolveInfo();
        fb.activityInfo = new ActivityInfo();
        fb.activityInfo.packageName = s.APP_PACKAGE;
        fb.activityInfo.name = "Share";
        // A registered handler for the Facebook share action lets the context-menu share start it
        // for a result. An OK result (-1) carrying the same call id is logged as success.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(s.SHARE_ACTION).setPackage(s.APP_PACKAGE), fb);
        a.onContextItemSelected(new RoboMenuItem(R.id.facebook));
        ShadowActivity.IntentForResult call = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(s.SHARE_ACTION, call.intent.getAction());
        shadowOf(a).receiveResult(call.intent, -1, new Intent().putExtra(s.EXTRA_CALL_ID, call.intent.getStringExtra(s.EXTRA_CALL_ID)));
        assertTrue(logged("HelloFacebook", "Success!"));
        for (String hit : new String[] {"Mode: NailModeDecorate", "Sharing by email", "Sharing on instagram", "Sharing on facebook"})
            assertTrue(hit, logged("Analytics", hit));
    }

    @Test
    public void aPictureTheMediaStoreRefusesEndsInAnAlert() {
        NailActivity a = step(4);
        // The stream throws on close, so storing the picture fails for both email and Instagram.
        OutputStream full = new OutputStream() {
            public void write(int b) {
            }

            public void close() throws IOException {
                throw new IOException("full");
            }
        };
        store(1, full);
        store(2, full);
        a.shareClicked(a.findViewById(R.id.share_btn));
        AlertDialog share = latest();
        for (int id : new int[] {R.id.share_email, R.id.share_instagram}) {
            share.findViewById(id).performClick();
            assertEquals("Please try again later", shadowOf(latest()).getMessage().toString());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannersJoinTheirLayoutsWhenLoadedAndInterstitialsShow() {
        // The offline round runs second because offline() stays in effect. Logs are cleared each
        // round so only that round's lines count.
        for (boolean online : new boolean[] {true, false}) {
            ShadowLog.clear();
            if (!online) offline();
            StartActivity st = start();
            // The start screen's banner is present even offline; the later screens have one only
            // online.
            assertTrue(hasAd(st.findViewById(R.id.admob_layout)));
            st.findViewById(R.id.startButton).performClick();
            ChooseSkintoneActivity c = next(ChooseSkintoneActivity.class);
            assertEquals(online, hasAd(c.findViewById(R.id.main)));
            c.pushNextScreen(null);
            NailActivity a = next(NailActivity.class);
            assertEquals(online, hasAd(a.findViewById(R.id.buttonsMainLayout)));
            for (int i = 0; i < 3; i++) a.pushNextScreen(null);
            for (int i = 0; i < 2; i++) {
                // Two dryings show an interstitial only online.
                a.dryNails(a.findViewById(R.id.nailDryerImageView));
                wait(700);
            }
            assertEquals(online, logged("Ads", a.getString(R.string.interstitialUnitID) + " shown"));
            a.pushNextScreen(null);
            a.shareClicked(a.findViewById(R.id.share_btn));
            wait(100);
            // Given 100 ms, the share dialog's ad view has height only when it loaded online.
            assertEquals(online, latest().findViewById(R.id.adView).getHeight() > 0);
            a.startListActivity(null);
            assertEquals(online, hasAd(next(NailsListActivity.class).findViewById(R.id.advBanner)));
        }
    }
}
