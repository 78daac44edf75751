/*
 * Holds build-time integer identifiers for two XML resources and is never instantiated.
 */
package com.tortemex.fread.usercenter;

public final class R$xml {
    public static final int alifb_provider_paths = 2131886080;
    public static final int provider_file_paths = 2131886084;

    private R$xml() {
    }
}
