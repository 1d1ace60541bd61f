/*
 * Ignores the prepared callback of the dryer sound player.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

final class NoOpPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public final void onPrepared(MediaPlayer mp) {}
	}
