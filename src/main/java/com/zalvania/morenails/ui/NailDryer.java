package com.zalvania.morenails.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvania.morenails.R;

/**
 * Static state for one drying run at a time. dryingActive blocks a second start until
 * DryEndListener or stopDrying clears it.
 */
public final class NailDryer {
	static boolean dryingActive = false;
	static MediaPlayer player;
	static Animation rotateAnim;
	static Animation rotateBackAnim;
	static View dryingView;
	static ImageView dryerImage;
	static ImageView nextButton;
	static int fromResId, toResId;

	public static boolean isDrying() {
		return dryingActive;
	}

	/**
	 * Clears the flag and stops the sound. The player is released and dropped only if it was
	 * playing, and running animations are not cancelled.
	 */
	public static void stopDrying() {
		if (dryingActive) {
			dryingActive = false;
			if (player.isPlaying()) {
				player.stop();
				player.release();
				player = null;
			}
		}
	}

	/**
	 * Kicks off the drying process if it hasn't been started yet. The dryer sound starts
	 * together with the rotation; after rotating back, the dryer image is switched back
	 * off.
	 * @param dryingView is the view which is being rotated
	 * @param context is the activity used for reading resources
	 * @param dryerImage is the image which is switched back off after rotation finishes
	 * @param nextButton is the view which is shown after rotation finishes
	 * @param dryerOnResId is the dryer image while it runs
	 * @param dryerOffResId is the dryer image once it stops
	 */
	public static void dryNails(View dryingView, Context context, ImageView dryerImage, ImageButton nextButton, int dryerOnResId, int dryerOffResId) {
		// Calls while a run is active are ignored.
		if (!dryingActive) {
			dryingActive = true;
			
			// Init sound
			if (player == null) {
				// The player is created only when none is held. DryEndListener clears it, so each
				// run gets a new one.
				player = MediaPlayer.create(context, R.raw.naildryer);
				
				// No-op listeners
				player.setOnVideoSizeChangedListener(new NoOpVideoSizeListener());
				player.setOnPreparedListener(new NoOpPreparedListener());
				player.setOnCompletionListener(new NoOpCompletionListener());
			}

			// Load animations if needed
			if (rotateAnim == null) rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
			if (rotateBackAnim == null) rotateBackAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_back);
			NailDryer.dryingView = dryingView;
			NailDryer.dryerImage = dryerImage;
			NailDryer.nextButton = nextButton;
			NailDryer.fromResId = dryerOnResId;
			NailDryer.toResId = dryerOffResId;

			// Rotate the dryingView
			dryingView.startAnimation(rotateAnim);
			rotateAnim.setAnimationListener(new DryStartListener());
		}
	}
}
