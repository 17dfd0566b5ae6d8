package ctrip.android.reactnative;

/**
 * CRN container for pages drawn over the previous screen; its manifest entry gives it a
 * translucent theme.
 */
public class CRNTransparentActivity extends CRNBaseActivity {
}
