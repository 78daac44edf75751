/*
 * One-step setup contract taking a Context, looked up through Router.getInitializer.
 */
package com.tortemex.android.routerlib.module;

import android.content.Context;

public interface Initializer {

    void init(Context context);
}
