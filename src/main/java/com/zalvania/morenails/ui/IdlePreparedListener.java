/*
 * Prepared callback for a MediaPlayer that takes no action.
 */
package com.zalvania.morenails.ui;

import android.media.MediaPlayer;

public final class IdlePreparedListener implements MediaPlayer.OnPreparedListener
{

	@Override
	public void onPrepared( final MediaPlayer mp ) 
	{}

}
