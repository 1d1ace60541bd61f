// Stand-in for the ad service's banner view: a ViewGroup that "loads" an empty, blank banner.
// The load result is reported to the listener later, posted on the main looper, because callers
// set the listener after the load call returns. Offline, the load fails with a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
    /** Standard banner size in dp, used once a banner has loaded. */
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** Loads a banner; the result reaches the listener later on the main looper. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        final int result = request.run(getContext());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(result);
            }
        });
    }

    private void report(int result) {
        if (destroyed) {
            return;
        }
        if (result == AdRequest.LOADED) {
            loaded = true;
            requestLayout();
        }
        AdListener current = listener;
        if (current == null) {
            return;
        }
        if (result == AdRequest.LOADED) {
            current.onAdLoaded();
        } else {
            current.onAdFailedToLoad(result);
        }
    }

    /** Destroys the view: pending results are dropped and later loads are ignored. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** Pauses the view; a blank banner has nothing to pause. */
    public void pause() {
    }

    /** Resumes the view. */
    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is shown until a banner loads; then it takes the standard banner size.
        int width = 0;
        int height = 0;
        if (loaded) {
            float density = getResources().getDisplayMetrics().density;
            width = Math.round(BANNER_WIDTH_DP * density);
            height = Math.round(BANNER_HEIGHT_DP * density);
        }
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, right - left, bottom - top);
            }
        }
    }
}
