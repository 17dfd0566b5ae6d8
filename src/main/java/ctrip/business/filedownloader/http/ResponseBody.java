/*
 * Wraps a response InputStream so callers can read it through getInputStream and release it with
 * close. The stream may be null, and close then does nothing.
 */
package ctrip.business.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Closeable;
import java.io.InputStream;

public final class ResponseBody implements Closeable {

    /**
     * Held as passed in; this class never reads from it.
     */
    private InputStream mInputStream;

    public ResponseBody(InputStream InputStream) {
        this.mInputStream = InputStream;
    }

    @Override
    public void close() {
        if (ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 2) != null) {
            ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions from close still propagate; only checked ones such as
                // IOException are swallowed.
                throw rethrown;
            } catch (Exception ignored) {
                // close failures are ignored
            }
        }
    }

    public InputStream getInputStream() {
        if (ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 1) != null) {
            return (InputStream) ASMUtils.getInterface("e617e49fa7231a57935f1665f39f1d54", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return mInputStream;
    }
}
