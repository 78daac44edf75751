/*
 * Abstract base that constructs its displayer parent with null and zero arguments.
 */
package com.dordevel.ffadsdk.ad.base;

import com.dordevel.ffadsdk.adcore.AdDisplayer;

abstract public class AdBaseProvider extends AdDisplayer {

	protected AdBaseProvider() {
		super(null, 0, null, null, null);
	}

}
