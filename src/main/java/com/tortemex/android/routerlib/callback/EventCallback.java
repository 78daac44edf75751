/*
 * Receives event reports as id and label, optionally with an extra string; PaymentService.pay
 * takes one.
 */
package com.tortemex.android.routerlib.callback;

public interface EventCallback {
        void onEvent(String eventId, String eventLabel);

        void onEventWithExtra(String eventId, String eventLabel, String eventExtra);
}
