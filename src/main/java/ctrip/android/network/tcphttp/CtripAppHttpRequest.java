/*
 * A serialisable business bean that carries one string body. Its constructor fixes
 * realServiceCode, and the body doubles as its cache key. clone returns a shallow copy made by the
 * superclass clone.
 */
package ctrip.android.network.tcphttp;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.foundation.util.LogUtil;

public class CtripAppHttpRequest extends CtripBusinessBean implements Cloneable {
    /**
     * body is the only serialised field on this class, at index 0, and it is marked required.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic10)
    public String body = "";

    public CtripAppHttpRequest() {
        this.realServiceCode = "95000000";
    }

    @Override
    public String cacheKey() {
        if (ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 2) != null) {
            return (String) ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 2).accessFunc(2, new Object[0], this);
        }
        // Two requests with equal bodies produce the same cache key.
        return this.body;
    }

    @Override
    public CtripAppHttpRequest clone() {
        if (ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 1) != null) {
            return (CtripAppHttpRequest) ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 1).accessFunc(1, new Object[0], this);
        }
        CtripAppHttpRequest target = null;
        try {
            target = (CtripAppHttpRequest) super.clone();
            return target;
        } catch (Exception e) {
            LogUtil.d("Exception", e);
            return target;
        }
    }
}
