package ctrip.android.basecupui.dialog;

/** Callbacks of the CtripUIDialog buttons. */
public interface IBaseDialogInterface {
    interface IbuttonOnClickListener {
        void onClick();
    }
}
