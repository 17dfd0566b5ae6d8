package ctrip.android.basebusiness.sotp;

/** Holds the business SOTP handler the app installs at start-up. */
public class SOTPSenderConfig {
    private static final SOTPSenderConfig instance = new SOTPSenderConfig();
    private ISOTPSenderBusiness business;

    public static SOTPSenderConfig instance() {
        return instance;
    }

    public void config(ISOTPSenderBusiness business) {
        this.business = business;
    }

    public ISOTPSenderBusiness getSOTPSenderBusiness() {
        return business;
    }
}
