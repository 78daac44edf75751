/*
 * Extends MessageView with calls for a countdown, an author summary with current and total counts,
 * and hiding a loading state.
 */
package com.tortemex.fread.account.view;

import com.tortemex.mvp.MessageView;

public interface ReaderView extends MessageView {
    void showCountdown(int timeLeft);

    void showSummary(String authorId, String authorName, String authorSubscribers,
                     int current, int total);

    void hideLoading();
}
