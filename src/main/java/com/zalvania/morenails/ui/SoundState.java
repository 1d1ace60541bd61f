package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

/**
 * Static holder for the current sound index, its player and the sound count.
 */
public final class SoundState {
    public static int soundIndex;
    public static MediaPlayer player;
    public static int soundCount;
}
