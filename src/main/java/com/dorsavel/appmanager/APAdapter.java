/*
 * Fills a RecyclerView from two lists that share the same indexes, so entry i of the model list is
 * paired with drawable i. Each row's checkbox carries its model as its tag, and a click writes the
 * checked state straight into that model. This means getAppList hands back the same list with the
 * current ticks. The row count comes from appList alone, so drawables needs at least as many
 * entries.
 */
package com.dorsavel.appmanager;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import data_models.APModel;

import java.util.List;

/**
 * Shows row i as icon i, the label of entry i and a CheckBox bound to that entry's selected flag.
 */
public class APAdapter extends RecyclerView.Adapter<APAdapter.ViewHolder> {

    private List<APModel> appList;

    /**
     * Read by the same position as appList in onBindViewHolder, so the order of both lists must
     * match.
     */
    private List<Drawable> drawables;

    public APAdapter(List<APModel> apps, List<Drawable> drawables) {
        this.appList = apps;
        this.drawables = drawables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ap_row, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        APModel singleApp = appList.get(position);
        viewHolder.ivIcon.setImageDrawable(drawables.get(position));
        viewHolder.tvName.setText(singleApp.getLabel());
        // setChecked does not fire the OnClickListener, so binding a row never writes back into
        // the model.
        viewHolder.chkSelected.setChecked(singleApp.isSelected());
        // Rows are recycled, so the tag is reset on each bind and the click listener then finds
        // the entry shown now.
        viewHolder.chkSelected.setTag(singleApp);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Returns the list given to the constructor, with each ticked flag already updated by clicks.
     */
    public List<APModel> getAppList() {
        return appList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;

        public TextView tvName;

        public CheckBox chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ivIcon = (ImageView) itemLayoutView.findViewById(R.id.ivIcon);
            tvName = (TextView) itemLayoutView.findViewById(R.id.tvName);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);
            // The listener is set once per holder and reads the tag only when clicked, so it
            // follows whatever entry was bound last.
            chkSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((APModel) v.getTag()).setSelected(((CheckBox) v).isChecked());
                }
            });
        }
    }
}
