/*
 * Handles taps on the unlock grid: it either starts a purchase for the open gem's slot or places
 * the tapped gem and closes the panel.
 */
package com.zalvania.morenails.ui;

import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.NailActivity;
import com.zalvania.morenails.SoundManager;

final class UnlockClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Ids above 12 on a locked gem buy slot selectedGem + 3, the slot GemClickListener
			// checked; ids 1 to 12 always place.
			if (!NailDesigner.selectedUnlocked && v.getId() > 12) ((NailActivity) NailDesigner.context).purchaseProduct(NailDesigner.selectedGem + 4 - 1);
			else {				
			    if (!SoundManager.getInstance().playSound(SoundManager.getInstance().gemsSound, NailDesigner.context)) SoundManager.getInstance().loadSounds(NailDesigner.context);
				ViewGroup scrollParent = (ViewGroup) NailDesigner.scrollView.getParent();
				scrollParent.removeView(NailDesigner.scrollView);
				NailDesigner.scrollView.setVisibility(View.GONE);
				NailDesigner.selectedView.getBackground().setAlpha(255);
				NailDesigner.placeGem(v.getId());
				// placeGem reads selectedGem, so it is cleared only afterwards.
				NailDesigner.selectedGem = -1;
			}
		}
	}
