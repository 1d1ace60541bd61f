/*
 * Walks the paint and dryer steps with native graphics so drawn pixels can be read. touch() sends
 * one MotionEvent at view-local coordinates, and near() compares two colours channel by channel.
 * The paint test covers palette switching, a locked colour, pen size and a drawn stroke. The dryer
 * test reads NailDryer's static player through reflection to see the drying sound finish.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.ui.NailDryer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintDryTest extends AppTest {

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void near(int colour, int pixel) {
        // s = 0, 8, 16, 24 picks blue, green, red and alpha, each allowed to differ by 8; for
        // example 0xFF102030 and 0xFF122030 pass, since red differs by 2.
        for (int s = 0; s < 32; s += 8) assertEquals(colour >> s & 255, pixel >> s & 255, 8);
    }

    @Test
    public void paintPicksColoursAsksForLockedOnesSetsPenSizeAndDraws() {
        NailActivity a = step(2);
        Nail nail = Nail.getInstance();
        Bitmap bmp = nail.getDrawingView().getBitmap();
        // Before any stroke the base coat's alpha is 0xA1.
        assertEquals(0xA1, bmp.getPixel(100, 200) >>> 24);
        ViewGroup palettes = a.findViewById(R.id.polishTopScrollViewLayout);
        assertNull(a.findViewById(R.id.polishPaletteScrollView));
        palettes.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.polishPaletteScrollView).getVisibility());
        // Clicking another palette while one is open switches to it, so swatch 8 here is
        // palette2_8.
        palettes.getChildAt(1).performClick();
        ViewGroup grid = a.findViewById(R.id.polishPaletteScrollViewLayout);
        grid.findViewById(8).performClick();
        int colour = a.getColor(R.color.palette2_8);
        assertEquals(R.color.palette2_8, nail.getColorResId());
        assertEquals(colour, nail.getDrawingView().getPaint().getColor());
        // Picking a colour sets both the nail's colour and the pen's, and closes the palette.
        assertNull(a.findViewById(R.id.polishPaletteScrollView));

        palettes.getChildAt(0).performClick();
        palettes.getChildAt(0).performClick();
        // Two clicks on the same palette open and then close it.
        assertNull(a.findViewById(R.id.polishPaletteScrollView));
        palettes.getChildAt(0).performClick();
        // Swatch 9 is locked: a dialog shows and the colour stays palette2_8.
        grid.findViewById(9).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.color.palette2_8, nail.getColorResId());

        a.findViewById(R.id.chosenSizeButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.penFrameOpenView).getVisibility());
        a.findViewById(R.id.size1).performClick();
        assertEquals(1, nail.getPenSize());
        // Size 1 gives a width of 320 × (0.2 − 0.032) / 2 = 320 × 0.168 / 2 = 26.88.
        assertEquals(320 * (0.2f - 0.032f) / 2, nail.getDrawingView().getPaint().getStrokeWidth(), 0.01);
        assertEquals(View.GONE, a.findViewById(R.id.penFrameOpenView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.penFrameClosedView).getVisibility());

        View dv = nail.getDrawingView();
        // A horizontal stroke from x = 30 to x = 170 along y = 200 passes (100, 200); (100, 20)
        // lies off it and keeps the base coat.
        touch(dv, MotionEvent.ACTION_DOWN, 30, 200);
        touch(dv, MotionEvent.ACTION_MOVE, 30, 200);
        touch(dv, MotionEvent.ACTION_MOVE, 170, 200);
        touch(dv, MotionEvent.ACTION_UP, 170, 200);
        near(colour, bmp.getPixel(100, 200));
        assertEquals(0xA1, bmp.getPixel(100, 20) >>> 24);
        // The base coat is laid on the first entry only: coming back keeps the stroke.
        a.backClick(null);
        a.findViewById(R.id.next_btn).performClick();
        near(colour, nail.getDrawingView().getBitmap().getPixel(100, 200));
    }

    @Test
    public void dryerTurnsPlaysDriesAndShowsNextAndLoadsAnAdFromTheSecondDrying() throws Exception {
        NailActivity a = step(3);
        View next = a.findViewById(R.id.next_btn);
        View dryer = a.findViewById(R.id.nailDryerImageView);
        // Next stays hidden on the dryer step until the nail is dried, and coming back to the step
        // hides it again.
        assertEquals(View.GONE, next.getVisibility());
        a.backClick(null);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(View.GONE, next.getVisibility());

        dryer.performClick();
        assertNotNull(dryer.getAnimation());
        Field field = NailDryer.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertFalse(Nail.getInstance().isComplete());
        // 700 ms is longer than the 200 ms media length AppTest gives the player, so playback
        // completes and the nail is marked complete.
        wait(700);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
        assertTrue(Nail.getInstance().isComplete());
        assertEquals(View.VISIBLE, next.getVisibility());
        // The first drying loads no interstitial; the second creates one.
        assertNull(a.interstitial);

        dryer.performClick();
        assertNotNull(a.interstitial);
    }
}
