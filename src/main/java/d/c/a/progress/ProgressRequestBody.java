/*
 * Decorates a RequestBody so that its bytes pass through a counting sink while being written, and
 * each write posts a progress report for the given file chunk to the main thread. Length and media
 * type come straight from the wrapped body. The file and chunk numbers are only passed through to
 * the listener.
 */
package d.c.a.progress;

import net.http.core.app.AppExecutor;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    File file;
    int chunkCount;
    int chunkIndex;
    final FileProgressListener listener;
    private final RequestBody requestBody;

    public ProgressRequestBody(RequestBody requestBody, File file, int index, int count, FileProgressListener listener) {
        this.file = file;
        this.chunkIndex = index;
        this.chunkCount = count;
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return this.requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write wraps the sink it is given, so a second write (a retry or a logging
        // interceptor) goes to its own sink.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        this.requestBody.writeTo(bufferedSink);
        // Okio.buffer holds bytes back, so without this flush the tail of the body would never
        // reach the counting sink or the network.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new CountingSink(sink);
    }

    /**
     * Counts the bytes written and reports the progress on the main thread.
     */
    class CountingSink extends ForwardingSink {
        long bytesWritten = 0L;
        long totalBytes = 0L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // The total is read once, on the first write, and then reused.
            if (totalBytes == 0L) {
                totalBytes = ProgressRequestBody.this.contentLength();
            }
            if (listener != null) {
                AppExecutor.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Computed when the Runnable runs, not when it is posted, so it uses the
                        // latest count; for example, 250 of 1000 bytes gives 0.25.
                        float ratio = (float) bytesWritten / totalBytes;
                        listener.onProgress(file, bytesWritten, totalBytes, ratio, chunkIndex, chunkCount);
                    }
                });
            }
        }
    }
}
