/*
 * Shows a list of group orders, one row each with a title and an order code. Each row's share and
 * poster buttons call listeners supplied from outside, and its content area opens the group's
 * poster list. The caller sets orders and both listeners after construction. ViewHolder reads the
 * listeners when it is created, and each bind tags the buttons with the row's order so one
 * listener can serve every row.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.ui.activity.PosterGroupListActivity;

import java.util.List;

public class HistoryShareGroupListAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<GroupOrderEntity> orders;
    /**
     * Must be set before the first holder is built, like createPosterListener; holders copy it in
     * their constructor and never refresh it.
     */
    public View.OnClickListener shareGroupListener;
    public View.OnClickListener createPosterListener;

    public HistoryShareGroupListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and binding are never asked for a row.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getDateType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout. Inflating without a parent drops the root's layout
        // params, so full width and wrap-content height are set here.
        View view = inflater.inflate(R.layout.item_history_share_group, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(orders.get(position).getTitle());
        viewHolder.tvCode.setText("团购订单号：" + orders.get(position).getGroupCode());
        // Listeners read the order back with getTag, since the same listener instance is shared by
        // every row.
        viewHolder.tvShareGroup.setTag(orders.get(position));
        viewHolder.tvCreatePoster.setTag(orders.get(position));
        // Opens the poster group list for the group ID of the row at the position bound here,
        // which the listener captures.
        viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterGroupListActivity.startGroupList(context, orders.get(position).getButlerGroupId(), 1);
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public TextView tvCode;

        public TextView tvShareGroup;

        public TextView tvCreatePoster;

        public LinearLayout layoutClick;

        public LinearLayout layoutContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvShareGroup.setOnClickListener(shareGroupListener);
            tvCreatePoster.setOnClickListener(createPosterListener);
            // swallow clicks on this area
            layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
