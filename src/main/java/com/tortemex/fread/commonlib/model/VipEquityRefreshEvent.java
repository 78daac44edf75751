/*
 * Has no members of its own; an instance conveys nothing beyond its class.
 */
package com.tortemex.fread.commonlib.model;

public class VipEquityRefreshEvent {
}
