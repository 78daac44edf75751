/*
 * Interface for anything that hands back one untyped value on request.
 */
package com.tortemex.fread.bookview.view.bookView.compose;

public interface ValueSupplier {

    Object getValue();
}
