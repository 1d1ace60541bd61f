/*
 * Screen where the user picks one of seven skin tones for the shared Nail settings object before
 * moving on to NailActivity. Tapping a tone stores its number through setSkintone and plays a
 * sound. The back and next actions both place the house-ad close button, play the navigation sound
 * and finish the screen. The close button's position is computed once from the measured layout and
 * cached in DisplayState, where later screens reuse it. A banner ad is loaded at creation and
 * paused, resumed and destroyed with the activity.
 */
package com.zalvania.morenails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.util.AdLoader;
import com.google.android.gms.ads.AdView;

public class ChooseSkintoneActivity extends Activity {
    AdView adView;
    /**
     * Makes showHouseAd add the close button at most once per activity instance; onCreate resets
     * it.
     */
    boolean houseAdAdded;
    private Nail settings = Nail.getInstance();

    /**
     * A houseAdX of 0 means the position has not been computed yet. The close button is then
     * centred in the parent layout and pulled up and left by a padding that grows with the layout
     * width. Example: width 720 and a button 80 wide give (720-80)/2-40 = 280. The layout must
     * already be measured, which holds once the user taps back or next.
     */
    private void positionHouseAd() {
        int padding;
        if (DisplayState.houseAdX == 0) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentLayout);
            ImageButton closeBtn = (ImageButton) findViewById(R.id.house_ad_button);
            if (layout.getMeasuredWidth() == 240) {
                padding = 10;
            } else if (layout.getMeasuredWidth() < 600) {
                padding = 20;
            } else {
                padding = 40;
            }
            DisplayState.houseAdX = ((layout.getMeasuredWidth() - closeBtn.getMeasuredWidth()) / 2) - padding;
            DisplayState.houseAdY = ((layout.getMeasuredHeight() - closeBtn.getMeasuredHeight()) / 2) - padding;
        }
        showHouseAd();
    }

    /**
     * Opens the other app's store listing through the market: scheme. When no installed app
     * handles that scheme, it falls back to the web listing.
     */
    public static void openMarketPage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.otherapp")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.otherapp")));
        }
    }

    /**
     * Does nothing until positionHouseAd has stored a positive houseAdX. The first call after that
     * adds a close button at the cached margins inside the house_ad layout, keeps that layout
     * hidden and raises it above its siblings; onResume sets its visibility later.
     */
    private void showHouseAd() {
        if (!this.houseAdAdded && DisplayState.houseAdX > 0) {
            ImageButton closeBtn = new ImageButton(this);
            closeBtn.setBackgroundResource(R.drawable.close_btn);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeBtn.setOnClickListener(new HouseAdCloseListener(this));
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentLayout);
            closeParams.setMargins(DisplayState.houseAdX, DisplayState.houseAdY, 0, 0);
            closeBtn.setLayoutParams(closeParams);
            RelativeLayout houseAdLayout = (RelativeLayout) findViewById(R.id.house_ad);
            houseAdLayout.addView(closeBtn);
            houseAdLayout.setBackgroundColor(-1442840576);
            houseAdLayout.setVisibility(View.GONE);
            layout.bringChildToFront(houseAdLayout);
            this.houseAdAdded = true;
        }
    }

    /**
     * When playSound reports failure, the sounds are reloaded, and the current tap stays silent.
     */
    private void playNavigationSound() {
        if (!SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, getBaseContext())) {
            SoundManager.getInstance().loadSounds(getBaseContext());
        }
    }

    public void backClick(View view) {
        positionHouseAd();
        playNavigationSound();
        finish();
    }

    /**
     * Brings the tapped button's grandparent view to the front so the chosen swatch draws above
     * its neighbours. It then invalidates the level above so the new order is redrawn.
     */
    public void changeSkintone(View view) {
        int skintone;
        int[] skinLevel = {2, 5, 1, 3, 4, 6, 7};
        ((View) view.getParent().getParent()).bringToFront();
        ((View) view.getParent().getParent().getParent()).invalidate();
        if (!SoundManager.getInstance().playSound(SoundManager.getInstance().skinToneSound, getBaseContext())) {
            SoundManager.getInstance().loadSounds(getBaseContext());
        }
        // View ids map to tones 1 to 7; any other id gives 1.
        int viewId = view.getId();
        if (viewId == R.id.skintone1) {
            skintone = 1;
        } else if (viewId == R.id.skintone2) {
            skintone = 2;
        } else if (viewId == R.id.skintone3) {
            skintone = 3;
        } else if (viewId == R.id.skintone4) {
            skintone = 4;
        } else if (viewId == R.id.skintone5) {
            skintone = 5;
        } else if (viewId == R.id.skintone6) {
            skintone = 6;
        } else if (viewId == R.id.skintone7) {
            skintone = 7;
        } else {
            skintone = 1;
        }
        this.settings.setSkintone(skintone);
        int toneIndex = -1;
        int i2 = 0;
        while (true) {
            if (i2 >= skinLevel.length - 1) {
                break;
            }
            if (skinLevel[i2] == skintone) {
                toneIndex = i2;
                break;
            }
            i2++;
        }
        if (toneIndex != -1) {
            while (toneIndex < skinLevel.length - 1) {
                skinLevel[toneIndex] = skinLevel[toneIndex + 1];
                toneIndex++;
            }
            skinLevel[skinLevel.length - 1] = skintone;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skintone);
        // Brings each swatch to the front in this order, so the last one, tone 7, ends up on top.
        // Ids are looked up by the name skintone<n>, and any exception, such as a missing id,
        // finishes the activity.
        int[] skinTones = {2, 5, 1, 3, 4, 6, 7};
        try {
            for (int i = 0; i < skinTones.length; i++) {
                int resId = getResources().getIdentifier("skintone" + skinTones[i], "id", getPackageName());
                ((View) findViewById(resId).getParent().getParent()).bringToFront();
                ((View) findViewById(resId).getParent().getParent()).invalidate();
            }
        } catch (Exception e) {
            finish();
        }
        this.houseAdAdded = false;
        // Adds the close button right away only when an earlier screen has already cached its
        // position.
        showHouseAd();
        this.adView = AdLoader.loadAdView(this);
        // The listener adds the banner to the layout once it loads and removes it when loading
        // fails.
        this.adView.setAdListener(new ChooseSkintoneAdListener(this));
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and backClick plays the sound.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // House-ad visibility is applied only on tablet resources and only after the close button
        // exists; DisplayState.houseAdVisible carries the choice across screens.
        if (this.houseAdAdded && isTablet) {
            if (DisplayState.houseAdVisible) {
                findViewById(R.id.house_ad).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.house_ad).setVisibility(View.GONE);
            }
        }
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void openAdLink(View view) {
        openMarketPage(this);
    }

    public void pushNextScreen(View view) {
        positionHouseAd();
        playNavigationSound();
        // Calling finish right after starting NailActivity takes this screen off the back stack.
        startActivityForResult(new Intent(getBaseContext(), NailActivity.class), 0);
        finish();
    }

    public void startListActivity(View view) {
        // Opens the saved-nails list on top of this screen; unlike pushNextScreen, it leaves this
        // screen open.
        startActivityForResult(new Intent(getBaseContext(), NailsListActivity.class), 0);
    }
}
