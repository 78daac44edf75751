// Stand-in for the Pangle ad SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * Every setting is dropped; build() gives an empty AdSlot.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
