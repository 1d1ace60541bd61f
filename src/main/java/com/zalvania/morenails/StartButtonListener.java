/*
 * Start-button handler that, once the start screen is ready, plays the navigation sound and opens
 * the skin-tone screen.
 */
package com.zalvania.morenails;

import android.content.Intent;
import android.view.View;

final class StartButtonListener implements View.OnClickListener {
    final StartActivity activity;

    StartButtonListener(StartActivity startactivity) {
      activity = startactivity;
    }

    @Override
    public final void onClick(View view) {
      // Clicks are ignored until StartReadyRunnable sets started.
      if (activity.started) {
    	  
        // The first click finds no sounds loaded, plays nothing and loads them for later clicks.
        if (!SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, activity.getBaseContext()))
          SoundManager.getInstance().loadSounds(activity.getBaseContext());
        
        Intent intent = new Intent(activity.getBaseContext(), ChooseSkintoneActivity.class);
        // Needed because the activity is started from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
      }
    }
}
