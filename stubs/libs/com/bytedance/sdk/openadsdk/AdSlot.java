// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId = "";
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int adCount = 1;
    private String rewardName = "";
    private int rewardAmount;

    public String getCodeId() { return codeId; }

    public boolean isSupportDeepLink() { return supportDeepLink; }

    public int getImgAcceptedWidth() { return imgAcceptedWidth; }

    public int getImgAcceptedHeight() { return imgAcceptedHeight; }

    public int getAdCount() { return adCount; }

    public String getRewardName() { return rewardName; }

    public int getRewardAmount() { return rewardAmount; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId == null ? "" : codeId; return this; }

        public Builder setSupportDeepLink(boolean support) { s.supportDeepLink = support; return this; }

        public Builder setImageAcceptedSize(int width, int height) { s.imgAcceptedWidth = width; s.imgAcceptedHeight = height; return this; }

        public Builder setAdCount(int count) { s.adCount = count; return this; }

        public Builder setRewardName(String name) { s.rewardName = name; return this; }

        public Builder setRewardAmount(int amount) { s.rewardAmount = amount; return this; }

        public AdSlot build() { return s; }
    }
}
