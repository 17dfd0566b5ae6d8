/*
 * Carries a card-information result: a boolean flag, two RemittanceInfoResponse objects and a
 * string, with getters, setters and a toString that prints all four. Every method first checks
 * ASMUtils.getInterface with this class key and its own index, and forwards its arguments and this
 * to accessFunc when a handler exists. Otherwise it touches only its own field. Nothing is copied
 * or validated, so callers share the nested objects they pass in.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Desc:用户拥有的工行卡的信息集合
 */

public class ICBCInfoResponse {

  /**
   * 用户是否拥有管家卡
   */
  private boolean hasButlerCard;
  /**
   * 管家卡默认卡信息
   */
  private RemittanceInfoResponse defaultCardInfo;
  /**
   * 用户默认工行的卡信息
   */
  private RemittanceInfoResponse ICBCCardInfo;
  /**
   * 用户数据信息
   */
  private String serverEncryptResult;

  public RemittanceInfoResponse getDefaultCardInfo() {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 3) != null) {
      return (RemittanceInfoResponse) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 3).accessFunc(3, new Object[0], this);
    }
    return defaultCardInfo;
  }

  public RemittanceInfoResponse getICBCCardInfo() {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 5) != null) {
      return (RemittanceInfoResponse) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 5).accessFunc(5, new Object[0], this);
    }
    return ICBCCardInfo;
  }

  public String getServerEncryptResult() {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 7) != null) {
      return (String) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 7).accessFunc(7, new Object[0], this);
    }
    return serverEncryptResult;
  }

  public boolean isHasButlerCard() {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 1) != null) {
      // The Object returned by accessFunc is cast to boolean and so unboxed, which means it must
      // come back as a Boolean; a null result would throw NullPointerException.
      return (boolean) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 1).accessFunc(1, new Object[0], this);
    }
    return hasButlerCard;
  }

  public void setDefaultCardInfo(RemittanceInfoResponse defaultCardInfo) {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 4) != null) {
      ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 4).accessFunc(4, new Object[]{defaultCardInfo}, this);
      return;
    }
    this.defaultCardInfo = defaultCardInfo;
  }

  public void setHasButlerCard(boolean hasButlerCard) {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 2) != null) {
      // The boolean reaches accessFunc as a Byte, 1 for true and 0 for false, not as a Boolean, so
      // a handler for index 2 has to read it in that form.
      ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 2).accessFunc(2, new Object[]{new Byte(hasButlerCard ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    this.hasButlerCard = hasButlerCard;
  }

  public void setICBCCardInfo(RemittanceInfoResponse ICBCCardInfo) {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 6) != null) {
      ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 6).accessFunc(6, new Object[]{ICBCCardInfo}, this);
      return;
    }
    this.ICBCCardInfo = ICBCCardInfo;
  }

  public void setServerEncryptResult(String serverEncryptResult) {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 8) != null) {
      ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 8).accessFunc(8, new Object[]{serverEncryptResult}, this);
      return;
    }
    this.serverEncryptResult = serverEncryptResult;
  }

  @Override
  public String toString() {
    if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 9) != null) {
      return (String) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 9).accessFunc(9, new Object[0], this);
    }
    // Concatenation calls toString on both nested objects and prints null for any unset field, and
    // only the encrypted result is wrapped in single quotes. A fresh instance gives
    // hasButlerCard=false, defaultCardInfo=null, ICBCCardInfo=null, serverEncryptResult='null'.
    return "ICBCInfoResponse{" +
        "hasButlerCard=" + hasButlerCard +
        ", defaultCardInfo=" + defaultCardInfo +
        ", ICBCCardInfo=" + ICBCCardInfo +
        ", serverEncryptResult='" + serverEncryptResult + '\'' +
        '}';
  }
}
