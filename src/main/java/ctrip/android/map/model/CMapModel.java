/*
 * Plain holder for a tag and a name. Each accessor first offers the call to ASMUtils.getInterface
 * and, if that returns an object, uses the accessFunc result instead of touching the field.
 */
package ctrip.android.map.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

public class CMapModel {

    //存储tag
    @Nullable
    private String tag;

    //名称
    @Nullable
    private String name;



    /**
     * Null until setTag has been called, since the field has no initial value.
     */
    @Nullable
    public String getTag() {
        if (ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 1) != null) {
            return (String) ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 1).accessFunc(1, new Object[]{}, this);
        }

        return tag;
    }

    /**
     * Marked non-null, unlike setName, though nothing in this method rejects a null argument.
     */
    public void setTag(@NonNull String tag) {
        if (ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 2) != null) {
            ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }

        this.tag = tag;
    }

    @Nullable
    public String getName() {
        if (ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 3) != null) {
            return (String) ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 3).accessFunc(3, new Object[]{}, this);
        }

        return name;
    }

    public void setName(@Nullable String name) {
        if (ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 4) != null) {
            ASMUtils.getInterface("753de29b4d6184d867b4b1b1e5344794", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }

        this.name = name;
    }
}
