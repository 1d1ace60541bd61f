/*
 * SQLite store for nail designs: one Nails row per nail, and any number of Decorations rows tied
 * to it by the nail's Name text, not by id. Bitmaps are stored as PNG blobs and decoded again on
 * read. getNails builds each Nail and runs a separate query for its decorations. saveNail inserts
 * a row and adds decorations, while updateNail rewrites rows matched by name and replaces their
 * decorations. Each write opens the writable database and closes it before the decoration step
 * opens it again.
 */
package com.zalvania.morenails.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvania.morenails.model.Decoration;
import com.zalvania.morenails.model.Nail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NailDatabase extends SQLiteOpenHelper {
    /**
     * Created on first use; the first Context passed is kept and later ones are ignored.
     */
    private static NailDatabase instance = null;
    Context context;

    private NailDatabase(Context context) {
        // Database file MoreNails at schema version 1; raising this number runs onUpgrade, which
        // discards all stored data.
        super(context, "MoreNails", null, 1);
        this.context = context;
    }

    /**
     * Decodes a stored PNG blob. A null blob, as toPng stores for a null bitmap, gives null, and
     * decodeStream returns null when the bytes are not an image.
     */
    private static Bitmap getBitmap(Cursor cursor, int columnIndex) {
        byte[] blob = cursor.getBlob(columnIndex);
        return blob == null ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(blob));
    }

    public static NailDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NailDatabase(context);
        }
        return instance;
    }

    /**
     * A null bitmap gives null, which stores SQL NULL in the blob column. PNG is lossless, so the
     * quality argument 0 has no effect.
     */
    private static byte[] toPng(Bitmap bitmap) {
        byte[] byArray = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
            byArray = byteArrayOutputStream.toByteArray();
        }
        return byArray;
    }

    private List getDecorations(String nailName) {
        ArrayList arrayList = new ArrayList();
        // String.valueOf turns a null name into the text null, so the query matches that literal
        // text instead of failing.
        Cursor query = getReadableDatabase().query("Decorations", null, "Name=?", new String[]{String.valueOf(nailName)}, null, null, null);
        // moveToFirst is false for an empty result, and the method then returns an empty list.
        if (query.moveToFirst()) {
            do {
                Decoration decoration = new Decoration();
                // Every named column is present because the query passes a null projection, which
                // selects all columns.
                decoration.centerX = query.getFloat(query.getColumnIndex("CenterX"));
                decoration.centerY = query.getFloat(query.getColumnIndex("CenterY"));
                decoration.imageName = query.getString(query.getColumnIndex("ImageName"));
                decoration.decorationId = query.getInt(query.getColumnIndex("DecorationId"));
                decoration.imageId = query.getInt(query.getColumnIndex("ImageId"));
                arrayList.add(decoration);
            } while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return arrayList;
    }

    // Replaces the stored decorations of the nail; removed decorations are not written
    private void saveDecorations(Nail nail) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Deletes every decoration row for this name first, so the loop leaves exactly the current
        // non-removed set. For example, a nail with two decorations, one marked removed, ends with
        // one row.
        writableDatabase.delete("Decorations", "Name=?", new String[]{String.valueOf(nail.getName())});
        for (Decoration decoration : nail.getDecorations()) {
            if (!decoration.removed) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Name", nail.getName());
                contentValues.put("DecorationId", Integer.valueOf(decoration.decorationId));
                contentValues.put("CenterX", Float.valueOf(decoration.centerX));
                contentValues.put("CenterY", Float.valueOf(decoration.centerY));
                contentValues.put("ImageName", decoration.imageName);
                contentValues.put("ImageId", Integer.valueOf(decoration.imageId));
                writableDatabase.insert("Decorations", null, contentValues);
            }
        }
        // After this close, the next getWritableDatabase call reopens the database.
        writableDatabase.close();
    }

    /**
     * Writes rows the same way as saveDecorations but without deleting first, so existing rows for
     * the name stay and the new ones are added beside them.
     */
    private void insertDecorations(Nail nail) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (Decoration decoration : nail.getDecorations()) {
            if (!decoration.removed) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Name", nail.getName());
                contentValues.put("DecorationId", Integer.valueOf(decoration.decorationId));
                contentValues.put("CenterX", Float.valueOf(decoration.centerX));
                contentValues.put("CenterY", Float.valueOf(decoration.centerY));
                contentValues.put("ImageName", decoration.imageName);
                contentValues.put("ImageId", Integer.valueOf(decoration.imageId));
                writableDatabase.insert("Decorations", null, contentValues);
            }
        }
        writableDatabase.close();
    }

    /**
     * No ORDER BY is given, so mOrder is loaded but does not decide the order of the list.
     */
    public final List getNails() {
        ArrayList arrayList = new ArrayList();
        Cursor query = getReadableDatabase().query("Nails", null, null, null, null, null, null, null);
        if (query.moveToFirst()) {
            do {
                Nail nail = new Nail();

                nail.setId(query.getInt(query.getColumnIndex("id")));
                // Saved from a Boolean as 1 or 0; only 1 reads as true.
                nail.setDried(Boolean.valueOf(query.getInt(query.getColumnIndex("Dryed")) == 1));
                nail.setNailColor(getBitmap(query, query.getColumnIndex("NailColor")));
                nail.setNailLength(query.getInt(query.getColumnIndex("NailLength")));
                nail.setNailShine(query.getFloat(query.getColumnIndex("NailShine")));
                nail.setName(query.getString(query.getColumnIndex("Name")));
                nail.setOrder((long) query.getInt(query.getColumnIndex("mOrder")));
                nail.setSkinColor(query.getInt(query.getColumnIndex("SkinColor")));
                nail.setTimeStamp(query.getString(query.getColumnIndex("TimeStamp")));
                nail.setTitleImage(getBitmap(query, query.getColumnIndex("TitleImage")));
                // Decorations are matched by name, so nails that share a name also share
                // decoration rows.
                nail.setDecorations(getDecorations(query.getString(query.getColumnIndex("Name"))));
                arrayList.add(nail);
            } while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return arrayList;
    }

    /**
     * Inserts a new row; SQLite assigns id as the INTEGER PRIMARY KEY, and that id is not set back
     * on the Nail. Nothing here stops a second row with the same name.
     */
    public final void saveNail(Nail nail) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Dryed", nail.getDried());
        contentValues.put("NailColor", toPng(nail.getNailColor()));
        contentValues.put("NailLength", Integer.valueOf(nail.getNailLength()));
        contentValues.put("NailShine", Float.valueOf(nail.getNailShine()));
        contentValues.put("Name", nail.getName());
        contentValues.put("mOrder", Long.valueOf(nail.getOrder()));
        contentValues.put("SkinColor", Integer.valueOf(nail.getSkinColor()));
        // Stores the current local time as formatted text with a full month name, day, year and
        // 24-hour time; getNails reads it back as the same string.
        contentValues.put("TimeStamp", new SimpleDateFormat("MMMMMMMMM dd, yyyy HH:mm").format(new Date()));
        contentValues.put("TitleImage", toPng(nail.getTitleImage()));
        // The nail row and its decorations are written on separately opened handles, with no
        // transaction around both.
        writableDatabase.insert("Nails", null, contentValues);
        writableDatabase.close();
        insertDecorations(nail);
    }

    /**
     * Deletes by name, so every nail with that name and all their decoration rows are removed.
     */
    public final void deleteNail(String nailName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Nails", "Name=?", new String[]{String.valueOf(nailName)});
        writableDatabase.delete("Decorations", "Name=?", new String[]{String.valueOf(nailName)});
        writableDatabase.close();
    }

    public final void updateNail(Nail nail) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Dryed", nail.getDried());
        contentValues.put("NailColor", toPng(nail.getNailColor()));
        contentValues.put("NailLength", Integer.valueOf(nail.getNailLength()));
        contentValues.put("NailShine", Float.valueOf(nail.getNailShine()));
        contentValues.put("Name", nail.getName());
        contentValues.put("mOrder", Long.valueOf(nail.getOrder()));
        contentValues.put("SkinColor", Integer.valueOf(nail.getSkinColor()));
        contentValues.put("TimeStamp", new SimpleDateFormat("MMMMMMMMM dd, yyyy HH:mm").format(new Date()));
        contentValues.put("TitleImage", toPng(nail.getTitleImage()));
        // Rows are matched by name, not by id. A Nail whose name was changed matches no existing
        // row unless one already has the new name.
        writableDatabase.update("Nails", contentValues, "Name=?", new String[]{String.valueOf(nail.getName())});
        writableDatabase.close();
        // Unlike saveNail's insert-only step, saveDecorations clears the old decorations first.
        saveDecorations(nail);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Decorations rows have no key of their own and point to a nail only through the Name
        // text.
        sQLiteDatabase.execSQL("CREATE TABLE Nails (id INTEGER PRIMARY KEY, Dryed BOOLEAN,NailColor BLOB,NailLength INTEGER,NailShine FLOAT,Name VARCHAR(100),mOrder DOUBLE,SkinColor INTEGER,TimeStamp VARCHAR(100),TitleImage BLOB )");
        sQLiteDatabase.execSQL("CREATE TABLE Decorations (DecorationId INTEGER,CenterX FLOAT,CenterY FLOAT,ImageName VARCHAR(100),ImageId INTEGER,Name VARCHAR(100) REFERENCES Name(Nails))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops both tables, and with them all saved nails, then recreates the
        // same schema as onCreate.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS Nails");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS Decorations");
        sQLiteDatabase.execSQL("CREATE TABLE Nails (id INTEGER PRIMARY KEY, Dryed BOOLEAN,NailColor BLOB,NailLength INTEGER,NailShine FLOAT,Name VARCHAR(100),mOrder DOUBLE,SkinColor INTEGER,TimeStamp VARCHAR(100),TitleImage BLOB )");
        sQLiteDatabase.execSQL("CREATE TABLE Decorations (DecorationId INTEGER,CenterX FLOAT,CenterY FLOAT,ImageName VARCHAR(100),ImageId INTEGER,Name VARCHAR(100) REFERENCES Name(Nails))");
    }
}
