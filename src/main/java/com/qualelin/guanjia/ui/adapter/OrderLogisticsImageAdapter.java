/*
 * Supplies the cells of the logistics image grid from a list of image URLs. getView reuses a
 * recycled cell when the grid passes one, keeping its holder in the view's tag. It then loads the
 * URL into the rounded image, showing a placeholder meanwhile.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;

import java.util.List;

public class OrderLogisticsImageAdapter extends BaseAdapter {

    public Context context;
    public List<String> imageUrls;

    public OrderLogisticsImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null URL list shows an empty grid.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_logistics_image_cell, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a reused cell skip the view lookups in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This runs for new and reused cells alike, so a recycled cell always gets the image for
        // this position.
        GlideUtil.loadImage(context, imageUrls.get(position), viewHolder.ivImage, R.mipmap.ic_placeholder);

        return convertView;
    }

    public class ViewHolder {
        public CustomRoundAngleImageView ivImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
