/*
 * Holds every setting for an IBUDialog: style type, title and message, button labels, selection
 * items, per-button listeners and cancel behaviour. Callers can assign the public fields directly
 * or use the fluent setters, each of which assigns one field and returns this so calls can be
 * chained. IBUEditDialogView reads the title, message, button texts and the two edit listeners;
 * any text field left null keeps the label from the layout. Each setter first asks ASMUtils for a
 * replacement under its own index, 1 to 14; if one is returned, its result is returned and the
 * field is left untouched.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * IBUDialog配置类，用于自定义弹窗样式、文案、点击事件等。
 */
@ProguardKeep
public class IBUDialogConfig implements Serializable {

    /**
     * This default applies when type(...) is never called; which names are recognized is decided
     * by the dialog that reads this config.
     */
    public String type = "TEXT_BOTTOM_HORIZONTAL_TYPE";
    /**
     * IBUEditDialogView hides its title view when this is null or empty.
     */
    public String title;
    /**
     * In the edit dialog, this pre-fills the input and puts the cursor at its end; null or empty
     * leaves the input blank.
     */
    public String message;
    /**
     * Button label overrides: a null or empty value keeps the label from the layout.
     */
    public String textPositive;
    public String textNegative;
    /**
     * Items for the selection style; IBUEditDialogView does not read them.
     */
    public ArrayList<IBUDialogSelectConfig> selectConfigs;
    public IBUDialogInterface.TextOnClickListener textPositiveListener;
    public IBUDialogInterface.TextOnClickListener textNegativeListener;
    public IBUDialogInterface.SelectPositiveOnClickListener selectPositiveOnClickListener;
    public IBUDialogInterface.SelectNegativeOnClickListener selectNegativeOnClickListener;
    /**
     * Its onClick(text) returns null to accept the text or a message to show under the input. A
     * CRNDialogEditPositiveOnClickListener instead gets its answer later through an event
     * round-trip.
     */
    public IBUDialogInterface.EditPositiveOnClickListener editPositiveOnClickListener;
    /**
     * The edit view calls this on cancel, before the ButtonClickListener that closes the dialog.
     */
    public IBUDialogInterface.EditNegativeOnClickListener editNegativeOnClickListener;

    /**
     * Both start true and are left to the dialog that reads this config to apply.
     */
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;

    public IBUDialogConfig type(String type) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 1) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 1).accessFunc(1, new Object[]{type}, this);
        }
        // The value is stored without any check, so passing null replaces the default type with
        // null.
        this.type = type;
        return this;
    }

    public IBUDialogConfig title(String title) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 2) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 2).accessFunc(2, new Object[]{title}, this);
        }
        this.title = title;
        return this;
    }

    public IBUDialogConfig message(String message) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 3) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 3).accessFunc(3, new Object[]{message}, this);
        }
        this.message = message;
        return this;
    }

    public IBUDialogConfig textPositive(String textPositive) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 4) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 4).accessFunc(4, new Object[]{textPositive}, this);
        }
        this.textPositive = textPositive;
        return this;
    }

    public IBUDialogConfig textNegative(String textNegative) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 5) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 5).accessFunc(5, new Object[]{textNegative}, this);
        }
        this.textNegative = textNegative;
        return this;
    }

    public IBUDialogConfig selectConfigs(ArrayList<IBUDialogSelectConfig> selectConfigs) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 6) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 6).accessFunc(6, new Object[]{selectConfigs}, this);
        }
        // The list reference itself is stored, so later changes to the caller's list show through
        // this config.
        this.selectConfigs = selectConfigs;
        return this;
    }

    public IBUDialogConfig textPositiveListener(IBUDialogInterface.TextOnClickListener textPositiveCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 7) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 7).accessFunc(7, new Object[]{textPositiveCallable}, this);
        }
        this.textPositiveListener = textPositiveCallable;
        return this;
    }

    public IBUDialogConfig textNegativeListener(IBUDialogInterface.TextOnClickListener textNegativeCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 8) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 8).accessFunc(8, new Object[]{textNegativeCallable}, this);
        }
        this.textNegativeListener = textNegativeCallable;
        return this;
    }

    public IBUDialogConfig selectNegativeOnClickListener(IBUDialogInterface.SelectNegativeOnClickListener selectNegativeCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 9) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 9).accessFunc(9, new Object[]{selectNegativeCallable}, this);
        }
        this.selectNegativeOnClickListener = selectNegativeCallable;
        return this;
    }

    public IBUDialogConfig selectPositiveOnClickListener(IBUDialogInterface.SelectPositiveOnClickListener selectPositiveCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 10) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 10).accessFunc(10, new Object[]{selectPositiveCallable}, this);
        }
        this.selectPositiveOnClickListener = selectPositiveCallable;
        return this;
    }

    public IBUDialogConfig editPositiveOnClickListener(IBUDialogInterface.EditPositiveOnClickListener editPositiveCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 11) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 11).accessFunc(11, new Object[]{editPositiveCallable}, this);
        }
        // Passing a CRNDialogEditPositiveOnClickListener here switches the edit view's confirm
        // button from a synchronous check to sending an event.
        this.editPositiveOnClickListener = editPositiveCallable;
        return this;
    }

    public IBUDialogConfig editNegativeOnClickListener(IBUDialogInterface.EditNegativeOnClickListener editNegativeCallable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 12) != null) {
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 12).accessFunc(12, new Object[]{editNegativeCallable}, this);
        }
        this.editNegativeOnClickListener = editNegativeCallable;
        return this;
    }

    public IBUDialogConfig canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 13) != null) {
            // The replacement handler gets the flag as a Byte, 1 for true and 0 for false, rather
            // than as a Boolean.
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 13).accessFunc(13, new Object[]{new Byte(canceledOnTouchOutside ? (byte) 1 : (byte) 0)}, this);
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public IBUDialogConfig cancelable(boolean cancelable) {
        if (ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 14) != null) {
            // The flag is passed the same way here, as a Byte of 1 or 0.
            return (IBUDialogConfig) ASMUtils.getInterface("84719c387c4820f620a1858ca585c234", 14).accessFunc(14, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
        }
        this.cancelable = cancelable;
        return this;
    }
}
