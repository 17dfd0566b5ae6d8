package ctrip.base.component.dialog;

import androidx.fragment.app.DialogFragment;

/** The older dialog base: a DialogFragment that a ViewInDialogFragment content can dismiss. */
public class CtripBaseDialogFragment extends DialogFragment {
}
