package com.zalvania.morenails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest extends AppTest {

    @Test
    public void soundsLoadOnceAtStartAndPlay() throws Exception {
        SoundManager sounds = SoundManager.getInstance();
        assertFalse(sounds.playSound(sounds.skinToneSound, RuntimeEnvironment.getApplication()));
        ChooseSkintoneActivity a = skintone();
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        SoundPool pool = (SoundPool) f.get(sounds);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.backforwardaudio));
        sounds.loadSounds(a);
        assertSame(pool, f.get(sounds));
        a.changeSkintone(a.findViewById(R.id.skintone3));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.skintoneaudio));
    }
}
