// Stand-in for JShare (cn.jiguang.share.android.api): no share sheet or network; each share is reported
// complete on the main thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class JShareInterface {
    public static void share(final String platName, final ShareParams params, final PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onComplete(new Platform(platName), Platform.ACTION_SHARE, new HashMap<String, Object>());
        });
    }
}
