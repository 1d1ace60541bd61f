/*
 * Item-click handler for the saved-nails list: it copies every stored field of the tapped nail
 * into the shared settings object and loads its bitmap into the drawing view. It then closes the
 * list, leaving the next screen to show the restored design.
 */
package com.zalvania.morenails;

import android.view.View;
import android.widget.AdapterView;

import com.zalvania.morenails.model.Nail;

final class NailItemSelectListener implements AdapterView.OnItemClickListener {
    final NailsListActivity activity;

    NailItemSelectListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view,int position, long id) {
    	activity.settings.setSkinTone(((Nail)activity.nails.get(position)).getSkinTone());
    	activity.settings.setBitmap(((Nail)activity.nails.get(position)).getBitmap());
    	activity.settings.setNailLength(((Nail)activity.nails.get(position)).getNailLength());
    	activity.settings.setPolishColor(((Nail)activity.nails.get(position)).getPolishColor());
    	activity.settings.setId(((Nail)activity.nails.get(position)).getId());
    	activity.settings.setNailShape(((Nail)activity.nails.get(position)).getNailShape());
    	activity.settings.setDecoration(((Nail)activity.nails.get(position)).getDecoration());
    	activity.settings.setGlossy(((Nail)activity.nails.get(position)).getGlossy());
    	activity.settings.setPattern(((Nail)activity.nails.get(position)).getPattern());
    	activity.settings.setTitle(((Nail)activity.nails.get(position)).getTitle());
    	// loadBitmap keeps its own mutable copy, so later painting does not touch the stored
    	// nail's bitmap.
    	activity.settings.getDrawingView().loadBitmap(((Nail)activity.nails.get(position)).getBitmap());
    	// Marks the loaded picture as the background so initBackground will not cover it with the
    	// base coat.
    	activity.settings.getDrawingView().setBackgroundAlreadySet(true);
    	activity.finish();
    }
}
