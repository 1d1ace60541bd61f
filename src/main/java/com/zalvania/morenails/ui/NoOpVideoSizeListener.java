/*
 * Ignores video size changes reported by the dryer sound player.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

final class NoOpVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
		@Override
		public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}
	}
