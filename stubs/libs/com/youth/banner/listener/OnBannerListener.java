// Stand-in for youth Banner 1.4: the click listener (position 0-based).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
