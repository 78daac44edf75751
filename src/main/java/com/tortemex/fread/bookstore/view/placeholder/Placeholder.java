/*
 * Declares an empty class with no fields or methods.
 */
package com.tortemex.fread.bookstore.view.placeholder;

public class Placeholder {
}
