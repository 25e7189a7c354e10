package com.youth.banner.listener;

/**
 * Stand-in for the banner widget's click listener (the 1.4 API the app was written against; only
 * the 2.x API is served, which differs).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
