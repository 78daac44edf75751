// Plain stand-in for the Bonree monitoring SDK (not served by the registry): the marker annotation
// its build plugin puts on instrumented classes. It does nothing.
package com.bonree.agent.android.instrumentation;

public @interface Instrumented {
}
