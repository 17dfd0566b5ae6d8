/*
 * Describes the filter applied to one image: a filter name, a strength and an applied name, with
 * emptyFilterState telling whether any real filter is set. Each accessor first asks ASMUtils for a
 * handler keyed by this class's string and the method's own index; if one exists, the call is
 * handed to it with this and the arguments and the field is left untouched, otherwise the plain
 * field is used.
 */
package ctrip.business.pic.edit.imagesedit.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CTImageFilterModel implements Serializable {

    /**
     * 滤镜名称
     */
    private String filterName;
    /**
     * 滤镜强度
     */
    private float strength;

    /**
     * 滤镜名字
     */
    private String appliedName;

    public CTImageFilterModel() {
    }

    /**
     * fastjson leaves this computed flag out of the JSON, so only the fields are written. A null
     * or empty name, or exactly "original", counts as no filter: null gives true, "original" gives
     * true, and "Original" gives false because equals is case-sensitive.
     */
    @JSONField(serialize = false)
    public boolean emptyFilterState() {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 7) != null)
            return (boolean) ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 7).accessFunc(7, new Object[0], this);
        return TextUtils.isEmpty(filterName) || "original".equals(filterName);
    }

    public String getAppliedName() {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 5) != null)
            return (String) ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 5).accessFunc(5, new Object[0], this);
        return appliedName;
    }

    public String getFilterName() {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 1) != null)
            return (String) ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 1).accessFunc(1, new Object[0], this);
        return filterName;
    }

    /**
     * strength is 0 until set; the value is neither range-checked nor clamped here.
     */
    public float getStrength() {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 3) != null)
            return (float) ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 3).accessFunc(3, new Object[0], this);
        return strength;
    }

    public void setAppliedName(String appliedName) {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 6) != null) {
            ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 6).accessFunc(6, new Object[]{appliedName}, this);
            return;
        }
        this.appliedName = appliedName;
    }

    public void setFilterName(String filterName) {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 2) != null) {
            ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 2).accessFunc(2, new Object[]{filterName}, this);
            return;
        }
        this.filterName = filterName;
    }

    /**
     * The float is boxed for the Object[] that accessFunc takes.
     */
    public void setStrength(float strength) {
        if (ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 4) != null) {
            ASMUtils.getInterface("236d0a2db34a5b6b2418f0ec100ba5f6", 4).accessFunc(4, new Object[]{new Float(strength)}, this);
            return;
        }
        this.strength = strength;
    }
}
