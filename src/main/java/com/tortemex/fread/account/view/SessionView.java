/*
 * Adds no methods to MessageView; it serves only as a distinct view type.
 */
package com.tortemex.fread.account.view;

import com.tortemex.mvp.MessageView;

public interface SessionView extends MessageView {
}
