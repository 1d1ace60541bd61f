/*
 * Robolectric tests of the skin-tone screen, using AppTest helpers such as skintone(), next(),
 * start() and soundPool(). Tapping a swatch must store its tone in the shared Nail singleton and
 * bring the swatch's group to the front. The buttons must open the list, nail and store screens or
 * finish the screen, and the ad link must fall back to a web address. On a large screen the ad
 * overlay must show and hide with its close button.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.model.Nail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SkintoneTest extends AppTest {

    @Test
    public void swatchesStoreTheirToneAndRise() throws Exception {
        ChooseSkintoneActivity a = skintone();
        // The tones come in shuffled order, so each click has to change the stored tone rather
        // than leave the previous one. Seven clicks means seven sound playbacks are expected
        // below.
        for (int tone : new int[] {3, 1, 7, 2, 5, 4, 6}) {
            // Swatch ids are found by resource name, for example "skintone3" for tone 3.
            View swatch = a.findViewById(a.getResources().getIdentifier("skintone" + tone, "id", a.getPackageName()));
            swatch.performClick();
            assertEquals(tone, Nail.getInstance().getSkinTone());
            // The swatch's grandparent must be the last child of its own parent, which puts it
            // last in the default drawing order.
            ViewGroup area = (ViewGroup) swatch.getParent().getParent().getParent();
            assertSame(swatch.getParent().getParent(), area.getChildAt(area.getChildCount() - 1));
        }
        // Exactly one skin-tone sound is expected per click.
        assertEquals(7, shadowOf(soundPool()).getResourcePlaybacks(R.raw.skintoneaudio).size());
    }

    @Test
    public void buttonsLeadOnAndBack() {
        ChooseSkintoneActivity a = skintone();
        // The click handlers are called directly with a null view.
        a.startListActivity(null);
        next(NailsListActivity.class);
        a.findViewById(R.id.house_ad_button).performClick();
        assertEquals("market://details?id=com.example.otherapp",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Opening the store link leaves this screen running, while pushNextScreen finishes it.
        assertFalse(a.isFinishing());
        a.pushNextScreen(null);
        next(NailActivity.class);
        assertTrue(a.isFinishing());

        a = skintone();
        a.backClick(null);
        assertTrue(a.isFinishing());
        a = skintone();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
        // Neither back path starts another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adLinkFallsBackToTheWebStoreWithoutAMarketApp() {
        ChooseSkintoneActivity a = skintone();
        // This is the web intent the activity should fall back to. Only it gets a resolver, so the
        // market: intent finds no handler.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.otherapp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, info);
        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves, and that failure drives the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.openAdLink(null);
        assertEquals(web.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletOverlayShowsAndItsCloseButtonHidesIt() {
        // This static flag is shared across screens, so it is set before the start screen is
        // built.
        DisplayState.houseAdVisible = true;
        StartActivity s = start();
        s.findViewById(R.id.startButton).performClick();
        ChooseSkintoneActivity a = next(ChooseSkintoneActivity.class);
        ViewGroup overlay = a.findViewById(R.id.house_ad);
        assertEquals(1, overlay.getChildCount());
        a.backClick(null);
        s.findViewById(R.id.startButton).performClick();
        a = next(ChooseSkintoneActivity.class);
        overlay = a.findViewById(R.id.house_ad);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay's second child is taken to be its close button.
        overlay.getChildAt(1).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
