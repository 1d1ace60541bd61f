/*
 * Checks the decorate step's gem panel and the cotton-pad clean step. Native graphics are used so
 * the drawing view's pixels can be read. place() opens a gem type by its position counted from
 * one, picks a gem by view id, and waits for the gem view to be added. params() reads the
 * RelativeLayout margins that dragging moves. Each test reaches the decorate step through step(4),
 * which dries the nail on the way.
 */
package com.zalvania.morenails;

import static com.zalvania.morenails.PaintDryTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvania.morenails.model.Decoration;
import com.zalvania.morenails.model.Nail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateCleanTest extends AppTest {

    static void place(NailActivity a, int type, int gem) {
        ViewGroup types = a.findViewById(R.id.decorateTopScrollViewLayout);
        // type is counted from one, so type 1 is child 0.
        types.getChildAt(type - 1).performClick();
        ((ViewGroup) a.findViewById(R.id.decoratePaletteScrollViewLayout)).findViewById(gem).performClick();
        wait(20);
    }

    static RelativeLayout.LayoutParams params(View v) {
        return (RelativeLayout.LayoutParams) v.getLayoutParams();
    }

    @Test
    public void gemPanelPlacesFreeGemsAsksForLockedOnesAndGemsDrag() {
        NailActivity a = step(4);
        ViewGroup types = a.findViewById(R.id.decorateTopScrollViewLayout);
        // Thirteen gem types on a normal screen; the large-screen test below finds a fourteenth.
        assertEquals(13, types.getChildCount());
        assertNull(a.findViewById(R.id.decoratePaletteScrollView));
        types.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.decoratePaletteScrollView).getVisibility());
        types.getChildAt(4).performClick();
        // Clicking the open type again closes the palette, and a closed palette is removed from
        // the layout, not just hidden.
        assertNull(a.findViewById(R.id.decoratePaletteScrollView));
        types.getChildAt(0).performClick();
        // Clicking another type while one is open switches straight to it, so the gems shown are
        // type 3's.
        types.getChildAt(2).performClick();
        ((ViewGroup) a.findViewById(R.id.decoratePaletteScrollViewLayout)).findViewById(13).performClick();
        // Gem 13 of this type is locked: a dialog shows and nothing is placed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The nail's live list, so gems placed later show up in it.
        List<Decoration> decorations = Nail.getInstance().getDecorations();
        assertTrue(decorations.isEmpty());
        ((ViewGroup) a.findViewById(R.id.decoratePaletteScrollViewLayout)).findViewById(12).performClick();
        // Picking a free gem places it and closes the palette.
        assertNull(a.findViewById(R.id.decoratePaletteScrollView));
        Decoration d = decorations.get(0);
        assertEquals(a.getResources().getIdentifier("gems03_12", "drawable", a.getPackageName()), d.imageId);
        wait(20);

        View gem = ((ViewGroup) a.findViewById(R.id.decoratesMainLayout)).getChildAt(0);
        assertEquals(d.decorationId, gem.getId());
        int left = params(gem).leftMargin, top = params(gem).topMargin;
        // A drag from (115, 240) to (145, 280) moves the gem by 30 across and 40 down, and both
        // its margins and its decoration's centre follow.
        touch(gem, MotionEvent.ACTION_DOWN, 115, 240);
        touch(gem, MotionEvent.ACTION_MOVE, 145, 280);
        assertEquals(left + 30, params(gem).leftMargin);
        assertEquals(top + 40, params(gem).topMargin);
        assertEquals(left + 30, d.centerX, 0);
        assertEquals(top + 40, d.centerY, 0);
        // A move that would take the gem off screen leaves it, and its decoration, where it was.
        touch(gem, MotionEvent.ACTION_MOVE, -200, 280);
        assertEquals(left + 30, params(gem).leftMargin);
        assertEquals(params(gem).leftMargin, d.centerX, 0);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsHaveAStoreButtonAmongTheGemTypes() {
        NailActivity a = step(4);
        ViewGroup types = a.findViewById(R.id.decorateTopScrollViewLayout);
        assertEquals(14, types.getChildCount());
        // The fourteenth button opens the store through a market link instead of a gem palette.
        types.getChildAt(13).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertNull(a.findViewById(R.id.decoratePaletteScrollView));
    }

    @Test
    public void cottonPadErasesAlongItsPathAndKnocksOffOnlyNearbyGems() {
        NailActivity a = step(4);
        place(a, 1, 1);
        // Both gems land at the same spot. The second is then dragged by 140 across and 204 down,
        // away from the pad's path.
        place(a, 1, 2);
        List<Decoration> decorations = Nail.getInstance().getDecorations();
        View far = ((ViewGroup) a.findViewById(R.id.decoratesMainLayout)).getChildAt(1);
        touch(far, MotionEvent.ACTION_DOWN, 115, 240);
        touch(far, MotionEvent.ACTION_MOVE, 255, 444);
        // Next moves from decorate to the clean step.
        a.findViewById(R.id.next_btn).performClick();

        View pad = a.findViewById(R.id.cottonImgView);
        View nail = Nail.getInstance().getDrawingView();
        int[] at = new int[2];
        nail.getLocationOnScreen(at);
        Bitmap bmp = Nail.getInstance().getDrawingView().getBitmap();
        // 0xA1 is the base coat's alpha. Screen points are turned into bitmap points by
        // subtracting the view's screen position.
        assertEquals(0xA1, bmp.getPixel(120 - at[0], 240 - at[1]) >>> 24);
        touch(pad, MotionEvent.ACTION_DOWN, 32, 230);
        // Sixty moves swing between x = 70 and x = 170 along y = 240 (i % 2 × 100), scrubbing
        // across the nail and the first gem.
        for (int i = 0; i < 60; i++) {
            touch(pad, MotionEvent.ACTION_MOVE, 70 + i % 2 * 100, 240);
        }
        touch(pad, MotionEvent.ACTION_UP, 70, 240);
        assertEquals(146, params(pad).leftMargin);
        // The gem under the path is marked removed and its view gets an animation; the dragged gem
        // is left alone.
        assertTrue(decorations.get(0).removed);
        assertNotNull(((ViewGroup) a.findViewById(R.id.decoratesMainLayout)).getChildAt(0).getAnimation());
        assertFalse(decorations.get(1).removed);
        // A point away from the path keeps the base coat.
        assertEquals(0xA1, bmp.getPixel(10, 270) >>> 24);
        // The pad erases where it passes over the nail.
        assertEquals(0, bmp.getPixel(120 - at[0], 240 - at[1]) >>> 24);
    }
}
