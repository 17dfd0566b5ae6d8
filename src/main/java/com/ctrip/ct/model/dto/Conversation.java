/*
 * Stores one conversation's fields through setters and a toString, with no getters, so toString is
 * the only read path here. Every method first asks ASMUtils.getInterface for a handler keyed by
 * this class's string and the method's own index. If a handler comes back, the arguments and this
 * go to accessFunc and the local body is skipped; otherwise the field is assigned directly. The
 * indices follow field declaration order, 1 for setConversationTitile through 12 for setBizType,
 * with 13 for toString, so each index must stay unique within the class.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class Conversation {

  private String conversationTitile;
  private int conversationType;

  private String avatar;
  private String createAt;
  private String pageId = "10320675226";
  private String partnerJid;
  private String lastActivityTime;
  /**
   * Written by setBlock, whose name drops the "is" prefix of this field.
   */
  private boolean isBlock;
  private String topAt;
  private String lastContent;
  private String threadInfo;
  private int unReadCount;
  private int bizType;

  public void setAvatar(String avatar) {
    // getInterface runs twice, once for the null test and once to dispatch, so the handler that is
    // called comes from the second lookup. When that handler exists, this method leaves avatar as
    // it was.
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 3) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 3).accessFunc(3 , new Object[]{avatar} , this);
      return;
    }
    this.avatar = avatar;
  }

  public void setBizType(int bizType) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 12) != null){
      // The int is autoboxed to an Integer inside the Object array, because accessFunc takes its
      // arguments only as Objects.
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 12).accessFunc(12 , new Object[]{bizType} , this);
      return;
    }
    this.bizType = bizType;
  }

  public void setBlock(boolean block) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 7) != null){
      // the patch receives booleans as a Byte (1 or 0)
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 7).accessFunc(7 , new Object[]{(byte) (block ? 1 : 0)} , this);
      return;
    }
    // Without a handler the boolean is stored as is; only the handler path turns it into 1 or 0.
    isBlock = block;
  }

  public void setConversationTitile(String conversationTitile) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 1) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 1).accessFunc(1 , new Object[]{conversationTitile} , this);
      return;
    }
    this.conversationTitile = conversationTitile;
  }

  public void setConversationType(int conversationType) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 2) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 2).accessFunc(2 , new Object[]{conversationType} , this);
      return;
    }
    this.conversationType = conversationType;
  }

  public void setCreateAt(String createAt) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 4) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 4).accessFunc(4 , new Object[]{createAt} , this);
      return;
    }
    this.createAt = createAt;
  }

  public void setLastActivityTime(String lastActivityTime) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 6) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 6).accessFunc(6 , new Object[]{lastActivityTime} , this);
      return;
    }
    this.lastActivityTime = lastActivityTime;
  }

  public void setLastContent(String lastContent) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 9) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 9).accessFunc(9 , new Object[]{lastContent} , this);
      return;
    }
    this.lastContent = lastContent;
  }

  public void setPartnerJid(String partnerJid) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 5) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 5).accessFunc(5 , new Object[]{partnerJid} , this);
      return;
    }
    this.partnerJid = partnerJid;
  }

  public void setThreadInfo(String threadInfo) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 10) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 10).accessFunc(10 , new Object[]{threadInfo} , this);
      return;
    }
    this.threadInfo = threadInfo;
  }

  public void setTopAt(String topAt) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 8) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 8).accessFunc(8 , new Object[]{topAt} , this);
      return;
    }
    this.topAt = topAt;
  }

  public void setUnReadCount(int unReadCount) {
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 11) != null){
      ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 11).accessFunc(11 , new Object[]{unReadCount} , this);
      return;
    }
    // No range check is made, so any int, including a negative count, is stored.
    this.unReadCount = unReadCount;
  }

  @Override
  public String toString() {
    // A handler's result is cast to String, so any other type fails here with a
    // ClassCastException, while null passes through as the return value.
    if(ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 13) != null){
      return (java.lang.String) ASMUtils.getInterface("c14e56c0b5c3a0d6e6bb618e729f784e", 13).accessFunc(13 , new Object[]{}, this);
    }
    // String fields are wrapped in single quotes and the numbers and the boolean are not, so an
    // unset avatar prints as avatar='null' and an unset count prints as unReadCount=0.
    return "Conversation{" +
      "conversationTitile='" + conversationTitile + '\'' +
      ", conversationType=" + conversationType +
      ", avatar='" + avatar + '\'' +
      ", createAt='" + createAt + '\'' +
      ", partnerJid='" + partnerJid + '\'' +
      ", lastActivityTime='" + lastActivityTime + '\'' +
      ", isBlock=" + isBlock +
      ", topAt='" + topAt + '\'' +
      ", lastContent='" + lastContent + '\'' +
      ", threadInfo='" + threadInfo + '\'' +
      ", unReadCount=" + unReadCount +
      ", bizType=" + bizType +
      '}';
  }
}
