/*
 * Covers saving designs to NailDatabase and listing, loading and deleting them through
 * NailsListActivity. db() gets the database singleton that AppTest clears before each test. gem()
 * places the first gem of the first type. save() opens the save dialog, types a name and presses
 * save. only() checks that exactly one design is stored and returns it.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvania.morenails.db.NailDatabase;
import com.zalvania.morenails.model.Nail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveListTest extends AppTest {

    private static NailDatabase db() {
        return NailDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void gem(NailActivity a) {
        ((ViewGroup) a.findViewById(R.id.decorateTopScrollViewLayout)).getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.decoratePaletteScrollViewLayout)).getChildAt(0)).getChildAt(0).performClick();
    }

    /**
     * The name dialog is returned so a test can retry after a refused save.
     */
    private static AlertDialog save(NailActivity a, String name) {
        a.saveNails(a.findViewById(R.id.btnSave));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.etSaveName)).setText(name);
        d.findViewById(R.id.btnNailsSave).performClick();
        return d;
    }

    private static Nail only() {
        List<Nail> rows = db().getNails();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void saveNeedsANameAndAsksBeforeReplacing() {
        NailActivity a = step(4);
        gem(a);
        gem(a);
        AlertDialog d = save(a, "");
        // An empty name gives a toast, the dialog stays open and nothing is stored.
        assertEquals(a.getString(R.string.saveNoName), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(db().getNails().isEmpty());

        ((EditText) d.findViewById(R.id.etSaveName)).setText("Mine");
        d.findViewById(R.id.btnNailsSave).performClick();
        assertFalse(d.isShowing());
        Nail row = only();
        assertEquals("Mine", row.getName());
        // The stored row keeps a title image 110 px high, the nail's colour bitmap with the 0xA1
        // base coat, and both gems.
        assertEquals(110, row.getTitleImage().getHeight());
        assertEquals(0xA1, row.getNailColor().getPixel(20, 20) >>> 24);
        assertEquals(2, row.getDecorations().size());

        gem(a);
        // Saving under an existing name asks first: Cancel keeps the stored two gems, and OK
        // replaces them with the current three.
        save(a, "Mine");
        AlertDialog w = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(a.getString(R.string.saveExistingName), "Mine"),
                ((TextView) w.findViewById(R.id.tvMessage)).getText().toString());
        w.findViewById(R.id.btnMessageCancel).performClick();
        assertEquals(2, only().getDecorations().size());
        save(a, "Mine");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnMessageOk).performClick();
        assertEquals(3, only().getDecorations().size());
    }

    @Test
    public void aDesignStoredWithoutPicturesStillLists() {
        // A design with only a name and no bitmaps must still render a list row.
        Nail bare = new Nail();
        bare.setName("Bare");
        db().saveNail(bare);
        skintone().startListActivity(null);
        ListView lv = next(NailsListActivity.class).findViewById(R.id.lvNails);
        assertEquals("Bare", ((TextView) lv.getChildAt(0).findViewById(R.id.tvNailName)).getText().toString());
    }

    @Test
    public void listShowsLoadsAndDeletesDesigns() {
        ChooseSkintoneActivity s = skintone();
        s.changeSkintone(s.findViewById(R.id.skintone3));
        s.pushNextScreen(null);
        NailActivity a = next(NailActivity.class);
        View clip = a.findViewById(R.id.clipImageButton);
        // A press and release on the clip button, and below a short rub of the buff, are what
        // loading Old later reads back as mask index 1 and shine alpha 2.
        a.onTouch(clip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        a.onTouch(clip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        a.pushNextScreen(null);
        View buff = a.findViewById(R.id.buffImgView);
        a.onTouch(buff, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        a.onTouch(buff, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 301, 201, 0));
        a.backClick(null);
        // Back returns to the clip step, so four Nexts reach decorate, drying at the fourth.
        walk(a, 4);
        gem(a);
        gem(a);
        // Old is saved with two gems and New with three, five decoration rows in all.
        save(a, "Old");
        gem(a);
        save(a, "New");
        // Two more Nexts lead back to the skin tone screen, where tone 5 is picked, so loading can
        // be seen to restore tone 3.
        a.pushNextScreen(null);
        a.pushNextScreen(null);
        s = next(ChooseSkintoneActivity.class);
        s.changeSkintone(s.findViewById(R.id.skintone5));
        s.pushNextScreen(null);
        a = next(NailActivity.class);

        a.startListActivity(null);
        NailsListActivity l = next(NailsListActivity.class);
        ListView lv = l.findViewById(R.id.lvNails);
        // Newest first: New, then Old. Each row has a date and a preview, and its delete button is
        // hidden outside edit mode.
        for (int i = 0; i < 2; i++) {
            View r = lv.getChildAt(i);
            assertEquals(i == 0 ? "New" : "Old", ((TextView) r.findViewById(R.id.tvNailName)).getText().toString());
            assertTrue(((TextView) r.findViewById(R.id.tvNailDate)).getText().length() > 0);
            assertNotNull(((ImageView) r.findViewById(R.id.ivNailPreview)).getDrawable());
            assertEquals(View.GONE, r.findViewById(R.id.btnDelete).getVisibility());
        }
        shadowOf(lv).performItemClick(1);
        assertTrue(l.isFinishing());
        // The list's result is handed back to the nail screen, which loads Old over the tone-5
        // design.
        shadowOf(a).receiveResult(l.getIntent(), 0, null);
        Nail n = Nail.getInstance();
        assertEquals(3, n.getSkinTone());
        assertEquals(1, n.getMaskIndex());
        assertEquals(2, n.getShineAlpha(), 0);
        assertEquals(0xA1, n.getDrawingView().getBitmap().getPixel(20, 20) >>> 24);
        ViewGroup gems = a.findViewById(R.id.decoratesMainLayout);
        // Old's two gems come back as views, and the second sits at left margin 110.
        assertEquals(2, gems.getChildCount());
        assertNotNull(((ImageView) gems.getChildAt(1)).getDrawable());
        assertEquals(110, ((ViewGroup.MarginLayoutParams) gems.getChildAt(1).getLayoutParams()).leftMargin);

        a.startListActivity(null);
        l = next(NailsListActivity.class);
        lv = l.findViewById(R.id.lvNails);
        // Edit mode shows the delete buttons and hides back.
        l.findViewById(R.id.btnTitlebarEdit).performClick();
        wait(100);
        assertEquals(View.GONE, l.findViewById(R.id.btnTitlebarBack).getVisibility());
        // Cancel keeps the top row; then each OK removes it with its gems.
        for (int k = 0; k < 3; k++) {
            View del = lv.getChildAt(0).findViewById(R.id.btnDelete);
            assertEquals(View.VISIBLE, del.getVisibility());
            del.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(k == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            wait(100);
            assertEquals(k == 0 ? 2 : 2 - k, db().getNails().size());
            // Cancel leaves 2 designs and 5 gems. Deleting New leaves 1 design and 2 gems, and
            // deleting Old leaves none, so gems go with their design.
            assertEquals(new long[] {5, 2, 0}[k], DatabaseUtils.longForQuery(db().getReadableDatabase(), "select count(*) from Decorations", null));
        }
        // Once the last row is gone, edit hides and back returns.
        assertEquals(View.GONE, l.findViewById(R.id.btnTitlebarEdit).getVisibility());
        assertEquals(View.VISIBLE, l.findViewById(R.id.btnTitlebarBack).getVisibility());
        l.findViewById(R.id.btnTitlebarBack).performClick();
        assertTrue(l.isFinishing());
    }
}
