/*
 * Carries an error code with a domain and a description, and toString joins them into one line.
 */
package ctrip.android.pkg;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.hotfix.patchdispatcher.ASMUtils;

public class Error {
    public int code;
    public String domain;
    public String desc;

    public Error(int code, String domain, String desc) {
        this.code = code;
        this.domain = domain;
        this.desc = desc;
    }

    /**
     * 通过描述初始化, domain 与 desc 相同
     *
     * @param desc
     */
    public Error(int code, String desc) {
        this.code = code;
        this.desc = desc;
        this.domain = desc;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fa5c3d318bb5cff657fff31dcf7f1d55", 1) != null) {
            return (String) ASMUtils.getInterface("fa5c3d318bb5cff657fff31dcf7f1d55", 1).accessFunc(1, new Object[0], this);
        }
        // domain goes through StringUtil.formatNullString while desc is concatenated directly, so
        // a null desc prints as "null". Both values are wrapped in U+3010 and U+3011 brackets.
        return "Ctrip Error:(" + code + "), domain:\u3010" + StringUtil.formatNullString(domain) + "\u3011, desc:\u3010" + desc + "\u3011";
    }
}
