/*
 * Walks the nail screen, where NailActivity shows one tool per step in NailMode order. At each
 * step, at() checks which tool view exists, the last analytics mode logged and the share button.
 * The tests follow next through to a new nail, back through to the skin-tone screen, the clipper's
 * five stages and the buffer's shine.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.ui.NailDryer;
import com.zalvania.morenails.ui.SoundState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StepsTest extends AppTest {
    /**
     * There is one view id per step, in step order. Index i is the tool that must exist at step i
     * and at no other step, across steps 0 to 5.
     */
    static final int[] TOOLS = {R.id.clipImageButton, R.id.buffImgView, R.id.chosenSizeButton,
            R.id.nailDryerImageView, R.id.decorateTopScrollViewLayout, R.id.cottonImgView};

    static void at(NailActivity a, int step) {
        for (int j = 0; j < TOOLS.length; j++) {
            // A null findViewById result means the tool's view is absent from the layout, not
            // merely hidden.
            assertEquals("tool " + j + " at step " + step, j == step, a.findViewById(TOOLS[j]) != null);
        }
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        // The newest "Analytics" message must name the step's NailMode constant in quotes, so the
        // order of NailMode.values() must match TOOLS.
        assertTrue(hits.get(hits.size() - 1).msg.contains("\"Mode: " + NailMode.values()[step] + "\""));
        // The share button is visible only at step 4, the step whose tool is
        // decorateTopScrollViewLayout.
        assertEquals(step == 4 ? View.VISIBLE : View.GONE, a.findViewById(R.id.share_btn).getVisibility());
    }

    static int bg(NailActivity a, int id) {
        // Robolectric records which resource a drawable was created from, so backgrounds are
        // compared by resource id.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static int res(NailActivity a, String name) {
        return a.getResources().getIdentifier(name, "drawable", a.getPackageName());
    }

    static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void nextWalksTheStepsThenStartsANewNail() {
        ChooseSkintoneActivity s = skintone();
        s.findViewById(R.id.skintone4).performClick();
        s.pushNextScreen(null);
        NailActivity a = next(NailActivity.class);
        View nextButton = a.findViewById(R.id.next_btn);
        at(a, 0);
        for (int step = 1; step < 6; step++) {
            // Before moving to step 4, the screen is on the dryer step. There, next stays hidden
            // until the dryer is clicked and 1000 ms pass, which completes the nail.
            if (step == 4) {
                assertEquals(View.GONE, nextButton.getVisibility());
                a.findViewById(R.id.nailDryerImageView).performClick();
                wait(1000);
                assertTrue(Nail.getInstance().isComplete());
            }
            assertEquals(View.VISIBLE, nextButton.getVisibility());
            nextButton.performClick();
            at(a, step);
        }
        DrawingView old = Nail.getInstance().getDrawingView();
        // Next on the last step starts a new nail. The new nail has a new drawing view, is
        // incomplete, has no capture and keeps skin tone 4. An interstitial is logged, and the
        // skin-tone screen opens.
        nextButton.performClick();
        wait(10);
        Nail nail = Nail.getInstance();
        assertNotSame(old, nail.getDrawingView());
        assertFalse(nail.isComplete());
        assertNull(nail.getCapture());
        assertEquals(4, nail.getSkinTone());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("Interstitial " + a.getString(R.string.interstitialUnitID) + " shown.")));
        next(ChooseSkintoneActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWalksTheStepsBackToSkintone() {
        NailActivity a = nailScreen();
        for (int step = 1; step < 6; step++) {
            // Five direct pushNextScreen calls reach step 5 without drying, since the hidden next
            // button is not involved.
            a.pushNextScreen(null);
        }
        a.backClick(null);
        at(a, 4);
        // The hardware back key steps back just as the back button does.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        at(a, 3);
        assertEquals(View.GONE, a.findViewById(R.id.next_btn).getVisibility());
        // This starts the dryer; each step back below must leave it stopped and show next again.
        a.findViewById(R.id.nailDryerImageView).performClick();
        for (int step = 2; step >= 0; step--) {
            a.backClick(null);
            at(a, step);
            assertFalse(NailDryer.isDrying());
            assertEquals(View.VISIBLE, a.findViewById(R.id.next_btn).getVisibility());
        }
        // Back from step 0 returns to the skin-tone screen.
        a.backClick(null);
        next(ChooseSkintoneActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void clipperShortensTheNailAndGrowResetsIt() throws Exception {
        NailActivity a = nailScreen();
        View clip = a.findViewById(R.id.clipImageButton);
        View grow = a.findViewById(R.id.growButton);
        // Each press shows clipbtn0{stage-1}_on, and each release sets mask index stage,
        // mask0{stage} and clipbtn0{stage}_off. For example, at stage 2 the press shows
        // clipbtn01_on and the release sets mask02 and clipbtn02_off.
        for (int stage = 1; stage <= 5; stage++) {
            assertEquals(View.VISIBLE, clip.getVisibility());
            assertEquals(View.INVISIBLE, grow.getVisibility());
            touch(clip, MotionEvent.ACTION_DOWN, 10, 10);
            assertEquals(res(a, "clipbtn0" + (stage - 1) + "_on"), bg(a, R.id.clipImageButton));
            touch(clip, MotionEvent.ACTION_UP, 10, 10);
            assertEquals(stage, Nail.getInstance().getMaskIndex());
            assertEquals(res(a, "mask0" + stage), bg(a, R.id.backgroundImageView));
            assertEquals(res(a, "clipbtn0" + stage + "_off"), bg(a, R.id.clipImageButton));
        }
        // After the fifth clip the clipper hides and grow appears. Clippings sit in
        // bitsMainLayout, and the clipper sound has played once per clip.
        assertEquals(View.INVISIBLE, clip.getVisibility());
        assertEquals(View.VISIBLE, grow.getVisibility());
        assertTrue(((ViewGroup) a.findViewById(R.id.bitsMainLayout)).getChildCount() > 0);
        assertEquals(5, shadowOf(soundPool()).getResourcePlaybacks(R.raw.nailclippersound).size());

        // Grow resets the nail to mask index 0 and restores the clipper.
        touch(grow, MotionEvent.ACTION_DOWN, 10, 10);
        touch(grow, MotionEvent.ACTION_UP, 10, 10);
        wait(10);
        assertEquals(0, Nail.getInstance().getMaskIndex());
        assertEquals(res(a, "mask00"), bg(a, R.id.backgroundImageView));
        assertEquals(res(a, "clipbtn00_off"), bg(a, R.id.clipImageButton));
        assertEquals(View.VISIBLE, clip.getVisibility());
        assertEquals(View.INVISIBLE, grow.getVisibility());
    }

    @Test
    public void bufferRaisesTheShineInsideItsBand() {
        NailActivity a = nailScreen();
        a.pushNextScreen(null);
        View buff = a.findViewById(R.id.buffImgView);
        // A press and a move at (295,165) raise the shine alpha to 2 and start the buffing player.
        // A move to (200,5), outside the band, leaves it at 2.
        touch(buff, MotionEvent.ACTION_DOWN, 290, 160);
        touch(buff, MotionEvent.ACTION_MOVE, 295, 165);
        assertEquals(2, Nail.getInstance().getShineAlpha(), 0);
        assertEquals(2, a.findViewById(R.id.shineImageView).getBackground().getAlpha());
        assertTrue(SoundState.player.isPlaying());
        touch(buff, MotionEvent.ACTION_MOVE, 200, 5);
        assertEquals(2, Nail.getInstance().getShineAlpha(), 0);
        // The x coordinate alternates between 295 and 296, so successive events differ. After 200
        // such moves the alpha ends at 254.
        for (int i = 0; i < 200; i++) {
            touch(buff, MotionEvent.ACTION_MOVE, 295 + i % 2, 165);
        }
        assertEquals(254, Nail.getInstance().getShineAlpha(), 0);
        // Lifting the finger stops the buffing sound.
        touch(buff, MotionEvent.ACTION_UP, 295, 165);
        assertFalse(SoundState.player.isPlaying());
    }
}
