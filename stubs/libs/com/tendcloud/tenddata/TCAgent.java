// Stand-in for TalkingData (com.tendcloud.tenddata): keeps the pages and events it is told; sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {
    public static boolean initialized;
    /** Page names, in the order their start was reported. */
    public static final List<String> PAGES_STARTED = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> PAGES_ENDED = Collections.synchronizedList(new ArrayList<String>());
    /** Events as {label, value}. */
    public static final List<String[]> EVENTS = Collections.synchronizedList(new ArrayList<String[]>());

    public static void init(Context context) {
        initialized = true;
    }

    public static void onPageStart(Context context, String pageName) {
        PAGES_STARTED.add(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        PAGES_ENDED.add(pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(new String[]{eventId, label});
    }
}
