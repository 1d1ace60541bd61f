/*
 * Builds the start activity and checks that creating it fills shared state: the screen width, the
 * tablet flag, the nail's drawing view and the loaded sounds. Until 1600 ms of splash pass, the
 * start button is ignored and the background stays empty. After that, the button opens the
 * skin-tone screen.
 */
package com.zalvania.morenails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.zalvania.morenails.model.Nail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startReadiesTheAppAndStartWorksAfterTheSplash() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A width of 320 and a non-tablet flag follow from Robolectric's default screen
        // configuration.
        assertEquals(320, DisplayState.screenWidth);
        assertFalse(DisplayState.isTablet);
        assertNotNull(Nail.getInstance().getDrawingView());
        assertTrue(SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, activity));

        // Clicks before the splash ends do nothing.
        activity.findViewById(R.id.startButton).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(activity.findViewById(R.id.backgroundImageView).getBackground());

        // 1600 ms matches the splash time used by StartApp.
        wait(1600);
        assertNotNull(((ImageView) activity.findViewById(R.id.backgroundImageView)).getBackground());
        activity.findViewById(R.id.startButton).performClick();
        next(ChooseSkintoneActivity.class);
    }
}
