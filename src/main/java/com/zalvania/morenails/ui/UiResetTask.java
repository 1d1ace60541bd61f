/*
 * Returns the nail screen to its starting look: the grow and clip buttons show their off images,
 * the mask shows mask00 and the nail stage goes to 0. The clip button is shown and the grow button
 * hidden. It reads BitSpawner's static context and views, which must be set first.
 */
package com.zalvania.morenails.ui;

import android.view.View;

import com.zalvania.morenails.model.Nail;

public final class UiResetTask implements Runnable
{
    @Override
    public void run() {
        final int growButtonRes =
                BitSpawner.resolveResourceId(BitSpawner.appContext, "grow_off", "drawable");
        BitSpawner.growButton.setBackgroundResource(growButtonRes);
        Nail.getInstance().setNailStage(0);
        final int clipButtonRes =
                BitSpawner.resolveResourceId(BitSpawner.appContext, "clipbtn00_off", "drawable");
        BitSpawner.clipButton.setBackgroundResource(clipButtonRes);
        final int maskViewRes =
                BitSpawner.resolveResourceId(BitSpawner.appContext, "mask00", "drawable");
        BitSpawner.maskView.setBackgroundResource(maskViewRes);
        BitSpawner.clipButton.setVisibility(View.VISIBLE);
        // The hidden grow button still takes up its layout space.
        BitSpawner.growButton.setVisibility(View.INVISIBLE);
    }
}
