/*
 * Wraps the response InputStream so it can be passed around and closed as a Closeable, for example
 * in try-with-resources. Both methods first ask ASMUtils for a handler and skip their own body
 * when one exists.
 */
package ctrip.android.adlib.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Closeable;
import java.io.InputStream;

public final class ResponseBody implements Closeable{

    private InputStream mInputStream;
    public ResponseBody(InputStream inputStream) {
        this.mInputStream = inputStream;
    }

    public InputStream getInputStream() {
        if (ASMUtils.getInterface("35618d5e4584447a2318d223e7a6bc41", 1) != null)
            return (InputStream) ASMUtils.getInterface("35618d5e4584447a2318d223e7a6bc41", 1).accessFunc(1, new Object[0], this);
        return mInputStream;
    }

    @Override
    public void close() {
        if (ASMUtils.getInterface("35618d5e4584447a2318d223e7a6bc41", 2) != null) {
            ASMUtils.getInterface("35618d5e4584447a2318d223e7a6bc41", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A null stream makes close do nothing; runtime exceptions from closing propagate, while
        // checked ones such as IOException are dropped.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
