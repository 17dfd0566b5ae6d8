/*
 * Plain data holder for a performance record: a URL, a success string, a cache status and three
 * long timings, read and written only through accessors and rendered by toString. Each accessor
 * and toString first asks ASMUtils for a handler at its own index and, if one exists, returns that
 * result instead of touching the field. The indices run url 1 and 2, success 3 and 4, cacheStatus
 * 5 and 6, downloadTime 7 and 8, startTime 9 and 10, executeTime 11 and 12, and toString 13. Each
 * index must stay unique to its accessor.
 */
package ctrip.android.view.h5v2.performance;

import androidx.annotation.Keep;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
@Keep
public class H5PerForData {
    private String url;
    /**
     * A String rather than a boolean, so any text the caller sets is kept as-is; null until set.
     */
    private String success;
    private String cacheStatus;
    /**
     * The three timings default to 0; no unit, order or relation between them is enforced, and the
     * setters store any value, negative ones included.
     */
    private long downloadTime;
    private long startTime;
    private long executeTime;


    public String getCacheStatus() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 5) != null) {
            return (String) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 5).accessFunc(5, new Object[0], this);
        }
        return cacheStatus;
    }

    public long getDownloadTime() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 7) != null) {
            // The handler result is cast to Long and unboxed, so it must be a non-null Long.
            return (Long) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 7).accessFunc(7, new Object[0], this);
        }
        return downloadTime;
    }

    public long getExecuteTime() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 11) != null) {
            return (Long) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 11).accessFunc(11, new Object[0], this);
        }
        return executeTime;
    }

    public long getStartTime() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 9) != null) {
            return (Long) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 9).accessFunc(9, new Object[0], this);
        }
        return startTime;
    }

    public String getSuccess() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 3) != null) {
            return (String) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 3).accessFunc(3, new Object[0], this);
        }
        return success;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 1) != null) {
            return (String) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 1).accessFunc(1, new Object[0], this);
        }
        return url;
    }

    public void setCacheStatus(String cacheStatus) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 6) != null) {
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 6).accessFunc(6, new Object[]{cacheStatus}, this);
            return;
        }
        this.cacheStatus = cacheStatus;
    }

    public void setDownloadTime(long downloadTime) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 8) != null) {
            // The primitive is boxed into a Long because the handler takes its arguments as an
            // Object array.
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 8).accessFunc(8, new Object[]{new Long(downloadTime)}, this);
            return;
        }
        this.downloadTime = downloadTime;
    }

    public void setExecuteTime(long executeTime) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 12) != null) {
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 12).accessFunc(12, new Object[]{new Long(executeTime)}, this);
            return;
        }
        this.executeTime = executeTime;
    }

    public void setStartTime(long startTime) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 10) != null) {
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 10).accessFunc(10, new Object[]{new Long(startTime)}, this);
            return;
        }
        this.startTime = startTime;
    }

    public void setSuccess(String success) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 4) != null) {
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 4).accessFunc(4, new Object[]{success}, this);
            return;
        }
        this.success = success;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 2) != null) {
            ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 13) != null) {
            return (String) ASMUtils.getInterface("b58907aff7a3b1dfba9dbf6fda442b1c", 13).accessFunc(13, new Object[0], this);
        }
        // Strings are quoted and print 'null' when unset, while longs print bare. Example: url
        // "a", success "1" and the rest unset give H5PerForData{url='a', success='1',
        // cacheStatus='null', downloadTime=0, startTime=0, executeTime=0}.
        return "H5PerForData{" +
                "url='" + url + '\'' +
                ", success='" + success + '\'' +
                ", cacheStatus='" + cacheStatus + '\'' +
                ", downloadTime=" + downloadTime +
                ", startTime=" + startTime +
                ", executeTime=" + executeTime +
                '}';
    }
}
