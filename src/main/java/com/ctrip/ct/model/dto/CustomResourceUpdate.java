/*
 * Holds a Bar, a loading string and a flag for deleting native resources, each read and written
 * through one-line accessors. Each accessor first asks ASMUtils.getInterface for a handler under
 * this class's key and an index (getBar 1, setBar 2, getLoading 3, setLoading 4,
 * isDeleteNativeResource 5, setDeleteNativeResource 6). It forwards to accessFunc when a handler
 * is found.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class CustomResourceUpdate {
  /**
   * This field has the same name as its type. Inside getBar and setBar the bare name Bar means
   * this field, because for a simple name Java prefers a variable over a type.
   */
  private Bar Bar;

  public Bar getBar() { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 1) != null){ return (com.ctrip.ct.model.dto.Bar) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 1).accessFunc(1 , new Object[]{} , this);} return Bar; }

  public String getLoading() { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 3) != null){ return (java.lang.String) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 3).accessFunc(3 , new Object[]{} , this);} return Loading; }

  private String Loading;

  /**
   * The handler result is cast to boolean, so it must be a Boolean. A Byte, which is what
   * setDeleteNativeResource sends, or null would throw here.
   */
  public boolean isDeleteNativeResource() { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 5) != null){ return (boolean) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 5).accessFunc(5 , new Object[]{} , this);} return deleteNativeResource; }

  private boolean deleteNativeResource;

  public void setBar(Bar bar) { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 2) != null){ ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 2).accessFunc(2 , new Object[]{bar} , this);return;} Bar = bar; }

  // the patch receives booleans as a Byte (1 or 0)
  public void setDeleteNativeResource(boolean deleteNativeResource) { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 6) != null){ ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 6).accessFunc(6 , new Object[]{(byte) (deleteNativeResource ? 1 : 0)} , this);return;} this.deleteNativeResource = deleteNativeResource; }

  public void setLoading(String loading) { if(ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 4) != null){ ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f" , 4).accessFunc(4 , new Object[]{loading} , this);return;} Loading = loading; }
}
