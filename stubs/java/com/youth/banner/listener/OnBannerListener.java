// Stand-in for com.youth.banner.listener.OnBannerListener of the Banner 1.4 library: a tap on the
// image at the given position.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
