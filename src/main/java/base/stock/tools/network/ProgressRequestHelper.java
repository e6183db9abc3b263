/*
 * Wraps an OkHttp request body so that every chunk written to the network is counted and reported.
 * createProgressRequestBody builds a ProgressRequestBody, which passes content type and length
 * through from the wrapped body. Its writeTo places a counting sink between the wrapped body and
 * the real sink. After each write, a non-null listener gets the running total, the total length
 * and a done flag.
 */
package base.stock.tools.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Request bodies that report how much of an upload has been written. */
public class ProgressRequestHelper {

    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    public static ProgressRequestBody createProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
        return new ProgressRequestBody(body, listener);
    }

    public static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressRequestListener listener;

        public ProgressRequestBody(RequestBody delegate, ProgressRequestListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once, before writing starts. When the wrapped body reports -1 for
            // an unknown length, done is never true, because written only grows from 0. A body of
            // length 0 that writes nothing gets no callback.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The count grows only after super.write returns, so a write that throws is
                    // not counted.
                    written += byteCount;
                    if (listener != null) listener.onRequestProgress(written, total, written == total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // The buffer holds bytes until it is flushed. Without this flush, the last bytes and
            // the final done callback would not pass through the counting sink.
            buffered.flush();
        }
    }
}
