/*
 * Lists the saved nails read from NailDatabase, in the reverse of the order the database returns
 * them. The title bar button toggles an edit mode, and a dialog confirms each deletion.
 * confirmDelete stores the row in pendingDeletePosition for DeleteConfirmListener, which receives
 * only the activity. A banner ad follows the activity lifecycle. onDestroy detaches the adapter,
 * empties the list and deletes the app's cache directory.
 */
package com.zalvania.morenails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalvania.morenails.adapter.NailsAdapter;
import com.zalvania.morenails.db.NailDatabase;
import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.util.AdLoader;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class NailsListActivity extends Activity {
    ArrayAdapter adapter;
    AdView adView;
    Context context;
    List nails;
    /**
     * Row chosen in confirmDelete, read once the dialog is confirmed.
     */
    int pendingDeletePosition;
    public Boolean editing = false;
    /**
     * 1 means browsing; toggleEditMode raises it to 2 while editing and sets it back to 1
     * afterwards.
     */
    private int editMode = 1;
    Nail settings = Nail.getInstance();

    /**
     * Deletes depth-first: the children go first and then the directory itself, and the walk stops
     * at the first child that fails to delete. Returns the result of the final delete.
     */
    private boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Acts only when the list is empty: it swaps the edit button for the back button; a non-empty
     * list leaves both buttons as they are.
     */
    final void updateEditButtons() {
        if (this.adapter.getCount() == 0) {
            findViewById(R.id.btnTitlebarEdit).setVisibility(View.GONE);
            findViewById(R.id.btnTitlebarBack).setVisibility(View.VISIBLE);
        }
    }

    /**
     * From mode 1 it enters editing, hides back and shows the done image. From any other mode it
     * returns to mode 1 and restores the edit image. The adapter is notified so the rows are
     * redrawn after the switch.
     */
    public final void toggleEditMode() {
        ImageButton done = (ImageButton) findViewById(R.id.btnTitlebarEdit);
        ImageButton back = (ImageButton) findViewById(R.id.btnTitlebarBack);
        if (this.editMode == 1) {
            back.setVisibility(View.GONE);
            done.setImageResource(R.drawable.done_bar_button);
            this.editing = true;
            this.editMode++;
        } else {
            back.setVisibility(View.VISIBLE);
            done.setImageResource(R.drawable.btn_edit);
            this.editing = false;
            this.editMode = 1;
        }
        this.adapter.notifyDataSetChanged();
    }

    public final void confirmDelete(int position) {
        this.pendingDeletePosition = position;
        new AlertDialog.Builder(this).setTitle("Delete entry").setMessage("Are you sure you want to delete this entry?").setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this)).setNegativeButton(android.R.string.no, new IgnoreDialogListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Only plays the navigation sound, reloading the sounds when playSound reports failure.
     */
    public void backClick() {
        if (!SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, getBaseContext())) {
            SoundManager.getInstance().loadSounds(getBaseContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nails_list);
        this.context = this;
        ImageButton imgButton = (ImageButton) findViewById(R.id.btnTitlebarBack);
        ((ImageButton) findViewById(R.id.btnTitlebarEdit)).setOnClickListener(new NailsListButtonListener(this));
        ListView listView = (ListView) findViewById(R.id.lvNails);
        this.nails = NailDatabase.getInstance(this).getNails();
        // Reverses in place the same list object that the adapter is given next, so the adapter
        // shows this order.
        Collections.reverse(this.nails);
        this.adapter = new NailsAdapter(this, this.nails);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new NailItemSelectListener(this));
        // Runs after the adapter is set, because it reads the adapter's count.
        updateEditButtons();
        imgButton.setOnClickListener(new BackButtonListener(this));
        this.adView = AdLoader.loadAdView(this);
        this.adView.setAdListener(new BannerAdListener(this));
    }

    @Override
    public void onDestroy() {
        ((ListView) findViewById(R.id.lvNails)).setAdapter(null);
        // Empties the list shared with the adapter after the adapter has been detached from the
        // view.
        this.nails.clear();
        try {
            // Any exception during cleanup is logged, and the rest of onDestroy still runs.
            File cache = getCacheDir();
            if (cache != null && cache.isDirectory()) {
                deleteRecursively(cache);
            }
        } catch (Exception e) {
            Log.e("NailsListActivity", e.getMessage());
        }
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
