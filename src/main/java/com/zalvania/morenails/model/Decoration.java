package com.zalvania.morenails.model;

/**
 * One gem placed on the nail. decorationId is also the id of the gem's view, centerX and centerY
 * are its left and top margins, and imageId is its drawable.
 */
public final class Decoration {
    public int decorationId;
    public float centerX;
    public float centerY;
    public int imageId;
    public String imageName;
    public int width;
    public int height;
    public boolean selected;
    public boolean removed;
}
