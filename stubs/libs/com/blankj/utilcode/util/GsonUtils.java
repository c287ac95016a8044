// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): JSON through Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
