/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.transform.func;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries a request that failed on the network (an IOException) up to count
 * times, waiting delay ms and increaseDelay ms more on each further try.
 */
public class RetryExceptionFunc implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryExceptionFunc(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        final AtomicInteger tries = new AtomicInteger();
        return errors.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            int n = tries.incrementAndGet();
            if (n <= count && throwable instanceof IOException) {
                return Observable.timer(delay + (n - 1) * increaseDelay, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
