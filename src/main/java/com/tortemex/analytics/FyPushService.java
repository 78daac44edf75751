/*
 * Runs a single-thread scheduler that periodically reads a batch of stored events from FyDBHelper,
 * posts it to FyConstant.COLLECT_URL, and deletes exactly the posted ids only when the post
 * succeeds, so a failed batch stays for the next round. Manual pushes go onto the same thread, so
 * a manual and a scheduled push never run at once. Nothing is pushed until startService has
 * created the executor, and stopEventService stops the schedule and drops queued manual pushes.
 */
package com.tortemex.analytics;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 描述： 事件推送：每PUSH_CUT_DATE分钟(或手动)把库中事件推送到COLLECT_URL，成功后删除已推送的条目
 */
public class FyPushService {

    private static final FyPushService instance = new FyPushService();

    private ScheduledExecutorService executor;

    public static FyPushService getSingleInstance() {
        return instance;
    }

    public static void startService() {
        instance.start();
    }

    private synchronized void start() {
        stopEventService();
        executor = Executors.newSingleThreadScheduledExecutor();
        // PUSH_CUT_DATE minutes in milliseconds, e.g. 5 gives 300000; a result of zero or less
        // becomes 1 ms because scheduleAtFixedRate rejects a period that is not positive. The
        // first push waits one full period.
        long period = Math.max(1L, (long) (FyConstant.PUSH_CUT_DATE * 60 * 1000));
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                push();
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopEventService() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized void excutePushEvent() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    push();
                }
            });
        }
    }

    private void push() {
        Map result = FyDBHelper.getEventDtoFromList();
        if (result == null || TextUtils.isEmpty(FyConstant.COLLECT_URL)) {
            return;
        }
        List list = (List) result.get("resultList");
        if (FyGsonRequest.post(FyConstant.COLLECT_URL, list)) {
            FyDBHelper.deleteEventListLimit((String) result.get("ids"));
            FyLogger.logWrite("FyEvent-->", "push success-->" + list.size());
        }
    }
}
