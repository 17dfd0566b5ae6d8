/*
 * Carries bank transfer details: an icon link, bank name, account number and name, opening branch,
 * bank address, and a server-produced encrypted string. The class only stores and returns these
 * strings. It neither decodes serverEncryptResult nor checks it against the plain fields, and no
 * field depends on another. Every accessor first asks ASMUtils for a handler under this class's
 * key and its own index and forwards the call there when one is found; otherwise it reads or
 * writes the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 银行汇款信息
 */
public class RemittanceInfoResponse {

    /**
     * 银行iconurl
     */
    private String bankIconUrl;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 银行账号
     */
    private String bankAccountNumber;

    /**
     * 银行账号名
     */
    private String bankAccountName;

    /**
     * 开户行
     */
    private String depositBank;

    /**
     * 汇款行地址
     */
    private String bankAddress;


    /**
     * 密文
     */
    private String serverEncryptResult;


    /**
     * Indices follow field order, with each getter on an odd number and its setter on the next
     * even one: icon 1/2, name 3/4, account number 5/6, account name 7/8, branch 9/10, address
     * 11/12, encrypted text 13/14. A new accessor needs an unused number.
     */
    public String getBankAccountName() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 7) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 7).accessFunc(7, new Object[0], this);
        }
        return bankAccountName;
    }

    /**
     * The class applies no masking or formatting, so callers receive the full number exactly as
     * stored.
     */
    public String getBankAccountNumber() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 5) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 5).accessFunc(5, new Object[0], this);
        }
        return bankAccountNumber;
    }

    public String getBankAddress() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 11) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 11).accessFunc(11, new Object[0], this);
        }
        return bankAddress;
    }

    public String getBankIconUrl() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 1) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 1).accessFunc(1, new Object[0], this);
        }
        return bankIconUrl;
    }

    public String getBankName() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 3) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 3).accessFunc(3, new Object[0], this);
        }
        return bankName;
    }

    public String getDepositBank() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 9) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 9).accessFunc(9, new Object[0], this);
        }
        return depositBank;
    }

    /**
     * Returned exactly as received; nothing here decodes it, so any use of its contents is left to
     * the caller.
     */
    public String getServerEncryptResult() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 13) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 13).accessFunc(13, new Object[0], this);
        }
        return serverEncryptResult;
    }

    /**
     * Setters accept null and empty strings and overwrite the field without comparing against the
     * previous value.
     */
    public void setBankAccountName(String bankAccountName) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 8) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 8).accessFunc(8, new Object[]{bankAccountName}, this);
            return;
        }
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        // When a handler exists, the value goes to it in a one-element Object array and the field
        // is left untouched here.
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 6) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 6).accessFunc(6, new Object[]{bankAccountNumber}, this);
            return;
        }
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankAddress(String bankAddress) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 12) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 12).accessFunc(12, new Object[]{bankAddress}, this);
            return;
        }
        this.bankAddress = bankAddress;
    }

    public void setBankIconUrl(String bankIconUrl) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 2) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 2).accessFunc(2, new Object[]{bankIconUrl}, this);
            return;
        }
        this.bankIconUrl = bankIconUrl;
    }

    public void setBankName(String bankName) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 4) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 4).accessFunc(4, new Object[]{bankName}, this);
            return;
        }
        this.bankName = bankName;
    }

    public void setDepositBank(String depositBank) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 10) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 10).accessFunc(10, new Object[]{depositBank}, this);
            return;
        }
        this.depositBank = depositBank;
    }

    /**
     * Replacing the encrypted text does not update the plain bank fields, and setting those does
     * not touch it, so the two sides can disagree if only one is changed.
     */
    public void setServerEncryptResult(String serverEncryptResult) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 14) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 14).accessFunc(14, new Object[]{serverEncryptResult}, this);
            return;
        }
        this.serverEncryptResult = serverEncryptResult;
    }
}
