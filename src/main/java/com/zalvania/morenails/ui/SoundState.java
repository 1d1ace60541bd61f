package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

/**
 * Static holder for the buffer's sound player and the touch offset of its drag.
 */
public final class SoundState {
    public static int dragOffsetX;
    public static MediaPlayer player;
    public static int dragOffsetY;
}
