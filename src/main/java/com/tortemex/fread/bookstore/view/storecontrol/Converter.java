/*
 * Single-method contract for turning one object into another, with no type checks.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

public interface Converter {
    Object convert(Object obj);
}
