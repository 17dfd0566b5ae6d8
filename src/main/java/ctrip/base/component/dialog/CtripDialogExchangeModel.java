/*
 * The builder collects a dialog's type, tag, texts, close rules and gravity through chained
 * setters; creat wraps it in the model, and toBundle puts the builder itself into the Bundle used
 * as the dialog fragment's arguments. CtripDialogManager reads the type and tag to pick the
 * fragment class and its fragment-manager tag, and the fragment reads the rest in onCreate. The
 * model holds the builder by reference, so a setter called after creat still changes what toBundle
 * carries.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * What a dialog shows and how it may be closed. The builder holds the values and travels to the
 * dialog fragment as a Serializable argument under BUNDLE_KEY; listeners are kept in memory only.
 */
public class CtripDialogExchangeModel {
    /**
     * CtripBaseDialogFragmentV2 looks its builder up under this same key.
     */
    public static final String BUNDLE_KEY = "CtripHDBaseDialogFragment";

    /**
     * The builder is shared, not copied; every model and bundle made from it sees later changes.
     */
    public final CtripDialogExchangeModelBuilder builder;

    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public CtripDialogType getDialogType() {
        return builder.dialogType;
    }

    public String getTag() {
        return builder.tag;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY, builder);
        return bundle;
    }

    /**
     * Serializable so the whole builder fits into putSerializable; the enum type serializes by
     * name, and the listener fields are left out as transient.
     */
    public static class CtripDialogExchangeModelBuilder implements Serializable {
        public CtripDialogType dialogType;
        public String tag;
        public String dialogTitle;
        public String dialogContext;
        public String postiveText;
        public String negativeText;
        public String singleText;
        public boolean isBackable = true;
        public boolean isSpaceable = true;
        public boolean isBussinessCancleable = true;
        public boolean cancelable = true;
        /** Where the content sits in the window (android.view.Gravity). */
        public int gravity = android.view.Gravity.CENTER;
        public boolean isStatusBarTransparent;
        /**
         * Transient fields are skipped by Java serialization, so a builder restored from saved
         * arguments has null here; only the in-memory instance keeps these listeners.
         */
        public transient CtripSingleDialogFragmentCallBack singleDialogFragmentCallBack;
        public transient View.OnClickListener compatibilityCancelListener;

        /**
         * A null tag is allowed; the manager and the dialog fragment both turn it into "".
         */
        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        /**
         * Each setter returns this for chaining, for example new
         * CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
         * "t").setDialogContext("m").creat().
         */
        public CtripDialogExchangeModelBuilder setDialogTitle(String title) {
            this.dialogTitle = title;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String context) {
            this.dialogContext = context;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String text) {
            this.postiveText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String text) {
            this.singleText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.isBackable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.isSpaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean cancelable) {
            this.isBussinessCancleable = cancelable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CtripDialogExchangeModelBuilder setStatusBarTransparent(boolean transparent) {
            this.isStatusBarTransparent = transparent;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleDialogFragmentCallBack(CtripSingleDialogFragmentCallBack callBack) {
            this.singleDialogFragmentCallBack = callBack;
            return this;
        }

        /** A click listener run when the dialog is cancelled (kept for older callers). */
        public CtripDialogExchangeModelBuilder setCompatibilityCancelListener(View.OnClickListener listener) {
            this.compatibilityCancelListener = listener;
            return this;
        }

        /**
         * Calling creat twice on one builder gives two models that share it.
         */
        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
