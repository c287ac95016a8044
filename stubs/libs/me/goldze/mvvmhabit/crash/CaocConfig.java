// Stand-in for MVVMHabit's crash config (me.goldze.mvvmhabit.crash, after CustomActivityOnCrash): it keeps the
// settings it is given; no crash screen is installed.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;

public class CaocConfig {
    private static CaocConfig current = new CaocConfig();

    /**
     * Fields other than enabled default to zero or false here, whereas the library defaults
     * showErrorDetails and showRestartButton to true and minTimeBetweenCrashesMs to 3000.
     */
    public int backgroundMode;
    public boolean enabled = true;
    public boolean showErrorDetails;
    public boolean showRestartButton;
    public boolean trackActivities;
    public int minTimeBetweenCrashesMs;
    public Integer errorDrawable;
    public Class<? extends Activity> restartActivityClass;

    public static CaocConfig get() {
        return current;
    }

    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        /**
         * Starts from those defaults, whereas the library's create() starts from a copy of the
         * config in force.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public void apply() {
            current = config;
        }
    }
}
