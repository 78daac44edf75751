/*
 * Argument-free start contract, fetched through Router.getStartable.
 */
package com.tortemex.android.routerlib.module;

public interface Startable {

    void start();
}
