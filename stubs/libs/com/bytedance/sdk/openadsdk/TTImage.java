// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): an ad image.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() { return imageUrl; }
}
