/*
 * Abstract HTTP task base whose constructor passes a null activity and callback.
 */
package com.tortemex.fread.bookstore.task;

import com.tortemex.fread.commonlib.external.BaseHttpTask;

public abstract class StoreTask extends BaseHttpTask {

    protected StoreTask() {
        super(null, null);
    }

}
