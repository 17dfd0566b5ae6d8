package ct.feedback.ui.dialog;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What a feedback dialog shows, built with CtripDialogExchangeModelBuilder and handed to
 * CtripDialogManager: its type, tag, text, button labels and whether back, a touch outside or the
 * business may cancel it.
 */
public class CtripDialogExchangeModel {
    static final String BUNDLE_KEY = "CtripDialogExchangeModel";

    final CtripDialogExchangeModelBuilder builder;

    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY, builder);
        return bundle;
    }

    public static class CtripDialogExchangeModelBuilder implements Serializable {
        CtripDialogType dialogType;
        String tag;
        String dialogTitle;
        String dialogContext;
        String postiveText;
        String negativeText;
        String singleText;
        boolean isBackable = true;
        boolean isSpaceable = true;
        boolean isBussinessCancleable = true;

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String postiveText) {
            this.postiveText = postiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        /**
         * Whether the back key closes the dialog.
         */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.isBackable = backable;
            return this;
        }

        /**
         * Whether a touch outside closes the dialog.
         */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.isSpaceable = spaceable;
            return this;
        }

        /**
         * Whether the dialog may be cancelled at all (back or outside).
         */
        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean cancleable) {
            this.isBussinessCancleable = cancleable;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
