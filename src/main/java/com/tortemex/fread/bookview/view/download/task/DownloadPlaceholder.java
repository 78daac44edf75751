/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.tortemex.fread.bookview.view.download.task;

public class DownloadPlaceholder {
}
