/*
 * Wraps an OkHttp response body so each read from its source reports to a ProgressListener:
 * onStart once on the first read, a progress call for each chunk, and onComplete when the source
 * returns -1. The counting source is built on the first source() call and reused, so every later
 * caller reads through the same counters. Length and media type come straight from the wrapped
 * body.
 */
package com.bokecc.ccdocview.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;
    
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.delegate = responseBody;
        this.listener = listener;
    }
    
    @Override
    public long contentLength() {
        return delegate.contentLength();
    }
    
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }
    
    /**
     * 通过delegate获取的source 是真正地网络请求的ResponseBody的source，将其使用装饰着装饰后返回，这样就在每次读的时候区增加了
     * 进度监听，通过返回的这个source，如果进行读取的内容返回的是读取的字节数，如果读取到末尾返回的是-1.
     *
     * 根据上面的分析，okio是通知我们一个进度的通道，我们通过配合设定一个累计完成的字节数和总字节数就能获取真正的进使用，我们所看到的
     * 所有的进度，文件字节流读写，必须是有头有尾，能算出完整大小的，对一些没有全部算出大小的无效。
     *
     */
    @Override
    public BufferedSource source() {
        // Caching the buffered source means the delegate's source is wrapped only once; a second
        // wrapper would start its own counters from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }
    
    /**
     * 通过在自定义的Source的read方法实现进度回调，所有的进度监听均在这里完成
     *
     * @param source
     * @return
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytes = 0L;
            private boolean first = true;
            
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The delegate is read first; it returns -1 at the end of the stream and otherwise
                // the number of bytes copied into sink.
                long bytesRead = super.read(sink, byteCount);
                // onStart fires on the first read even when that read already hits the end,
                // passing -1 if the length is unknown.
                if (totalBytes == 0 && first) {
                    listener.onStart(contentLength() < 0 ? -1 : contentLength());
                    first = false;
                    
                }
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                if (bytesRead == -1) { // this source is exhausted
                    // At the end of the stream onComplete is reported and totalBytes is left
                    // unchanged.
                    listener.onComplete();
                } else if (contentLength() < 0) {
                    // With an unknown length, only the byte count of this one read is passed, not
                    // a running total.
                    listener.onProgress(bytesRead, -1);
                } else {
                    // With a known length the total accumulates: reads of 4096 and 1000 bytes from
                    // a 5096-byte body give onProgress(4096, 5096), then onProgress(5096, 5096),
                    // then onComplete() when the next read returns -1.
                    totalBytes += bytesRead;
                    listener.onProgress(totalBytes, contentLength());
                }
                
                return bytesRead;
            }
        };
    }
    
}
