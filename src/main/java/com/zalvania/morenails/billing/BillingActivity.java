/*
 * Holds the catalogue and gives each screen built on it a SlotStatus that mirrors which catalogue
 * entries the local purchase database lists as purchased. onCreate must create purchaseVerifier
 * before slotStatus, because the SlotStatus constructor queries it straight away. slotStatus is
 * then registered with BillingService so that store callbacks reach it. onDestroy resets
 * BillingService and then closes the database.
 */
package com.zalvania.morenails.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Base of screens that sell palettes and gem packs. Slots open only for purchases the store has
 * reported through BillingService and PurchaseVerifier has recorded.
 */
public class BillingActivity extends Activity {
    /**
     * Index 0-3 are the polish palettes, 4-16 the gem packs.
     */
    public static final Product[] products = {
            new Product("palette1", ProductType.IN_APP), new Product("palette2", ProductType.IN_APP),
            new Product("palette3", ProductType.IN_APP), new Product("palette4", ProductType.IN_APP),
            new Product("gems01", ProductType.IN_APP), new Product("gems02", ProductType.IN_APP),
            new Product("gems03", ProductType.IN_APP), new Product("gems04", ProductType.IN_APP),
            new Product("gems05", ProductType.IN_APP), new Product("gems06", ProductType.IN_APP),
            new Product("gems07", ProductType.IN_APP), new Product("gems08", ProductType.IN_APP),
            new Product("gems09", ProductType.IN_APP), new Product("gems10", ProductType.IN_APP),
            new Product("gems11", ProductType.IN_APP), new Product("gems12", ProductType.IN_APP),
            new Product("gems13", ProductType.IN_APP)};

    protected String selectedSku;
    protected ProductType selectedType;
    // False until the store says otherwise.
    protected boolean billingSupported = false;
    protected PurchaseVerifier purchaseVerifier;
    protected String developerPayload;
    protected SlotStatus slotStatus;

    public static final class Product {
        public final String sku;
        public final ProductType type;

        Product(String sku, ProductType type) {
            this.sku = sku;
            this.type = type;
        }
    }

    /**
     * This screen's observer of the store: it follows billing support and which products stand
     * purchased.
     */
    public final class SlotStatus extends PurchaseObserver {
        /**
         * There is one flag for each entry of products, at the same index, so isEnabled needs an
         * index from 0 to 16 for the 17 products.
         */
        private final boolean[] enabled = new boolean[products.length];

        SlotStatus() {
            super(BillingActivity.this, new Handler());
            refresh();
        }

        public final boolean isEnabled(int index) {
            return enabled[index];
        }

        /**
         * Queries every product again. verify ignores the type and the payload, so a slot is
         * enabled when any row for that sku has the state PURCHASED.
         */
        final void refresh() {
            for (int i = 0; i < products.length; i++) {
                enabled[i] = purchaseVerifier.verify(products[i].sku, "inapp", developerPayload);
            }
        }

        @Override
        public void onBillingSupported(boolean supported, String payload) {
            // Only stores the flag; the enabled slots are left as they are.
            billingSupported = supported;
        }

        @Override
        public void onPurchaseResponse(Purchase purchase, String signedData) {
            // The Purchase value carries no product id, so every slot is read again.
            refresh();
        }

        @Override
        public void onTransaction(Transaction transaction) {
            // Transactions are only logged and do not change the enabled slots.
            Log.i("Billing", "transaction " + transaction);
        }

        @Override
        public void onTransactionUpdate(Transaction transaction) {
            Log.i("Billing", "transaction update " + transaction);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseVerifier = new PurchaseVerifier(this);
        slotStatus = new SlotStatus();
        BillingService.setObserver(slotStatus);
    }

    @Override
    protected void onDestroy() {
        BillingService.reset();
        purchaseVerifier.close();
        super.onDestroy();
    }

    /**
     * Dialog 2: the purchase can't be made here.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id goes to the platform default, which returns null.
        if (id == 2) {
            return new AlertDialog.Builder(this).setTitle("Purchase unavailable")
                    .setMessage("In-app purchases can't be made on this device.")
                    .setPositiveButton(android.R.string.ok, null).create();
        }
        return super.onCreateDialog(id);
    }
}
