package observer;

/**
 * Callback that ApiRepository hands each request's answer to, on the main thread.
 */
public interface ApiObserver<T> {
    void onSuccess(T response);

    void onError(Throwable th);

    void onComplete();
}
