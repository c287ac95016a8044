// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): a banner ad; its view shows the ad's title.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTBannerAd {
    private final View bannerView;

    TTBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    public View getBannerView() { return bannerView; }
}
