/*
 * Gives the nail passed in a new drawing view fitted with a round-stroke pen and an erasing pen.
 * It then returns the nail's clip mask, shine, gems, capture, name, id and dried flag to their
 * starting values. save() does all of this and may be called again for each new design.
 */
package com.zalvania.morenails.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zalvania.morenails.DrawingView;
import com.zalvania.morenails.model.Nail;

import java.util.ArrayList;

/**
 * Readies a nail for a new design: a blank drawing view, no clipping, shine or gems. The skin tone
 * is kept.
 */
public final class SkinSaver {
    private final Context context;
    private final Nail nail;

    public SkinSaver(Context context, Nail nail) {
        this.context = context;
        this.nail = nail;
    }

    public final void save() {
        // Each call makes a new view, so the old design's strokes leave with the old view rather
        // than being erased.
        DrawingView drawingView = new DrawingView(context);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        drawingView.setPaint(paint);

        // The clean paint erases what it strokes over.
        Paint cleanPaint = new Paint();
        cleanPaint.setAntiAlias(true);
        cleanPaint.setColor(Color.TRANSPARENT);
        cleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cleanPaint.setStyle(Paint.Style.STROKE);
        cleanPaint.setStrokeCap(Paint.Cap.ROUND);
        drawingView.setClean(cleanPaint);

        nail.setDrawingView(drawingView);
        nail.setMaskIndex(0);
        nail.setShineAlpha(0);
        // A new list, so code still holding the old decorations list no longer changes this nail.
        nail.setDecorations(new ArrayList());
        nail.setCapture(null);
        nail.setName(null);
        nail.setId(0);
        nail.setDried(Boolean.FALSE);
    }
}
