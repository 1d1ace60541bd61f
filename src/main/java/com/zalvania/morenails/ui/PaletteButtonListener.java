/*
 * Handles taps on the four palette buttons, whose ids 1 to 4 are stored in PaletteMenu.selectedId.
 * Tapping the open palette closes the swatch picker, tapping another switches the preview and
 * highlight, and tapping with none open attaches the picker. Both opening cases set swatches 9 to
 * 24 to the lock or unlock image from isSlotLocked(id - 1) and store the answer in unlocked, which
 * ColorItemListener reads.
 */
package com.zalvania.morenails.ui;

import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.NailActivity;

final class PaletteButtonListener implements View.OnClickListener
{

	@Override
	public void onClick(final View v) {
		if (PaletteMenu.selectedId == v.getId()) {
			((ViewGroup) PaletteMenu.colorScroll.getParent()).removeView(PaletteMenu.colorScroll);
			PaletteMenu.colorScroll.setVisibility(View.GONE);
			PaletteMenu.selectedId = -1;
			v.getBackground().setAlpha(255);
			PaletteMenu.unlocked = false;
			v.invalidate();
		}
		else if (PaletteMenu.selectedId != -1) {
			PaletteMenu.selectedId = v.getId();
			// Alpha 150 dims the chosen button as the selection mark; 255 restores the previous
			// one.
			v.getBackground().setAlpha(150);
			final int resourceId = PaletteMenu.getResourceId("palette0" + v.getId(), "drawable");
			PaletteMenu.previewImage.setImageResource(resourceId);
			PaletteMenu.selectedView.getBackground().setAlpha(255);
			PaletteMenu.selectedView = v;
			final boolean b = !((NailActivity) PaletteMenu.context).isSlotLocked(v.getId() - 1);
			for (int i = 8; i < 24; ++i) {
				int resourceId2 = PaletteMenu.getResourceId("unlock", "drawable");
				if (!b) {
					resourceId2 = PaletteMenu.getResourceId("lock", "drawable");
				}
				PaletteMenu.penButtons[i].setBackgroundResource(resourceId2);
			}
			PaletteMenu.unlocked = b;
			v.invalidate();
		}
		else if (PaletteMenu.selectedId == -1) {
			PaletteMenu.selectedView = v;
			PaletteMenu.selectedId = v.getId();
			v.getBackground().setAlpha(150);
			final int resourceId3 = PaletteMenu.getResourceId("palette0" + v.getId(), "drawable");
			PaletteMenu.previewImage.setImageResource(resourceId3);
			// Closing detached the picker from its parent, so it must be added back here before it
			// can show.
			PaletteMenu.pickerContainer.addView(PaletteMenu.colorScroll);
			PaletteMenu.colorScroll.setVisibility(View.VISIBLE);
			final boolean b2 = !((NailActivity) PaletteMenu.context).isSlotLocked(v.getId() - 1);
			for (int j = 8; j < 24; ++j) {
				int resourceId4 = PaletteMenu.getResourceId("unlock", "drawable");
				if (!b2) {
					resourceId4 = PaletteMenu.getResourceId("lock", "drawable");
				}
				PaletteMenu.penButtons[j].setBackgroundResource(resourceId4);
			}
			PaletteMenu.unlocked = b2;
			v.invalidate();
		}
	}
}
