/*
 * Holds a payment callback's values: a pay type, a bill number, a result status and three strings,
 * each with a getter and a setter. Every accessor asks ASMUtils.getInterface for a handler keyed
 * by this class's string and an index. It forwards to accessFunc if a handler exists and otherwise
 * touches the field. The indices pair each getter with the next even setter, but their order
 * differs from field order: resultStatus 1 and 2, payType 3 and 4, billNo 5 and 6, sback 7 and 8,
 * fromUrl 9 and 10, eback 11 and 12.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripPayCallBackBean {

  private int payType;
  /**
   * 订单号
   */
  private String billNo;
  /**
   * 返回状态
   */
  private int resultStatus;
  private String sback;
  private String eback;
  private String fromUrl;

  public String getBillNo() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 5) != null){
      // Without a handler this returns null until setBillNo is called.
      return (java.lang.String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 5).accessFunc(5 , new Object[]{}, this);
    }
    return billNo;
  }

  public String getEback() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 11) != null){
      return (java.lang.String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 11).accessFunc(11 , new Object[]{}, this);
    }
    return eback;
  }

  public String getFromUrl() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 9) != null){
      return (java.lang.String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 9).accessFunc(9 , new Object[]{}, this);
    }
    return fromUrl;
  }

  public int getPayType() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 3) != null){
      // The handler's result is cast to Integer and unboxed. A null result throws
      // NullPointerException and a non-Integer throws ClassCastException; neither case falls back
      // to the field.
      return ((Integer) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 3).accessFunc(3 , new Object[]{}, this)).intValue();
    }
    return payType;
  }

  public int getResultStatus() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 1) != null){
      // The same unboxing as in getPayType applies here. Without a handler, the value is 0 until
      // setResultStatus runs.
      return ((Integer) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 1).accessFunc(1 , new Object[]{}, this)).intValue();
    }
    return resultStatus;
  }

  public String getSback() {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 7) != null){
      return (java.lang.String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 7).accessFunc(7 , new Object[]{}, this);
    }
    return sback;
  }

  public void setBillNo(String billNo) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 6) != null){
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 6).accessFunc(6 , new Object[]{billNo} , this);
      return;
    }
    this.billNo = billNo;
  }

  public void setEback(String eback) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 12) != null){
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 12).accessFunc(12 , new Object[]{eback} , this);
      return;
    }
    this.eback = eback;
  }

  public void setFromUrl(String fromUrl) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 10) != null){
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 10).accessFunc(10 , new Object[]{fromUrl} , this);
      return;
    }
    this.fromUrl = fromUrl;
  }

  public void setPayType(int payType) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 4) != null){
      // payType is boxed to an Integer in the argument array, and no check limits which values are
      // stored.
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 4).accessFunc(4 , new Object[]{payType} , this);
      return;
    }
    this.payType = payType;
  }

  public void setResultStatus(int resultStatus) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 2) != null){
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 2).accessFunc(2 , new Object[]{resultStatus} , this);
      return;
    }
    this.resultStatus = resultStatus;
  }

  public void setSback(String sback) {
    if(ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 8) != null){
      ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 8).accessFunc(8 , new Object[]{sback} , this);
      return;
    }
    this.sback = sback;
  }
}
