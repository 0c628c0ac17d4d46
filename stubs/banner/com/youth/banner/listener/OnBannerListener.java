package com.youth.banner.listener;

/** Stand-in for Banner (com.youth.banner), which no registry serves: a tap on the page at {@code position}. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
