/*
 * Carries a pay JSON string and a user id through getters and setters. Each accessor first asks
 * ASMUtils.getInterface for a handler using this class's key and the accessor's index, with
 * getters odd and setters even (payJson 1 and 2, userid 3 and 4). It hands the call to accessFunc
 * when a handler exists and otherwise reads or writes the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripPayBean {
  private String payJson;

  public String getPayJson() {
    if(ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 1) != null){
      // A handler's result is cast to String, and a null result is returned unchanged.
      return (java.lang.String) ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 1).accessFunc(1 , new Object[]{}, this);
    }
    return payJson;
  }

  private String userid;

  public String getUserid() {
    if(ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 3) != null){
      return (java.lang.String) ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 3).accessFunc(3 , new Object[]{}, this);
    }
    return userid;
  }

  public void setPayJson(String payJson) {
    if(ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 2) != null){
      ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 2).accessFunc(2 , new Object[]{payJson} , this);
      return;
    }
    this.payJson = payJson;
  }

  public void setUserid(String userid) {
    if(ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 4) != null){
      ASMUtils.getInterface("cfcad9c41841893006a4f67a40d45936", 4).accessFunc(4 , new Object[]{userid} , this);
      return;
    }
    this.userid = userid;
  }
}
