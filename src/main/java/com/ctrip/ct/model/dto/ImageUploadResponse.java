/*
 * Holds the result of one image upload as five strings (Key, Url, Name, Size and remoteRef), each
 * with a getter and setter that store and return the value unchanged. Before touching a field,
 * every accessor calls ASMUtils.getInterface with this class key and its own index. A non-null
 * result takes over through accessFunc, and the method returns without using the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Desc: Image Upload response info
 */

public class ImageUploadResponse {

  /**
   * The fields keep their capitalized names, and the setters' parameters share those names and
   * shadow them. The this. prefix in each setter is what makes the assignment reach the field
   * instead of the parameter.
   */
  private String Key;
  private String Url;
  private String Name;
  /**
   * Size is kept as a String rather than a number, so no parsing or range check happens in this
   * class.
   */
  private String Size;
  private String remoteRef;

  public String getKey() {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 1) != null) {
      return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 1).accessFunc(1, new Object[0], this);
    }
    return Key;
  }

  public String getName() {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 3) != null) {
      return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 3).accessFunc(3, new Object[0], this);
    }
    return Name;
  }

  /**
   * remoteRef uses indices 9 and 10, after the 1 to 8 of the four capitalized fields, so indices
   * follow field order rather than the order the methods appear in.
   */
  public String getRemoteRef() {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 9) != null) {
      return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 9).accessFunc(9, new Object[0], this);
    }
    return remoteRef;
  }

  public String getSize() {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 5) != null) {
      return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 5).accessFunc(5, new Object[0], this);
    }
    return Size;
  }

  public String getUrl() {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 7) != null) {
      return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 7).accessFunc(7, new Object[0], this);
    }
    return Url;
  }

  public void setKey(String Key) {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 2) != null) {
      ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 2).accessFunc(2, new Object[]{Key}, this);
      return;
    }
    this.Key = Key;
  }

  public void setName(String Name) {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 4) != null) {
      ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 4).accessFunc(4, new Object[]{Name}, this);
      return;
    }
    this.Name = Name;
  }

  public void setRemoteRef(String remoteRef) {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 10) != null) {
      ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 10).accessFunc(10, new Object[]{remoteRef}, this);
      return;
    }
    this.remoteRef = remoteRef;
  }

  public void setSize(String Size) {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 6) != null) {
      ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 6).accessFunc(6, new Object[]{Size}, this);
      return;
    }
    this.Size = Size;
  }

  public void setUrl(String Url) {
    if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 8) != null) {
      ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 8).accessFunc(8, new Object[]{Url}, this);
      return;
    }
    this.Url = Url;
  }

}
