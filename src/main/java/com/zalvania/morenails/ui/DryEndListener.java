package com.zalvania.morenails.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zalvania.morenails.model.Nail;

/**
 * Second half of the drying run: shows the hardened nail and the result view, then marks the nail
 * dried.
 */
final class DryEndListener implements Animation.AnimationListener {
			final DryStartListener parent;
			
			DryEndListener(DryStartListener parent) {
				this.parent = parent;
			}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				NailDryer.nailImage.setBackgroundResource(NailDryer.toResId);
				NailDryer.resultImage.setVisibility(View.VISIBLE);
				Nail.getCurrent().setDried(Boolean.valueOf(true));
				// Clearing the flag lets the next dryNails call start a new run.
				NailDryer.dryingActive = false;

				// Free the resources
				NailDryer.player = null;				
				NailDryer.rotateAnim = null;
				NailDryer.rotateBackAnim = null;
				NailDryer.dryingView = null;
				NailDryer.nailImage = null;
				NailDryer.resultImage = null;
				
			}			
			
			@Override
			public final void onAnimationRepeat(Animation animation) {}
			
			@Override
			public final void onAnimationStart(Animation animation) {}
		}
