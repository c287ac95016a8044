// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): a native feed ad.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {
    private final String title;
    private final TTImage image;

    TTFeedAd(String title, TTImage image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() { return title; }

    public List<TTImage> getImageList() { return Collections.singletonList(image); }
}
