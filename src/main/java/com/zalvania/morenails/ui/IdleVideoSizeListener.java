/*
 * Video size callback for a MediaPlayer that ignores the player, width and height.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

public final class IdleVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{

	@Override
	public void onVideoSizeChanged(
			final MediaPlayer mp,
			final int width,
			final int height
			) 
	{}
}
