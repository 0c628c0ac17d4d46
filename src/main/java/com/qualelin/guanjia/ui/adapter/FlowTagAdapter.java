/*
 * Turns a list of ProductSpecEntity items into tag views for a FlowLayout, each labelled with the
 * spec name. The views are built in code instead of inflated from a layout. The TagAdapter
 * selection callbacks switch each tag between a normal style and a highlighted style.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter<ProductSpecEntity> {
    public Context context;

    /**
     * The data list goes to TagAdapter, and the context is kept for building views and reading
     * resources.
     */
    public FlowTagAdapter(List<ProductSpecEntity> datas, Context context) {
        super(datas);
        this.context=context;
    }

    /**
     * One tag per spec, showing its name in the normal look until it is selected.
     */
    @Override
    public View getView(FlowLayout parent, int position, ProductSpecEntity spec) {
        TextView tvTag = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by the screen density. For example, at density 3
        // the padding is 42 by 18 px and the margin is 15 px.
        int padH = (int) (14 * density), padV = (int) (6 * density), margin = (int) (5 * density);
        tvTag.setPadding(padH, padV, padH, padV);
        // setTextSize with a single argument uses sp, so the 13 scales with the user's font-size
        // setting.
        tvTag.setTextSize(13);
        tvTag.setText(spec.getSpecName());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        tvTag.setLayoutParams(lp);
        tvTag.setBackgroundResource(R.drawable.bg_tag_normal);
        tvTag.setTextColor(context.getResources().getColor(R.color.color_444444));
        return tvTag;
    }

    /**
     * The selected look is the highlighted background with white text. unSelected restores the normal
     * background and color_444444, so keep the two styles in step.
     */
    @Override
    public void onSelected(int position, View view) {
        // The cast needs the TextView built in getView; any other view type passed here would
        // throw.
        super.onSelected(position, view);
        TextView tvTag=(TextView)view;
        tvTag.setBackgroundResource(R.drawable.bg_tag_selected);
        tvTag.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TextView tvTag=(TextView)view;
        tvTag.setBackgroundResource(R.drawable.bg_tag_normal);
        tvTag.setTextColor(context.getResources().getColor(R.color.color_444444));
    }
}
