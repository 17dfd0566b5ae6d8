/*
 * Describes a device and an app as four strings (platform, OS version, app version and app
 * identifier), each with a getter and a setter. Every accessor asks ASMUtils.getInterface for a
 * handler keyed by this class's string and an index. Getters are odd and setters even, in field
 * order, from platform at 1 and 2 through app_identifier at 7 and 8. When a handler exists the
 * accessor forwards to accessFunc; otherwise it uses the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class DeviceAppInfo {

  /**
   * Without a handler this returns the field directly, which is null until setPlatform runs.
   */
  public String getPlatform() { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 1) != null){ return (java.lang.String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 1).accessFunc(1 , new Object[]{} , this);} return platform; }

  /**
   * None of the four fields has a default, so each reads as null until it is set.
   */
  private String platform;
  private String os_version;
  private String app_version;
  private String app_identifier;

  public String getOs_version() { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 3) != null){ return (java.lang.String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 3).accessFunc(3 , new Object[]{} , this);} return os_version; }

  public String getApp_version() { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 5) != null){ return (java.lang.String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 5).accessFunc(5 , new Object[]{} , this);} return app_version; }

  public String getApp_identifier() { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 7) != null){ return (java.lang.String) ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 7).accessFunc(7 , new Object[]{} , this);} return app_identifier; }

  /**
   * A handler, when present, receives the value in a one-element array, and this method then
   * stores nothing itself.
   */
  public void setPlatform(String platform) { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 2) != null){ ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 2).accessFunc(2 , new Object[]{platform} , this);return;} this.platform = platform; }

  public void setOs_version(String os_version) { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 4) != null){ ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 4).accessFunc(4 , new Object[]{os_version} , this);return;} this.os_version = os_version; }

  public void setApp_version(String app_version) { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 6) != null){ ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 6).accessFunc(6 , new Object[]{app_version} , this);return;} this.app_version = app_version; }

  public void setApp_identifier(String app_identifier) { if(ASMUtils.getInterface("89f317927a2f760516113efc54475b8d", 8) != null){ ASMUtils.getInterface("89f317927a2f760516113efc54475b8d" , 8).accessFunc(8 , new Object[]{app_identifier} , this);return;} this.app_identifier = app_identifier; }
}
