/*
 * Holds a drawable resource id, a message count and a title for one strip entry. All three are
 * final and set in the constructor, and each is exposed by a getter. Each getter first checks
 * ASMUtils for an interface under its own index and returns that result instead when one exists.
 */
package ctrip.android.imkit.listv2.stationletters;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

public class StationLettersV2Item {

    /**
     * The fields are final, so an instance never changes after construction.
     */
    @NonNull private final int res;

    @NonNull private final int msgCount;

    @NonNull private final String title;

    public StationLettersV2Item(@NonNull int res, @NonNull int msgCount, @NonNull String title) {
        this.res = res;
        this.msgCount = msgCount;
        this.title = title;
    }

    @NonNull
    public int getMsgCount() {

        // Index 2 belongs to this getter; getRes uses 1 and getTitle 3, so the indices must stay
        // distinct.
        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 2) != null) {
            return (int) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 2).accessFunc(2, new Object[0], this);
        }
        return msgCount;
    }

    @NonNull
    public int getRes() {

        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 1) != null) {
            return (int) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 1).accessFunc(1, new Object[0], this);
        }
        return res;
    }

    @NonNull
    public String getTitle() {

        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 3) != null) {
            return (String) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 3).accessFunc(3, new Object[0], this);
        }
        return title;
    }
}
