/*
 * An insurance product sold with the order: amount (fen), currency and provider.
 */
package ctrip.business.pay.bus.model;

public class InsuranceInfoModel implements java.io.Serializable {
    public long amount = 0;
    public String currency = "";
    public String provider = "";
}
