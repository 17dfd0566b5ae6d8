/*
 * Holds a key, upload and delete API strings, a current index, lists of picture URLs and
 * descriptions, an offset Rect, an exhibit type and a public tag. Each accessor first asks
 * ASMUtils.getInterface for a handler keyed by this class's string and the accessor's index, and
 * forwards to accessFunc when one exists. Getters are odd and each setter is the next even number,
 * for example getOffset 11 and setOffset 12, then getDescriptions 13 and setDescriptions 14. Both
 * lists and the offset start non-null, so a fresh object can be read without null checks until a
 * setter replaces them.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class ExhibitionObject {

  private String key;
  private String uploadApi;
  private String deleteApi;
  /**
   * Starts at 0. No range check is made, so any int, including a negative one, can be stored.
   */
  private int currentIndex = 0;
  /**
   * Created empty, so getPicUrls returns null only after setPicUrls has been given null.
   */
  private ArrayList<String> picUrls = new ArrayList<>();

  public String getKey() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 1) != null){ return (java.lang.String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 1).accessFunc(1 , new Object[]{} , this);} return key; }

  public String getUploadApi() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 3) != null){ return (java.lang.String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 3).accessFunc(3 , new Object[]{} , this);} return uploadApi; }

  public String getDeleteApi() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 5) != null){ return (java.lang.String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 5).accessFunc(5 , new Object[]{} , this);} return deleteApi; }

  public int getCurrentIndex() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 7) != null){ return ((Integer) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 7).accessFunc(7 , new Object[]{} , this)).intValue();} return currentIndex; }

  /**
   * Returns the stored list itself, so adding to it changes this object's contents. A handler
   * result is cast to a raw ArrayList.
   */
  public ArrayList<String> getPicUrls() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 9) != null){ return (java.util.ArrayList) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 9).accessFunc(9 , new Object[]{} , this);} return picUrls; }

  private ArrayList<String> descriptions = new ArrayList<>();

  public ArrayList<String> getDescriptions() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 13) != null){ return (java.util.ArrayList) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 13).accessFunc(13 , new Object[]{} , this);} return descriptions; }

  /**
   * tag is public and has no accessors, so reads and writes of it never go through the handler
   * lookup.
   */
  public String tag;
  private Rect offset = new Rect();

  public Rect getOffset() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 11) != null){ return (Rect) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 11).accessFunc(11 , new Object[]{} , this);} return offset; }

  /**
   * Defaults to 0, and the setter enforces no value range.
   */
  private int exhibitType = 0;

  public int getExhibitType() { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 15) != null){ return ((Integer) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 15).accessFunc(15 , new Object[]{} , this)).intValue();} return exhibitType; }

  public void setKey(String key) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 2) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 2).accessFunc(2 , new Object[]{key} , this);return;} this.key = key; }

  public void setUploadApi(String uploadApi) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 4) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 4).accessFunc(4 , new Object[]{uploadApi} , this);return;} this.uploadApi = uploadApi; }

  public void setDeleteApi(String deleteApi) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 6) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 6).accessFunc(6 , new Object[]{deleteApi} , this);return;} this.deleteApi = deleteApi; }

  public void setCurrentIndex(int currentIndex) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 8) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 8).accessFunc(8 , new Object[]{currentIndex} , this);return;} this.currentIndex = currentIndex; }

  /**
   * Keeps the caller's list reference instead of copying it, so later changes to that list show
   * through getPicUrls.
   */
  public void setPicUrls(ArrayList<String> picUrls) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 10) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 10).accessFunc(10 , new Object[]{picUrls} , this);return;} this.picUrls = picUrls; }

  public void setDescriptions(ArrayList<String> descriptions) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 14) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 14).accessFunc(14 , new Object[]{descriptions} , this);return;} this.descriptions = descriptions; }

  public void setOffset(Rect offset) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 12) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 12).accessFunc(12 , new Object[]{offset} , this);return;} this.offset = offset; }

  public void setExhibitType(int exhibitType) { if(ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 16) != null){ ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1" , 16).accessFunc(16 , new Object[]{exhibitType} , this);return;} this.exhibitType = exhibitType; }
}
