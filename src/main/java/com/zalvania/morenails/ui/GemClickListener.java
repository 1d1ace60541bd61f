/*
 * Handles taps on the gem type buttons that NailDesigner.init builds, working only through
 * NailDesigner's shared static fields. A tap opens the unlock panel for a gem, switches the open
 * panel to another gem, or closes it when the same gem is tapped again; id 14 calls openMarketPage
 * instead. Each open or switch records in selectedUnlocked whether the gem's slot is unlocked,
 * which UnlockClickListener reads later.
 */
package com.zalvania.morenails.ui;

import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.ChooseSkintoneActivity;
import com.zalvania.morenails.NailActivity;

final class GemClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			if (NailDesigner.selectedGem == v.getId()) {
				// Tapping on the same gem type that is currently selected closes the panel
				ViewGroup scrollParent = (ViewGroup) NailDesigner.scrollView.getParent();
				// The panel is detached as well as hidden; the open branch below adds it back to
				// panelLayout.
				scrollParent.removeView(NailDesigner.scrollView);
				NailDesigner.scrollView.setVisibility(View.GONE);
				NailDesigner.selectedGem = -1;
				v.getBackground().setAlpha(255);
				NailDesigner.selectedUnlocked = false;

				v.invalidate();
			}
			else if (NailDesigner.selectedGem != -1 && v.getId() != 14) {
				// Tapping on a different gem when one has already been selected switches the panel

				// Change "selected" markup
				NailDesigner.selectedGem = v.getId();
				v.getBackground().setAlpha(150);

				// Change preview image
				String filename = "gems" + String.format("%02d", v.getId()) + "_unlock";
				// For gem 3 this looks up gems03_unlock; a name with no drawable gives 0.
				int resId = NailDesigner.getResourceId(filename, "drawable");
				NailDesigner.previewImage.setImageResource(resId);

				// Change selected markup
				NailDesigner.selectedView.getBackground().setAlpha(255);
				// selectedView still holds the previous gem here, so its alpha is reset before it
				// is replaced.
				NailDesigner.selectedView = v;
				// The slot is the gem id plus 3, so gem 1 checks slot 3; UnlockClickListener buys
				// the same slot.
				boolean showMore = !((NailActivity) NailDesigner.context).isSlotLocked(v.getId() + 4 - 1);
				// Indices 12 to 31 are the unlock buttons with ids 13 to 32; the first 12 always
				// keep the unlock image.
				for (int i = 12; i < 32; i++) {
					int unlockResId = NailDesigner.getResourceId("unlock", "drawable");
					if (!showMore) unlockResId = NailDesigner.getResourceId("lock", "drawable");
					NailDesigner.gemButtons[i].setBackgroundResource(unlockResId);
				}
				NailDesigner.selectedUnlocked = showMore;

				v.invalidate();
			}
			else if (NailDesigner.selectedGem == -1 && v.getId() != 14) {
				// Open the panel
				NailDesigner.selectedView = v;
				NailDesigner.selectedGem = v.getId();
				v.getBackground().setAlpha(150);

				// Change preview image
				String filename = "gems" + String.format("%02d", v.getId()) + "_unlock";
				int resId = NailDesigner.getResourceId(filename, "drawable");
				NailDesigner.previewImage.setImageResource(resId);
				// addView throws if scrollView still has a parent, so this relies on every close
				// removing it.
				NailDesigner.panelLayout.addView(NailDesigner.scrollView);
				NailDesigner.scrollView.setVisibility(View.VISIBLE);
				boolean showMore = !((NailActivity) NailDesigner.context).isSlotLocked(v.getId() + 4 - 1);
				for (int i = 12; i < 32; i++) {
					int unlockResId = NailDesigner.getResourceId("unlock", "drawable");
					if (!showMore) unlockResId = NailDesigner.getResourceId("lock", "drawable");
					NailDesigner.gemButtons[i].setBackgroundResource(unlockResId);
				}
				NailDesigner.selectedUnlocked = showMore;

				v.invalidate();
			} else if (v.getId() == 14) {
				// House ad button
				ChooseSkintoneActivity.openMarketPage(NailDesigner.context);
			}
		}
	}
