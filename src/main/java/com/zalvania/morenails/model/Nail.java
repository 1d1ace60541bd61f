/*
 * Keeps every setting of one design in plain fields with no checks. Setters store the reference
 * they are given, so a bitmap or decorations list changed later by the caller also changes the
 * design. The shared instance is never cleared or replaced here. A new design therefore starts
 * with whatever the previous one left, until each field is set again.
 */
package com.zalvania.morenails.model;

import android.graphics.Bitmap;

import com.zalvania.morenails.DrawingView;

import java.util.ArrayList;
import java.util.List;

/**
 * A nail design. getInstance and getCurrent give the one being worked on; rows loaded from the
 * database are plain instances. Names that mean the same value read and write the same field.
 */
public final class Nail {
    /**
     * Created on the first getInstance call. getInstance is synchronized, so two threads calling
     * it at the same time cannot create two instances, and getCurrent goes through the same lock.
     */
    private static Nail instance = null;

    private int id;
    private int skinTone;
    private Bitmap bitmap;
    private Bitmap preview;
    private int maskIndex;
    private float shineAlpha;
    /**
     * Starts as an empty list, so getDecorations returns a list rather than null unless
     * setDecorations has been given null.
     */
    private List<Decoration> decorations = new ArrayList<Decoration>();
    private String name;
    private int colorResId;
    private DrawingView drawingView;
    private Boolean dried = Boolean.FALSE;
    private long order;
    private String timeStamp;
    private int penSize;
    private int nailShape;
    private int pattern;

    public static synchronized Nail getInstance() {
        if (instance == null) {
            instance = new Nail();
        }
        return instance;
    }

    public static Nail getCurrent() {
        return getInstance();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getSkinTone() { return skinTone; }
    public void setSkinTone(int skinTone) { this.skinTone = skinTone; }
    /**
     * Differs from setSkinTone only in the case of one letter; both, like setSkinColor, write
     * skinTone.
     */
    public void setSkintone(int skinTone) { this.skinTone = skinTone; }
    public int getSkinColor() { return skinTone; }
    public void setSkinColor(int skinTone) { this.skinTone = skinTone; }

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    /**
     * getNailColor and getCapture return the same field as getBitmap, and each of their setters
     * overwrites it.
     */
    public Bitmap getNailColor() { return bitmap; }
    public void setNailColor(Bitmap bitmap) { this.bitmap = bitmap; }
    public Bitmap getCapture() { return bitmap; }
    public void setCapture(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getTitleImage() { return preview; }
    public void setTitleImage(Bitmap preview) { this.preview = preview; }
    /**
     * setPreview and setTitleImage both write preview, which getTitleImage reads and NailsAdapter
     * shows as the row image.
     */
    public void setPreview(Bitmap preview) { this.preview = preview; }

    public int getMaskIndex() { return maskIndex; }
    public void setMaskIndex(int maskIndex) { this.maskIndex = maskIndex; }
    /**
     * getNailLength, setNailLength and setNailStage all read or write maskIndex.
     */
    public int getNailLength() { return maskIndex; }
    public void setNailLength(int maskIndex) { this.maskIndex = maskIndex; }
    public void setNailStage(int maskIndex) { this.maskIndex = maskIndex; }

    public float getShineAlpha() { return shineAlpha; }
    public void setShineAlpha(float shineAlpha) { this.shineAlpha = shineAlpha; }
    /**
     * getNailShine, getGlossy and their setters all share shineAlpha with getShineAlpha.
     */
    public float getNailShine() { return shineAlpha; }
    public void setNailShine(float shineAlpha) { this.shineAlpha = shineAlpha; }
    public float getGlossy() { return shineAlpha; }
    public void setGlossy(float shineAlpha) { this.shineAlpha = shineAlpha; }

    public List<Decoration> getDecorations() { return decorations; }
    public void setDecorations(List<Decoration> decorations) { this.decorations = decorations; }
    /**
     * Both delegate to the plural accessors, so the singular and plural names share one list.
     */
    public List<Decoration> getDecoration() { return getDecorations(); }
    public void setDecoration(List<Decoration> decorations) { setDecorations(decorations); }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return name; }
    public void setTitle(String name) { this.name = name; }

    public int getColorResId() { return colorResId; }
    public void setColorResId(int colorResId) { this.colorResId = colorResId; }
    public int getPolishColor() { return colorResId; }
    public void setPolishColor(int colorResId) { this.colorResId = colorResId; }

    public DrawingView getDrawingView() { return drawingView; }
    public void setDrawingView(DrawingView drawingView) { this.drawingView = drawingView; }
    /**
     * Returns the same view as getDrawingView; there is no setter under this name.
     */
    public DrawingView getNailView() { return drawingView; }

    public Boolean getDried() { return dried; }
    public void setDried(Boolean dried) { this.dried = dried; }
    /**
     * setDried may store null, which this treats like false, because Boolean.TRUE.equals(null) is
     * false.
     */
    public boolean isComplete() { return Boolean.TRUE.equals(dried); }

    public long getOrder() { return order; }
    public void setOrder(long order) { this.order = order; }

    /**
     * Stored as text exactly as given, and NailsAdapter shows it unchanged as the row date.
     */
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    public int getPenSize() { return penSize; }
    public void setPenSize(int penSize) { this.penSize = penSize; }

    public int getNailShape() { return nailShape; }
    public void setNailShape(int nailShape) { this.nailShape = nailShape; }

    public int getPattern() { return pattern; }
    public void setPattern(int pattern) { this.pattern = pattern; }
}
