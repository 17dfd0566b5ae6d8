/*
 * The A/B test groups the pay server put this order in ("A", "B" ...), one per experiment.
 */
package ctrip.android.pay.sender.cachebean;

import ctrip.business.ViewModel;

public class PayABTestInfo extends ViewModel {
    /** "B": an unknown third-party result is polled instead of being taken as success. */
    private String requirePolling = "";
    /** The look of the instalment (loan pay) grid. */
    private String loanPayStyle = "";

    public String getRequirePolling() {
        return requirePolling;
    }

    public void setRequirePolling(String requirePolling) {
        this.requirePolling = requirePolling == null ? "" : requirePolling;
    }

    public String getLoanPayStyle() {
        return loanPayStyle;
    }

    public void setLoanPayStyle(String loanPayStyle) {
        this.loanPayStyle = loanPayStyle == null ? "" : loanPayStyle;
    }
}
