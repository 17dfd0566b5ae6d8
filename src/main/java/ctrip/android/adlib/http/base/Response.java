/*
 * Carries the outcome of one request: either a parsed result with an optional cache entry, or a
 * VolleyError, never both. Both constructors are private, so the static success and error
 * factories are the only way to build one, and isSuccess tells the two kinds apart by whether
 * error is null. Each factory and isSuccess first asks ASMUtils for a dispatcher and, when one is
 * returned, returns its answer instead.
 */
package ctrip.android.adlib.http.base;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public static <T> Response<T> success(@Nullable T result, @Nullable Cache.Entry cacheEntry) {
        // Hotfix patch takes over when one is installed
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8edf824436297ab557ff7278f971db2a", 1);
        if (dispatcher != null) {
            return (Response<T>) dispatcher.accessFunc(1, new Object[]{result, cacheEntry}, null);
        }
        return new Response<>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8edf824436297ab557ff7278f971db2a", 2);
        if (dispatcher != null) {
            return (Response<T>) dispatcher.accessFunc(2, new Object[]{error}, null);
        }
        return new Response<>(error);
    }
    @Nullable
    public final T result;

    @Nullable
    public final Cache.Entry cacheEntry;

    @Nullable
    public final VolleyError error;

    /**
     * Starts false and is not set anywhere here; unlike the other fields it is public and mutable.
     */
    public boolean intermediate = false;

    public boolean isSuccess() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8edf824436297ab557ff7278f971db2a", 3);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(3, new Object[0], this);
        }
        // A success built with a null result still counts as success, because only error is
        // checked.
        return error == null;
    }

        private Response(@Nullable T result, @Nullable Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
