/*
 * Takes no action when the drag sound that NailDragger creates finishes.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

final class DragCompletionListener implements MediaPlayer.OnCompletionListener
{

	@Override
	public void onCompletion(
			final MediaPlayer mp
			) 
	{
	}

}
