/*
 * Builds a RecordingActivity host and a RecordingCallback, creates a ChapterDownloadTask for book
 * 1001 chapter 1, and waits on the main looper until the callback has recorded something. Exactly
 * one result must arrive: a BookInfo for that book. The file at
 * BookViewLauncher.getBookFilePath("1001", 1) must be non-empty.
 */
package com.tortemex.fread.bookview.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.RecordingCallback;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The reader's chapter request gets a free chapter from the stand-in server and writes its file where the reader opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTaskTest {

    @Test
    public void freeChapterIsWrittenToTheBookPath() {
        StandIn.server();
        RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        RecordingCallback results = new RecordingCallback();
        // The task is not kept after construction: its result reaches the test only through the
        // callback.
        new ChapterDownloadTask("1001", 1, false, host, results);
        StandIn.awaitMain(() -> !results.isEmpty());
        assertEquals(1, results.size());
        BookInfo info = (BookInfo) results.get(0);
        assertEquals("1001", info.getBookId());
        File file = new File(BookViewLauncher.getBookFilePath("1001", 1));
        // length() also returns 0 for a missing file, so this checks that the file exists as well
        // as that it has content.
        assertTrue(file.length() > 0);
    }
}
