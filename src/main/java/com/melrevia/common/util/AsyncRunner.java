/*
 * Runs a Worker's run method on a background thread through an AsyncTask, which the constructor
 * starts at once, then hands its return value to handleResult on the main thread.
 */
package com.melrevia.common.util;

import android.os.AsyncTask;

public class AsyncRunner {

    public AsyncRunner(Worker worker){
        new AsyncTask<String,Integer,Object>(){
            @Override
            protected Object doInBackground(String... strings) {
                return worker.run();
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                worker.handleResult(o);
            }
        }.execute();
    }

    public interface Worker{
        Object run();
        void handleResult(Object result);
    }
}
