/*
 * Scatters small bit images over a RelativeLayout and flies each one off the top of the screen.
 * Start points are fractions of the DisplayState screen size: four on tablets and one on phones.
 * Each point gets a number of coin-flip attempts. UiResetTask sets backgrounds on the static views
 * and reads the static context, so these fields must be assigned before either scatterBits or that
 * task runs.
 */
package com.zalvania.morenails.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvania.morenails.DisplayState;

import java.util.Random;

public final class BitSpawner
{
    public static ImageView maskView;
    public static Context appContext;
    public static ImageButton clipButton;
    public static ImageButton growButton;

    /**
     * Returns the id from Resources.getIdentifier, which is 0 when the app package has no resource
     * of that name and type.
     */
    public static int resolveResourceId(
            final Context context,
            final String name,
            final String type
    ) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void scatterBits(final RelativeLayout parentLayout) {
        final Random random = new Random();
        int numberOfBits = 7;
        Point[] distributionPoints;

        // Tablets try 3 bits at each of four points, up to 12; phones try 7 at one point. A 1080
        // by 1920 phone puts that point at 270, 362.
        if (DisplayState.isTablet) {
            distributionPoints = new Point[]{
                    new Point((int) (DisplayState.screenWidth / 7.9), (int) (DisplayState.screenHeight / 1.4)),
                    new Point((int) (DisplayState.screenWidth / 2.7), (int) (DisplayState.screenHeight / 2.17)),
                    new Point((int) (DisplayState.screenWidth / 1.62), (int) (DisplayState.screenHeight / 2.84)),
                    new Point((int) (DisplayState.screenWidth / 1.23), (int) (DisplayState.screenHeight / 1.98))
            };
            numberOfBits = 3;
        } else {
            distributionPoints = new Point[]{
                    new Point(
                            (int) (DisplayState.screenWidth / 4.0),
                            (int) (DisplayState.screenHeight / 5.3)
                    )
            };
        }

        for (int i = 0; i < distributionPoints.length; i++) {
            for (int j = 0; j < numberOfBits; j++) {
                // Each attempt is kept with even odds, so a call can add no bits at all.
                if (random.nextInt(2) != 1) continue;

                final int startX = distributionPoints[i].x;
                final int startY = distributionPoints[i].y;
                final String bitName = "bit0" + (new Random().nextInt(6) + 1);
                final int drawableId = resolveResourceId(appContext, bitName, "drawable");

                final ImageView bitImage = new ImageView(appContext);
                final RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                params.setMargins(startX, startY, 0, 0);
                bitImage.setLayoutParams(params);
                bitImage.setImageResource(drawableId);
                parentLayout.addView(bitImage);

                // Sideways travel is a random offset of up to half a screen each way, times 20: a
                // width of 1080 and a draw of 700 give 3200.
                final int moveX = (random.nextInt(DisplayState.screenWidth) - DisplayState.screenWidth / 2) * 20;
                final int moveY = DisplayState.screenHeight * -1;

                final TranslateAnimation animation =
                        new TranslateAnimation(0.0f, moveX, 0.0f, moveY);
                // Path length in pixels times 100, divided by animationSpeed, which must be
                // nonzero; a move of 3200 by -1920 has length 3731, so the duration is 373100 over
                // the speed.
                final int animationDuration =
                        (int) Math.sqrt(moveX * moveX + moveY * moveY) * 100 / DisplayState.animationSpeed;
                animation.setDuration(animationDuration);
                // Keeps each bit at its end offset rather than snapping back to its start margin.
                animation.setFillAfter(true);
                bitImage.startAnimation(animation);
            }
        }
    }
}
