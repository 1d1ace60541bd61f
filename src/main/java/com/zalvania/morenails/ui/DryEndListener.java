package com.zalvania.morenails.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zalvania.morenails.model.Nail;

/**
 * Second half of the drying run: switches the dryer image off and shows Next, then marks the nail
 * dried.
 */
final class DryEndListener implements Animation.AnimationListener {
			final DryStartListener parent;
			
			DryEndListener(DryStartListener parent) {
				this.parent = parent;
			}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				NailDryer.dryerImage.setBackgroundResource(NailDryer.toResId);
				NailDryer.nextButton.setVisibility(View.VISIBLE);
				Nail.getCurrent().setDried(Boolean.valueOf(true));
				// Clearing the flag lets the next dryNails call start a new run.
				NailDryer.dryingActive = false;

				// Free the resources
				NailDryer.player = null;				
				NailDryer.rotateAnim = null;
				NailDryer.rotateBackAnim = null;
				NailDryer.dryingView = null;
				NailDryer.dryerImage = null;
				NailDryer.nextButton = null;
				
			}			
			
			@Override
			public final void onAnimationRepeat(Animation animation) {}
			
			@Override
			public final void onAnimationStart(Animation animation) {}
		}
