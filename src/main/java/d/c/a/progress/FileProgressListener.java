/*
 * Callback receiving upload progress for one chunk of a file.
 */
package d.c.a.progress;

import java.io.File;

public interface FileProgressListener {
    void onProgress(File file, long bytesWritten, long contentLength, float ratio, int chunkIndex, int chunkCount);
}
