// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): makes TTAdNative loaders. A load
// answers on the main thread with as many ads as the slot asks for: titled after the app, with the app's
// icon as the image; a slot without a code id gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    public static final int ERROR_NO_CODE_ID = -1;

    public TTAdNative createAdNative(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            private String title(int index) {
                TTAdConfig config = TTAdSdk.getConfig();
                String app = config == null || config.appName == null ? "" : config.appName;
                return app + "推荐" + (index + 1);
            }

            private TTImage image() {
                return new TTImage("android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon);
            }

            private boolean noCode(AdSlot slot, final Object listener) {
                if (!slot.getCodeId().isEmpty()) return false;
                main.post(() -> {
                    String msg = "code id is empty";
                    if (listener instanceof BannerAdListener) ((BannerAdListener) listener).onError(ERROR_NO_CODE_ID, msg);
                    if (listener instanceof FeedAdListener) ((FeedAdListener) listener).onError(ERROR_NO_CODE_ID, msg);
                    if (listener instanceof RewardVideoAdListener) ((RewardVideoAdListener) listener).onError(ERROR_NO_CODE_ID, msg);
                    if (listener instanceof FullScreenVideoAdListener) ((FullScreenVideoAdListener) listener).onError(ERROR_NO_CODE_ID, msg);
                });
                return true;
            }

            @Override
            public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
                if (noCode(slot, listener)) return;
                // Succeeds whenever a code id is set, with a plain TextView; the real SDK may call
                // onError for no fill or network failure.
                main.post(() -> {
                    TextView view = new TextView(context);
                    view.setText(title(0));
                    listener.onBannerAdLoad(new TTBannerAd(view));
                });
            }

            @Override
            public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
                if (noCode(slot, listener)) return;
                main.post(() -> {
                    List<TTFeedAd> ads = new ArrayList<>();
                    // Gives exactly getAdCount() ads, even zero or more than three; the real SDK
                    // takes one to three and may return fewer.
                    for (int i = 0; i < slot.getAdCount(); i++) {
                        ads.add(new TTFeedAd(title(i), image()));
                    }
                    listener.onFeedAdLoad(ads);
                });
            }

            @Override
            public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
                if (noCode(slot, listener)) return;
                // Returns at once; the real SDK downloads the video and then calls
                // onRewardVideoCached.
                main.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
            }

            @Override
            public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
                if (noCode(slot, listener)) return;
                main.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
            }
        };
    }
}
