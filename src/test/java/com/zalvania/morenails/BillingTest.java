/*
 * Drives the nail screen to check that store reports lock and unlock palette and gem slots, and
 * that BillingService stops passing reports on once reset. Reports reach the screen only after the
 * main looper runs, so each report() is followed by wait(0) before the slot state is checked.
 * cell() finds grid cells, and dialog2Shown() tells whether clicking a locked item raises the
 * "can't be made" alert.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.billing.BillingService;
import com.zalvania.morenails.billing.Purchase;
import com.zalvania.morenails.billing.Transaction;
import com.zalvania.morenails.model.Nail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTest {

    /**
     * With col below zero the row child itself is returned, as for the top strips, where each
     * child is one palette or gem type.
     */
    private static View cell(NailActivity a, int grid, int row, int col) {
        View v = ((ViewGroup) a.findViewById(grid)).getChildAt(row);
        return col < 0 ? v : ((ViewGroup) v).getChildAt(col);
    }

    // Reports a purchase as the store does and waits for the verifying thread, which must not be this one.
    private static void report(Context c, String sku, String order, Purchase p) throws Exception {
        Thread[] t = new Thread[1];
        BillingService.verify(new ContextWrapper(c) {
            @Override
            public File getDatabasePath(String name) {
                t[0] = Thread.currentThread();
                return super.getDatabasePath(name);
            }
        }, p, sku, order, 1L, "");
        // Polls for up to 500 × 10 ms, five seconds, until the wrapper records the thread that
        // opened the database.
        for (int i = 0; t[0] == null && i < 500; i++) Thread.sleep(10);
        assertNotSame(Thread.currentThread(), t[0]);
        // Joining lets the database write finish before the test looks at slots.
        t[0].join(5000);
    }

    private static boolean dialog2Shown(View unlock) {
        Dialog d = ShadowDialog.getLatestDialog();
        // If the click raises no new dialog, the dismissed one stays the latest and isShowing() is
        // false, so the result is false.
        if (d != null) d.dismiss();
        unlock.performClick();
        d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing()
                && shadowOf((AlertDialog) d).getMessage().toString().contains("can't be made");
    }

    @Test
    public void aPurchaseUnlocksItsPaletteInThePaintStep() throws Exception {
        NailActivity a = nailScreen();
        // Two Nexts from the first step reach the paint step.
        a.pushNextScreen(null);
        a.pushNextScreen(null);
        View palette1 = cell(a, R.id.polishTopScrollViewLayout, 0, -1);
        palette1.performClick();
        View swatch9 = cell(a, R.id.polishPaletteScrollViewLayout, 2, 0);
        int colour = Nail.getInstance().getColorResId();
        assertTrue(dialog2Shown(swatch9));
        assertEquals(colour, Nail.getInstance().getColorResId());
        // A second click closes the open palette, so the later click reopens it with the unlocked
        // swatches.
        palette1.performClick();

        report(a, "palette1", "o1", Purchase.PURCHASED);
        // The unlock is posted to the main looper, so the slot is still locked until wait(0) runs
        // it.
        assertTrue(a.isSlotLocked(0));
        wait(0);
        assertFalse(a.isSlotLocked(0));
        palette1.performClick();
        assertFalse(dialog2Shown(swatch9));
        assertEquals(R.color.palette1_9, Nail.getInstance().getColorResId());
        // A refund of the same order locks the palette again.
        report(a, "palette1", "o1", Purchase.REFUNDED);
        wait(0);
        assertTrue(a.isSlotLocked(0));
    }

    @Test
    public void storeReportsReachTheObserverUntilReset() throws Exception {
        NailActivity a = nailScreen();
        for (int i = 0; i < 4; i++) a.pushNextScreen(null);
        cell(a, R.id.decorateTopScrollViewLayout, 4, -1).performClick();
        View gem13 = cell(a, R.id.decoratePaletteScrollViewLayout, 3, 0);
        // A gems05 report leaves slot 8 locked. Until billing is reported as supported, a locked
        // gem raises the alert.
        report(a, "gems05", "o2", Purchase.PURCHASED);
        wait(0);
        assertTrue(a.isSlotLocked(8));
        assertTrue(dialog2Shown(gem13));
        BillingService.notifyBillingSupported(true, "");
        assertFalse(dialog2Shown(gem13));

        Transaction t = new Transaction("o1", "palette1", Purchase.CANCELED);
        BillingService.notifyTransaction(t);
        BillingService.notifyTransactionUpdate(t);
        // Each notification writes one line under the Billing tag, in call order.
        assertEquals("transaction o1 palette1 CANCELED", ShadowLog.getLogsForTag("Billing").get(0).msg);
        assertEquals("transaction update o1 palette1 CANCELED", ShadowLog.getLogsForTag("Billing").get(1).msg);
        Intent buy = new Intent("buy");
        BillingService.startIntent(PendingIntent.getActivity(a, 0, buy, PendingIntent.FLAG_IMMUTABLE), buy);
        ShadowActivity.IntentSenderRequest started = shadowOf(a).getLastIntentSenderRequest();
        assertSame(buy, started.fillInIntent);

        // After reset, none of the calls below get through: the log keeps two lines, no new
        // intent-sender request is made, the alert stays away and palette2's slot 1 stays locked.
        BillingService.reset();
        BillingService.notifyTransaction(t);
        BillingService.notifyTransactionUpdate(t);
        BillingService.notifyBillingSupported(false, "");
        BillingService.startIntent(PendingIntent.getActivity(a, 1, buy, PendingIntent.FLAG_IMMUTABLE), buy);
        report(a, "palette2", "o3", Purchase.PURCHASED);
        wait(0);
        assertEquals(2, ShadowLog.getLogsForTag("Billing").size());
        assertFalse(dialog2Shown(gem13));
        assertSame(started, shadowOf(a).getLastIntentSenderRequest());
        assertTrue(a.isSlotLocked(1));
    }
}
