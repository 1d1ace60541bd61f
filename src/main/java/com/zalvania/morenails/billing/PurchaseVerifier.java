package com.zalvania.morenails.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite record of the purchases the store has reported, one row for each product of an order.
 */
public final class PurchaseVerifier extends SQLiteOpenHelper {

    public PurchaseVerifier(Context context) {
        super(context, "purchases.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Purchases (OrderId TEXT, ProductId TEXT, State TEXT, PurchaseTime INTEGER, DeveloperPayload TEXT, PRIMARY KEY (OrderId, ProductId))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Purchases");
        onCreate(db);
    }

    /**
     * Records the latest state of the order's product and answers how many orders of the product stand purchased.
     */
    public final int updatePurchase(String orderId, String productId, Purchase purchase, long purchaseTime, String developerPayload) {
        ContentValues values = new ContentValues();
        values.put("OrderId", orderId);
        values.put("ProductId", productId);
        values.put("State", purchase.name());
        values.put("PurchaseTime", purchaseTime);
        values.put("DeveloperPayload", developerPayload);
        getWritableDatabase().replace("Purchases", null, values);
        return countPurchased(productId);
    }

    /**
     * Whether the product stands purchased.
     */
    public final boolean verify(String sku, String type, String developerPayload) {
        return countPurchased(sku) > 0;
    }

    private int countPurchased(String productId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "Purchases", "ProductId=? AND State=?",
                new String[]{productId, Purchase.PURCHASED.name()});
    }
}
