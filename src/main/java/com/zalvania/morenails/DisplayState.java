package com.zalvania.morenails;

/**
 * Process-wide mutable state shared by screens. A houseAdX of 0 means no position has been
 * computed yet.
 */
public final class DisplayState {
    public static boolean fourFingers;
    public static int houseAdX = 0;
    public static int houseAdY = 0;
    public static boolean houseAdVisible = false;
    public static boolean houseAdEnabled = false;
    public static int screenDensity;
    public static int screenHeight;
    public static int screenWidth;
    public static boolean isTablet;
    public static boolean dryAdShown = false;
    // Reference width in pixels that tool sizes are derived from.
    public static int baseSize = 640;
    // Divides a fling distance in BitSpawner: 50 gives about 2 ms a pixel.
    public static int animationSpeed = 50;
}
