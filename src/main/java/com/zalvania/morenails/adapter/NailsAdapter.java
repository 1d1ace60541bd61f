/*
 * Turns each saved Nail into a list row and sends delete taps back to the NailsListActivity that
 * owns the list. getView reuses a recycled row when one is passed in. It then fills the preview,
 * name and date and shows the delete button only while activity.editing is true. The button
 * carries its row position as a tag, which onClick reads and passes to confirmDelete.
 */
package com.zalvania.morenails.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvania.morenails.NailsListActivity;
import com.zalvania.morenails.R;
import com.zalvania.morenails.model.Nail;

import java.util.List;

/**
 * Rows of saved designs: preview, name and date, and a delete button while the list is edited.
 */
public final class NailsAdapter extends ArrayAdapter implements View.OnClickListener {
    private final NailsListActivity activity;

    public NailsAdapter(NailsListActivity activity, List nails) {
        super(activity, R.layout.nails_list_item, nails);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.nails_list_item, parent, false);
        }
        Nail nail = (Nail) getItem(position);
        ((ImageView) row.findViewById(R.id.ivNailPreview)).setImageBitmap(nail.getTitleImage());
        ((TextView) row.findViewById(R.id.tvNailName)).setText(nail.getName());
        ((TextView) row.findViewById(R.id.tvNailDate)).setText(nail.getTimeStamp());
        ImageButton deleteButton = (ImageButton) row.findViewById(R.id.btnDelete);
        // editing is read only when a row is bound, so a change to it shows once the list asks for
        // its rows again.
        deleteButton.setVisibility(activity.editing ? View.VISIBLE : View.GONE);
        // The tag is set on every bind because a recycled row may have shown a different position
        // before.
        deleteButton.setTag(position);
        deleteButton.setOnClickListener(this);
        return row;
    }

    /**
     * The delete button of a row: asks before the row goes.
     */
    @Override
    public void onClick(View view) {
        activity.confirmDelete((Integer) view.getTag());
    }
}
