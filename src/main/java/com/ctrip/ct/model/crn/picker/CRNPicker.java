/*
 * Wraps the wheel picker so that values set one at a time can be applied again together later.
 * Each setter stores its value in a field and also pushes it to the wheel at once.
 * commitStagedData then replays the stored adapter, selection and wrap flag with the select
 * listener detached, and reattaches that listener last. Every method first asks
 * ASMUtils.getInterface for a handler under the class key and its own index; if one is returned,
 * the arguments go to its accessFunc and the rest of the body is skipped.
 */
package com.ctrip.ct.model.crn.picker;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

public class CRNPicker extends WheelPickerView {

    /**
     * Kept so commitStagedData can compare it by identity with the wheel's current adapter and
     * reinstall it when they differ.
     */
    private WheelAdapter<String> mStageAdapter;
    /**
     * Held here because commitStagedData clears the wheel's listener and needs this reference to
     * put it back.
     */
    private OnItemSelectedListener mStageSelectListener;
    /**
     * Stays null until setStagedSelection is first called, and while it is null commitStagedData
     * leaves the position alone.
     */
    private Integer mStagedSelection;
    /**
     * Starts true and is only ever assigned from a primitive, so it is never null and
     * commitStagedData always reapplies it.
     */
    private Boolean mWrapSelector = true;

    public CRNPicker(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(WheelAdapter adapter) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 1) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 1).accessFunc(1, new Object[]{adapter}, this);
            return;
        }
        this.mStageAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnSelectListener(OnItemSelectedListener listener) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 3) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        this.mStageSelectListener = listener;
        super.setOnItemSelectedListener(listener);
    }

    public void setStagedSelection(int selection) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 2) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 2).accessFunc(2, new Object[]{selection}, this);
            return;
        }
        this.mStagedSelection = selection;
        super.setCurrentItem(selection);
    }

    public void setWrapSelector(boolean wrap) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 4) != null) {
            // Booleans are handed to accessFunc boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 4).accessFunc(4, new Object[]{new Byte(wrap ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mWrapSelector = wrap;
        super.setWrapSelectorWheel(wrap);
    }

    public void commitStagedData() {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 5) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 5).accessFunc(5, new Object[0], this);
            return;
        }
        //tempary remove the listener to avoid invalid  callback
        super.setOnItemSelectedListener(null);

        // Read after the listener is off and before any adapter swap, so it can be restored onto a
        // newly installed adapter.
        int oldItem = getCurrentItem();
        if (mStageAdapter != null && mStageAdapter != getAdapter()) {
            super.setAdapter(mStageAdapter);
            super.setCurrentItem(oldItem);
        }

        //at least guarrenty out state is correct.
        if (mStagedSelection != null && mStagedSelection != oldItem) {
            // Example: oldItem 2 and a staged 5 move the wheel to 5, while a staged 2 equals
            // oldItem and makes no call. The Integer is unboxed for the comparison, so values are
            // compared, not references.
            super.setCurrentItem(mStagedSelection);
        }

        if (mWrapSelector != null) {
            super.setWrapSelectorWheel(mWrapSelector);
        }

        //recover the listener
        super.setOnItemSelectedListener(mStageSelectListener);
    }

}
