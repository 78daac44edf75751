/*
 * An abstract base whose constructor accepts a Context but does not keep it.
 */
package com.dordevel.ffadsdk.network.http;

import android.content.Context;

public abstract class ContextHolder {
	
	protected ContextHolder(Context context) {}

}
