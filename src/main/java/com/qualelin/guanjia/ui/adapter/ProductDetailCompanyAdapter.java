/*
 * Shows a company's qualification images in a RecyclerView and opens a full-screen pager with a
 * fixed title when one is tapped. The constructor copies each image's URL into imageUrls in the
 * same order as imageInfos. The click handler hands that list to the pager together with the
 * tapped position.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.ui.activity.ImagePagerActivity;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCompanyAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<CompanyDetailEntity.ImageInfo> imageInfos;
    /**
     * Filled once, in the constructor, so later changes to imageInfos are not reflected here.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    public ProductDetailCompanyAdapter(Context context, List<CompanyDetailEntity.ImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;

        // The constructor needs a non-null imageInfos; only getItemCount treats null as empty.
        for (CompanyDetailEntity.ImageInfo imageInfo : imageInfos) {
            imageUrls.add(imageInfo.getUrl());
        }
        
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return imageInfos == null ? 0 : imageInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomRoundAngleImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every row uses this one holder class, since getItemViewType is not overridden.
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.loadFourRoundImage(context, imageInfos.get(position).getUrl(), viewHolder.ivImage, R.mipmap.ic_placeholder);
        
        // The listener is replaced on each bind so that it captures this row's position.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes imageUrls, which follows imageInfos order, so the pager starts
                // on the tapped image.
                ImagePagerActivity.startImagePagerWithTitle(context, imageUrls, position, "营业资质");
            }
        });
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent loses the root's layout params, so full width and wrapped
        // height are set on the view afterward.
        View view = inflater.inflate(R.layout.item_qualification, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }
    
    
}
