// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; loads nothing and reports no ad.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        /**
         * The built option carries none of these settings, unlike the real builder.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
