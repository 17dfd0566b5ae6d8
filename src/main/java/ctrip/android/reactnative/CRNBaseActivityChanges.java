package ctrip.android.reactnative;

/**
 * CRN container for pages whose URL asks to be rebuilt when the window size changes; the manifest
 * entry leaves size changes to the system (the activity is recreated).
 */
public class CRNBaseActivityChanges extends CRNBaseActivity {
}
