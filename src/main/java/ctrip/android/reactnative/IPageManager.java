package ctrip.android.reactnative;

/**
 * The app's page manager that the CRN router hands out (CRNConfig.CRNRouterConfig.getPageManager).
 */
public interface IPageManager {
}
