/*
 * Wraps an OkHttp request body so that, as its bytes are written to the network sink, a
 * ProgressListener hears once at the start and then, after each write, either the running byte
 * count or completion. Length and media type come from the wrapped body, with an IOException on
 * length turned into -1, meaning unknown.
 */
package com.bokecc.ccdocview.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressListener listener;
    private BufferedSink bufferedSink;
    
    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }
    
    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }
    
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }
    
    /**
     * 核心方法，需要写来实现上传时的进度显示
     *
     * @param sink 装饰后的BufferedSink
     * @throws IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink is built on every writeTo call, so counts start from zero each
        // time the body is written.
        bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
    
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            private boolean first = true;
            
            @Override
            public void write(Buffer source, long byteCount)
                    throws IOException {
                // Bytes are passed on before they are counted, so a failed write throws before the
                // listener hears about it.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // onStart fires with the first chunk rather than before any bytes move; -1 stands
                // for an unknown length.
                if (first) {
                    listener.onStart(contentLength() >= 0 ? contentLength() : -1);
                    first = false;
                }
                // With a known length, the write that brings the total exactly to it reports
                // onComplete instead of onProgress; for a 10-byte body written as 6 then 4 bytes
                // the listener gets onStart(10), onProgress(6, 10), onComplete().
                if (contentLength() > 0 && bytesWritten == contentLength()) {
                    listener.onComplete();
                } else if (contentLength() < 0) {
                    listener.onProgress(bytesWritten, -1);
                } else {
                    listener.onProgress(bytesWritten, contentLength());
                }
            }
        };
    }
}
