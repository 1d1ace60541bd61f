/*
 * Ignores playback completion of the dryer sound player.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

final class NoOpCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public final void onCompletion(MediaPlayer mp) {}
	}
