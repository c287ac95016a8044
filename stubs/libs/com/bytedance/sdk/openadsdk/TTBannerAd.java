// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): a banner ad; its view shows the ad's title.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTBannerAd {
    private final View bannerView;
    private final String title;
    private int slideIntervalTime;

    TTBannerAd(View bannerView, String title) {
        this.bannerView = bannerView;
        this.title = title;
    }

    public View getBannerView() { return bannerView; }

    public String getTitle() { return title; }

    public void setSlideIntervalTime(int intervalTime) { slideIntervalTime = intervalTime; }

    public int getSlideIntervalTime() { return slideIntervalTime; }
}
