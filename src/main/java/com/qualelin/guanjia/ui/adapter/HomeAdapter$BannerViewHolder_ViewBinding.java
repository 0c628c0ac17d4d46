/*
 * Finds the Banner in HomeAdapter.BannerViewHolder's item view when the holder binds; the holder's
 * constructor uses the field right after ButterKnife.bind returns.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.youth.banner.Banner;

public class HomeAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    public HomeAdapter$BannerViewHolder_ViewBinding(HomeAdapter.BannerViewHolder target, View source) {
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
    }
}
