package com.zalvania.morenails.ui;

import android.view.animation.Animation;

/**
 * First half of the drying run. At the start of the rotation it plays the sound and switches the
 * dryer image on. At the end it rotates back and hands over to DryEndListener.
 */
final class DryStartListener implements Animation.AnimationListener {
		@Override
		public final void onAnimationEnd(Animation animation) {
			NailDryer.dryingView.startAnimation(NailDryer.rotateBackAnim);
			NailDryer.rotateBackAnim.setAnimationListener(new DryEndListener(this));
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {}

		@Override
		public final void onAnimationStart(Animation animation) {
			NailDryer.player.start();
			NailDryer.dryerImage.setBackgroundResource(NailDryer.fromResId);
		}
	}
