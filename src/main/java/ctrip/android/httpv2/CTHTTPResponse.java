/*
 * Carries the result of one HTTP call: status code, headers, the parsed body bean, the raw bytes,
 * and flags and times that say whether and when it came from cache. copy builds a duplicate, and
 * toString renders the fields for logging.
 */
package ctrip.android.httpv2;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.util.Arrays;
import java.util.Map;

@ProguardKeep
public class CTHTTPResponse<T> {
    public boolean fromCache;
    public boolean fromOnRoad;
    public Map<String, String> headers;
    public boolean isCacheFromDisk;
    public byte[] originData;
    public T responseBean;
    public int statusCode;
    public long saveCacheTimestamp;
    public long cachedTime = -1;

    /**
     * The copy is shallow: headers, responseBean and originData are the same objects as in the
     * original, so changing their contents affects both.
     */
    public CTHTTPResponse<T> copy() {
        if (ASMUtils.getInterface("ff8354d50c9fdccbeba348ff552742fd", 1) != null) {
            return (CTHTTPResponse) ASMUtils.getInterface("ff8354d50c9fdccbeba348ff552742fd", 1).accessFunc(1, new Object[0], this);
        }
        CTHTTPResponse<T> rsp = new CTHTTPResponse<>();
        rsp.statusCode = this.statusCode;
        rsp.headers = this.headers;
        rsp.responseBean = this.responseBean;
        rsp.fromCache = this.fromCache;
        rsp.fromOnRoad = this.fromOnRoad;
        rsp.isCacheFromDisk = this.isCacheFromDisk;
        rsp.saveCacheTimestamp = this.saveCacheTimestamp;
        rsp.cachedTime = this.cachedTime;
        rsp.originData = this.originData;
        return rsp;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("ff8354d50c9fdccbeba348ff552742fd", 2) != null) {
            return (String) ASMUtils.getInterface("ff8354d50c9fdccbeba348ff552742fd", 2).accessFunc(2, new Object[0], this);
        }
        // Arrays.toString prints every byte of originData, so a large body produces a very long
        // log line.
        return "CTHTTPResponse{statusCode=" + this.statusCode + ", headers=" + this.headers + ", responseBean=" + this.responseBean + ", fromCache=" + this.fromCache + ", fromOnRoad=" + this.fromOnRoad + ", saveCacheTimestamp=" + this.saveCacheTimestamp + ", cachedTime=" + this.cachedTime + ", originData=" + Arrays.toString(this.originData) + '}';
    }
}
