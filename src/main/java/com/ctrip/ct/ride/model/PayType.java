package com.ctrip.ct.ride.model;

/**
 * Who pays a ride ("Pay" in the order data): fdefault "corp" is the company, else the traveller.
 */
public class PayType {
    private String fdefault;

    public String getFdefault() {
        return fdefault;
    }

    public void setFdefault(String fdefault) {
        this.fdefault = fdefault;
    }
}
