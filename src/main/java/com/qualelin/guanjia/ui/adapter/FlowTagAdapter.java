package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Tag adapter for product specs that changes a tag's background and text colour when it is
 * selected or unselected.
 */
public class FlowTagAdapter extends TagAdapter<ProductSpecEntity> {
    public Context context;

    public FlowTagAdapter(List<ProductSpecEntity> datas, Context context) {
        super(datas);
        this.context=context;
    }


    /**
     * The selected look is the highlighted background with white text. b restores the normal
     * background and color_444444, so keep the two styles in step.
     */
    @Override
    public void a(int position, View view) {
        super.a(position, view);
        TextView tvTag=(TextView)view;
        tvTag.setBackgroundResource(R.drawable.bg_tag_selected);
        tvTag.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void b(int position, View view) {
        super.b(position, view);
        TextView tvTag=(TextView)view;
        tvTag.setBackgroundResource(R.drawable.bg_tag_normal);
        tvTag.setTextColor(context.getResources().getColor(R.color.color_444444));
    }
}
