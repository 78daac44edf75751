/*
 * Abstract AdDisplayer base built with null context, ids and item, and index 0.
 */
package com.dordevel.ffadsdk.session;

import com.dordevel.ffadsdk.adcore.AdDisplayer;

public abstract class AdSession extends AdDisplayer {
    protected AdSession() {
        super(null, 0, null, null, null);
    }
}
