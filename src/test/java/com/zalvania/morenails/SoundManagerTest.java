/*
 * Checks the SoundManager singleton. Before any screen loads sounds, playSound reports false.
 * Opening the skin-tone screen loads the pool and plays the back/forward sound, calling loadSounds
 * again keeps the same SoundPool, and changing the tone plays the skin-tone sound.
 */
package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest extends AppTest {

    @Test
    public void soundsLoadOnceAtStartAndPlay() throws Exception {
        SoundManager sounds = SoundManager.getInstance();
        // No screen has loaded the sounds yet, so playing must fail.
        assertFalse(sounds.playSound(sounds.skinToneSound, RuntimeEnvironment.getApplication()));
        ChooseSkintoneActivity a = skintone();
        android.media.SoundPool pool = soundPool();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.backforwardaudio));
        sounds.loadSounds(a);
        // The same instance must come back, so a second load reuses the pool instead of replacing
        // it.
        assertSame(pool, soundPool());
        a.changeSkintone(a.findViewById(R.id.skintone3));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.skintoneaudio));
    }
}
