/*
 * Handles a tap on a swatch from PaletteMenu's grid. While the palette is locked, swatches 9 to 24
 * start a purchase for slot selectedId - 1. Otherwise the tap sets the nail colour from
 * palette<selectedId>_<swatch id>, refreshes the pen, plays the polish sound and closes the
 * picker.
 */
package com.zalvania.morenails.ui;

import android.view.View;
import android.view.ViewGroup;

import com.zalvania.morenails.NailActivity;
import com.zalvania.morenails.SoundManager;
import com.zalvania.morenails.model.Nail;

final class ColorItemListener implements View.OnClickListener
{

	@Override
	public void onClick(final View v) {
		if (!PaletteMenu.unlocked && v.getId() > 8) {
			((NailActivity) PaletteMenu.context).purchaseProduct(PaletteMenu.selectedId - 1);
		}
		else {
			final int resourceId = PaletteMenu.getResourceId("palette" + PaletteMenu.selectedId + "_" + v.getId(), "color");
			Nail.getInstance().setColorResId(resourceId);
			PaletteMenu.updatePenPreview();
			// A false result only loads the sounds; this tap does not try to play again.
			if (!SoundManager.getInstance().playSound(SoundManager.getInstance().polishSound, PaletteMenu.context)) {
				SoundManager.getInstance().loadSounds(PaletteMenu.context);
			}
			((ViewGroup) PaletteMenu.colorScroll.getParent()).removeView(PaletteMenu.colorScroll);
			PaletteMenu.colorScroll.setVisibility(View.GONE);
			PaletteMenu.selectedId = -1;
			PaletteMenu.selectedView.getBackground().setAlpha(255);
		}
	}
}
