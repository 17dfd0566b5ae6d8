package ctrip.android.basebusiness.ui.ibudialog;

/**
 * The listeners an IBUDialogConfig carries. The edit dialog (IBUEditDialogView) calls the edit
 * listeners and the ButtonClickListener that closes it; the text and select kinds are only held
 * by the config.
 */
public class IBUDialogInterface {

    /** Told when the dialog's button was handled and the dialog should close. */
    public interface ButtonClickListener {
        void onClick();
    }

    /**
     * Confirm of the edit dialog with the text typed: answers null when the text is accepted (the
     * dialog closes), else the error message to show.
     */
    public interface EditPositiveOnClickListener {
        String onClick(String message);
    }

    /** Cancel of the edit dialog. */
    public interface EditNegativeOnClickListener {
        void onClick();
    }

    public interface TextOnClickListener {
    }

    public interface SelectPositiveOnClickListener {
    }

    public interface SelectNegativeOnClickListener {
    }
}
