/*
 * Runs bookmark database work off the main thread. A lazily created singleton wraps each
 * BookmarkDao call in an AsyncRunner, whose AsyncTask computes in the background and hands the
 * result to the callback on the main thread. A load passes on the DAO's list as an Object; a
 * delete passes null.
 */
package com.tortemex.fread.bookview.view.catalog;

import android.content.Context;
import android.os.AsyncTask;

import com.tortemex.fread.bookdirectory.BookmarkDao;

public class BookMarkRepository {
    private static BookMarkRepository instance;

    private BookMarkRepository() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BookMarkRepository getInstance() {
        if (instance == null) {
            instance = new BookMarkRepository();
        }
        return instance;
    }

    public void loadBookMarks(String bookId, ResultCallback result) {
        new AsyncRunner(new BackgroundTask() {
            @Override
            public Object compute() {
                return new BookmarkDao().getBookmarks(bookId);
            }

            @Override
            public void onPostResult(Object data) {
                if (result != null) {
                    result.onResult(data);
                }
            }
        });
    }
    /**
     * The callback receives null; only its arrival signals that the delete has finished.
     */
    public void deleteBookMark(int bookmarkId, ResultCallback callback) {
        new AsyncRunner(new BackgroundTask() {
            @Override
            public Object compute() {
                new BookmarkDao().deleteBookmark(bookmarkId);
                return null;
            }

            @Override
            public void onPostResult(Object data) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(Object data);
    }

    public interface BackgroundTask {
        Object compute();
        void onPostResult(Object data);
    }

    public static class AsyncRunner{
        private Context context;

        /**
         * Constructing the runner starts the task at once, and no handle is kept for cancelling
         * it.
         */
        public AsyncRunner(final BackgroundTask task) {
            this.context = this.context;
            AsyncTask<String, Integer, Object> myTask = new AsyncTask<String, Integer, Object>() {
                @Override
                protected Object doInBackground(String... strings) {
                    return task.compute();
                }

                @Override
                protected void onPostExecute(Object result)
                {
                    super.onPostExecute(result);
                    // onPostExecute runs on the main thread, so callbacks may update views.
                    task.onPostResult(result);
                }
            };
            myTask.execute();
        }
    }

}
