/*
 * Wraps one message found by a message search, together with the query that found it, and derives
 * what a result row shows from that message: the body text, the user or group name and avatar, the
 * timestamp, and the character ranges where the query occurs in the text. The title and avatar
 * come from the user or group manager, chosen by conversation type. Hit ranges are computed lazily
 * from the display text and cached. Records sort newest first. Every method first asks ASMUtils
 * for an interface registered under this class's key and the method's index; when one exists, its
 * accessFunc result is returned and the local body is skipped.
 */
package ctrip.android.imlib.sdk.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class IMMsgIndexRecord implements Comparable<IMMsgIndexRecord> {
    private IMMessage lastMessage;
    private String query;
    /**
     * Only stored and returned through setCount and getCount; nothing in this class derives it.
     */
    private long count;
    /**
     * Cache filled by getRecordHitInfo; a null or empty list is treated as not yet built.
     */
    private List<IMRecordHitInfo> recordHitInfo;

    private String displayText;
    private String displayTitle;
    private String displayAvatar;
    private long displayTime;

    private String sessionId;
    private ConversationType sessionType;

    public IMMsgIndexRecord(IMMessage lastMessage, String query) {
        this.lastMessage = lastMessage;
        this.query = query;
    }

    public long getCount() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 4) != null) {
            return ((Long)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 4).accessFunc(4, new Object[0], this)).longValue();
        }
        return count;
    }

    public void setCount(long count) {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 1) != null) {
            ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 1).accessFunc(1, new Object[]{Long.valueOf(count)}, this);
            return;
        }
        this.count = count;
    }

    public List<IMRecordHitInfo> getRecordHitInfo() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 2) != null) {
            return (List<IMRecordHitInfo>)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 2).accessFunc(2, new Object[0], this);
        }
        String displayText = getDisplayText();
        // 展示的内容为空，直接返回null
        if (TextUtils.isEmpty(getDisplayText())) {
            return null;
        }
        // 如果已经有匹配数据，则直接返回
        // 没有则新建；需要注意的是同一条消息可能会有多组匹配结果，所以要通过循环来处理
        if (recordHitInfo == null || recordHitInfo.size() == 0) {
            recordHitInfo = new ArrayList<>();

            // 空的查询词不做匹配，否则会一直命中同一位置
            int hitIndex = TextUtils.isEmpty(query) ? -1 : displayText.indexOf(query);
            String tempQuery = query;
            while (hitIndex != -1) {
                // Each hit stores its start and the index just past its end, so query "ab" found
                // at 2 gives (2, 4).
                IMRecordHitInfo single = new IMRecordHitInfo(hitIndex, hitIndex + query.length());
                recordHitInfo.add(single);
                // The search resumes after the end of the previous hit, so hits never overlap. For
                // example, "abab" with "ab" yields (0, 2) and (2, 4), but "aaa" with "aa" yields
                // only (0, 2).
                hitIndex = displayText.indexOf(tempQuery, hitIndex + tempQuery.length());
                tempQuery = query;
            }
        }
        return recordHitInfo;
    }

    public IMMessage getLastMessage() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 5) != null) {
            return (IMMessage)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 5).accessFunc(5, new Object[0], this);
        }
        return lastMessage;
    }

    public List<IMRecordHitInfo> cloneHitInfo() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 3) != null) {
            return (List<IMRecordHitInfo>)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 3).accessFunc(3, new Object[0], this);
        }
        // Builds new IMRecordHitInfo objects with the same start and end, so changing the returned
        // list or its entries leaves the cached ranges untouched.
        List<IMRecordHitInfo> inner = getRecordHitInfo();
        if (inner == null) {
            return new ArrayList<>();
        }
        List<IMRecordHitInfo> result = new ArrayList<>(inner.size());
        for (IMRecordHitInfo single : inner) {
            result.add(new IMRecordHitInfo(single.start, single.end));
        }

        return result;
    }

    public String getSessionId() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 6) != null) {
            return (String)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 6).accessFunc(6, new Object[0], this);
        }
        // With no message there is no partner, so the session id is an empty string.
        if (lastMessage == null) {
            return "";
        }
        return lastMessage.getPartnerJId();
    }

    public ConversationType getSessionType() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 7) != null) {
            return (ConversationType)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 7).accessFunc(7, new Object[0], this);
        }
        // With no message the record counts as a one-to-one chat.
        if (lastMessage == null) {
            return ConversationType.CHAT;
        }
        return lastMessage.getConversationType();
    }

    public String getDisplayText() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 8) != null) {
            return (String)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 8).accessFunc(8, new Object[0], this);
        }
        if (lastMessage != null && lastMessage.getContent() != null) {
            // The body text depends on direction, so the flag tells getXmppMessageBody whether the
            // current user sent the message; an empty string is returned when there is no message
            // or it has no content.
            boolean isMyself = lastMessage.getMessageDirection() == MessageDirection.SEND;
            return MessageUtil.getXmppMessageBody(lastMessage, isMyself);
        }
        return "";
    }

    public String getDisplayTitle() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 9) != null) {
            return (String)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 9).accessFunc(9, new Object[0], this);
        }
        // A one-to-one chat takes the partner's display name, and a group chat takes the group
        // name. Any other type, or a lookup that returns null, falls through to an empty title.
        if (getSessionType() == ConversationType.CHAT) {
            IMUserInfo userInfo = IMUserManager.instance().userInfo(getSessionId());
            if (userInfo != null) {
                return userInfo.getDisPlayPersonName();
            }
        } else if (getSessionType() == ConversationType.GROUP_CHAT) {
            IMGroupInfo groupInfo = IMGroupManager.instance().groupInfoById(getSessionId());
            if (groupInfo != null) {
                return groupInfo.getGroupName();
            }
        }
        return "";
    }

    public String getDisplayAvatar() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 10) != null) {
            return (String)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 10).accessFunc(10, new Object[0], this);
        }
        // Uses the same lookups as getDisplayTitle but returns the portrait instead, with the same
        // empty-string fallback.
        if (getSessionType() == ConversationType.CHAT) {
            IMUserInfo userInfo = IMUserManager.instance().userInfo(getSessionId());
            if (userInfo != null) {
                return userInfo.getPortraitUrl();
            }
        } else if (getSessionType() == ConversationType.GROUP_CHAT) {
            IMGroupInfo groupInfo = IMGroupManager.instance().groupInfoById(getSessionId());
            if (groupInfo != null) {
                return groupInfo.getPortraitUri();
            }
        }
        return "";
    }

    public long getDisplayTime() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 11) != null) {
            return ((Long)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 11).accessFunc(11, new Object[0], this)).longValue();
        }
        // Uses the same timestamp that compareTo sorts on, and returns 0 when there is no message.
        if (lastMessage != null) {
            return IMLibUtil.messageTimeStamp(lastMessage);
        } else {
            return 0;
        }
    }

    public String getQuery() {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 12) != null) {
            return (String)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 12).accessFunc(12, new Object[0], this);
        }
        return query;
    }

    @Override
    public int compareTo(@NonNull IMMsgIndexRecord o) {
        if(ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 13) != null) {
            return ((Integer)ASMUtils.getInterface("556bb8f1950439c6a63d9eae7f152156", 13).accessFunc(13, new Object[]{o}, this)).intValue();
        }
        // The arguments are swapped so that newer messages come first: if this record's stamp is
        // 200 and o's is 100, Long.compare(100, 200) returns -1 and this record sorts before o.
        return Long.compare(IMLibUtil.messageTimeStamp(o.lastMessage), IMLibUtil.messageTimeStamp(lastMessage));
    }
}
