// Stand-in for JShare (cn.jiguang.share.android.api): no share sheet or network; each share is kept in
// SHARES and reported complete on the main thread (an error when the platform name or params are missing).
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JShareInterface {
    /** Every share asked for, as {platform name, params}. */
    public static final List<Object[]> SHARES = new ArrayList<>();

    public static void share(final String platName, final ShareParams params, final PlatActionListener listener) {
        SHARES.add(new Object[]{platName, params});
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            Platform platform = new Platform(platName);
            if (TextUtils.isEmpty(platName) || params == null) {
                listener.onError(platform, Platform.ACTION_SHARE, -1, new IllegalArgumentException("no platform or params"));
            } else {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
