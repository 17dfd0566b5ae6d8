package ctrip.android.basebusiness.ui.ibudialog;

/**
 * One option of a select dialog, held in IBUDialogConfig.selectConfigs.
 */
public class IBUDialogSelectConfig {
}
