/*
 * Single shared sound player: the instance comes from getInstance, loadSounds fills a SoundPool
 * once, and playSound plays one of seven numbered effects at the music stream's current volume.
 * playSound returns false until sounds are loaded, which callers use as the cue to call
 * loadSounds.
 */
package com.zalvania.morenails;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager {

	private SoundPool soundPool = null;
	/**
	 * Maps each of the seven sound numbers below to the SoundPool id returned by load.
	 */
	private HashMap soundIds = null;
	private static SoundManager instance = null;
	private static boolean soundsLoaded = false;
	
	public int backForwardSound = 1;
	public int skinToneSound = 2;
	public int clipperSound = 3;
	public int growthSound = 4;
	public int polishSound = 5;
	public int gemsSound = 6;
	public int cameraSound = 7;
	
	protected SoundManager() { }

	public final void loadSounds(Context ctx)	{
		if(soundPool == null)	{
			// Up to 7 streams play at once, on the music stream.
			soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 100);
			soundIds = new HashMap();
			soundIds.put(backForwardSound, soundPool.load(ctx, R.raw.backforwardaudio, 1));
			soundIds.put(skinToneSound, soundPool.load(ctx, R.raw.skintoneaudio, 1));
			soundIds.put(clipperSound, soundPool.load(ctx, R.raw.nailclippersound, 1));
			soundIds.put(growthSound, soundPool.load(ctx, R.raw.growthaudio, 1));
			soundIds.put(polishSound, soundPool.load(ctx, R.raw.nailpolishaudio, 1));
			soundIds.put(gemsSound, soundPool.load(ctx, R.raw.gemsaudio, 1));
			soundIds.put(cameraSound, soundPool.load(ctx, R.raw.cameraaudio, 1));
	        soundsLoaded = true;
		}
	}
	
	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public static synchronized SoundManager getInstance() {
	      if(instance == null)
	    	  instance = new SoundManager();

	      return instance;
	}
	
	// Returns false when the sounds have not been loaded yet
	public final boolean playSound(int sound, Context ctx) {
		// False here tells callers to call loadSounds; nothing plays.
		if(soundPool == null || soundIds == null)
			return false;
					
        if (!soundsLoaded)
            return true;
        
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Left and right volume is the music stream's share of its maximum; for example, level 5
        // of 15 gives about 0.33.
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            
        // Priority 1, no looping, normal rate; only the seven numbers defined above have an entry
        // in soundIds.
        soundPool.play((Integer) soundIds.get(sound), volume, volume, 1, 0, (float) 1);
		
        return true;
	}
}
