/*
 * Lets asynchronous code hand back one typed result; onResult may throw any exception.
 */
package unnamed;

/**
 * 异步结果回调
 */
public abstract class ResultCallback<T> {

    protected abstract void onResult(T result) throws Exception;
}
