package com.zalvania.morenails.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvania.morenails.model.Decoration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Makes banners, and lays a design's gems on a layout.
 */
public final class AdLoader {
    public final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    /**
     * A new banner that has started loading. Callers add it to a layout, or set a listener that
     * does so once it has loaded.
     */
    public static AdView loadAdView(Activity activity) {
        AdView adView = new AdView(activity);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Replaces the layout's gem views with one view for each decoration not knocked off, placed and
     * numbered as NailDesigner.placeGem does, so that drags reach the context.
     */
    public final void applyDecorations(RelativeLayout layout, List decorations) {
        layout.removeAllViews();
        for (Decoration decoration : (List<Decoration>) decorations) {
            if (!decoration.removed) {
                ImageView gemImage = new ImageView(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) decoration.centerX, (int) decoration.centerY, 0, 0);
                gemImage.setLayoutParams(params);
                gemImage.setImageResource(decoration.imageId);
                gemImage.setOnTouchListener((View.OnTouchListener) context);
                gemImage.setId(decoration.decorationId);
                layout.addView(gemImage);
            }
        }
    }
}
