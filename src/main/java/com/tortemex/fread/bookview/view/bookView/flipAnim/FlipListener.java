/*
 * Callbacks a flip animation uses to report completion, page changes and redraw requests.
 */
package com.tortemex.fread.bookview.view.bookView.flipAnim;

public interface FlipListener {
    void onFlipEnd(boolean flipped);
    void onPageChanged();
    void requestRedraw();
}
