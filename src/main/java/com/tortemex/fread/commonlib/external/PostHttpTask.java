/*
 * POST task with no activity: it passes a null activity, so no lifecycle is bound and no dialog
 * can show, and startPost sends the map with no dialog text.
 */
package com.tortemex.fread.commonlib.external;

import com.melrevia.common.callback.ResultCallback;

import java.util.Map;

public abstract class PostHttpTask extends BaseHttpTask {

    public PostHttpTask(ResultCallback resultModelParser) {
        super(null, resultModelParser);
    }

    /**
     * Start post.
     *
     * @param url the url
     * @param map the map
     */
    public void startPost(String url, Map map) {
        this.onStartTaskPost(url, map, (String) null);
    }

    @Override
    protected void finishTask(Object obj) throws Exception {
        super.finishTask(obj);
    }
}
