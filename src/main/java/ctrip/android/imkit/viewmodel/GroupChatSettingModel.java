/*
 * Holds the settings of one group chat as seen by one user. These are fixed identity fields, a
 * list of ChatSettingViewModel member rows, the user's nickname in the group, block and top flags,
 * and a member count. All three constructors end in the eight-argument one. Every accessor first
 * asks ASMUtils.getInterface with this class's key and a method number, delegating to accessFunc
 * when that is non-null and otherwise touching the field directly. Apart from the final identity
 * fields, the state is mutable and has no locking.
 */
package ctrip.android.imkit.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public class GroupChatSettingModel {
    /**
     * userId, groupId, groupName and groupDescription are final and set only by constructors, so
     * changing any of them means building a new instance.
     */
    private final String userId;
    private final String groupId;
    private final String groupName;
    private final String groupDescription;
    /**
     * Stored by reference, and null unless the eight-argument constructor or setGroupMembers
     * supplies a list.
     */
    private List<ChatSettingViewModel> groupMembers;
    private String groupNickName;
    private boolean messageBlock;
    /**
     * No constructor sets isTop, so it starts false until setTop runs.
     */
    private boolean isTop;
    /**
     * Kept apart from groupMembers; nothing here ties it to the list size. For example, a count of
     * 50 with a list of 10 rows stays as given.
     */
    private int groupMemberCount;

    public GroupChatSettingModel(String userId, String groupId, String groupName, String groupDescription, int groupMemberCount) {
        // Leaves the member list and nickname null and messageBlock false.
        this(userId, null, groupId, groupName, groupDescription, null, false, groupMemberCount);
    }

    public String getGroupDescription() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 5) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 5).accessFunc(5, new Object[0], this);
        }
        return groupDescription;
    }

    public String getGroupId() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 3) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 3).accessFunc(3, new Object[0], this);
        }
        return groupId;
    }

    public int getGroupMemberCount() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 11) != null) {
            // A dispatcher result is cast to int and so must be an Integer.
            return (int) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 11).accessFunc(11, new Object[0], this);
        }
        return groupMemberCount;
    }

    public List<ChatSettingViewModel> getGroupMembers() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 1) != null) {
            return (List<ChatSettingViewModel>) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 1).accessFunc(1, new Object[0], this);
        }
        // Returns the stored list itself, so changes made through it show up in this model.
        return groupMembers;
    }

    public String getGroupName() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 4) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 4).accessFunc(4, new Object[0], this);
        }
        return groupName;
    }

    public String getGroupNickName() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 6) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 6).accessFunc(6, new Object[0], this);
        }
        return groupNickName;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 10) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 10).accessFunc(10, new Object[0], this);
        }
        return userId;
    }

    public boolean isMessageBlock() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 8) != null) {
            return (boolean) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 8).accessFunc(8, new Object[0], this);
        }
        return messageBlock;
    }

    public boolean isTop() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 14) != null) {
            return (boolean) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 14).accessFunc(14, new Object[0], this);
        }
        return isTop;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 12) != null) {
            // The int is autoboxed to Integer for accessFunc.
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 12).accessFunc(12, new Object[]{groupMemberCount}, this);

        } else {
            this.groupMemberCount = groupMemberCount;
        }
    }

    public void setGroupMembers(List<ChatSettingViewModel> groupMembers) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 2) != null) {
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 2).accessFunc(2, new Object[]{groupMembers}, this);

        } else {
            // Keeps the caller's list reference rather than a copy, and accepts null.
            this.groupMembers = groupMembers;
        }
    }

    public void setGroupNickName(String groupNickName) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 7) != null) {
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 7).accessFunc(7, new Object[]{groupNickName}, this);

        } else {
            this.groupNickName = groupNickName;
        }
    }

    public void setMessageBlock(boolean messageBlock) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 9) != null) {
            // The flag travels to accessFunc as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 9).accessFunc(9, new Object[]{new Byte(messageBlock ? (byte) 1 : (byte) 0)}, this);

        } else {
            this.messageBlock = messageBlock;
        }
    }

    public void setTop(boolean top) {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 15) != null) {
            ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 15).accessFunc(15, new Object[]{new Byte(top ? (byte) 1 : (byte) 0)}, this);

        } else {
            isTop = top;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 13) != null) {
            return (String) ASMUtils.getInterface("937215515927b17cb02cbc2ae5d44116", 13).accessFunc(13, new Object[0], this);
        }
        // Omits userId and groupMemberCount. Member rows print with Object's default toString
        // because ChatSettingViewModel defines none, and isTop is quoted while messageBlock is
        // not.
        return "GroupChatSettingModel{" +
                "groupMembers=" + groupMembers +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupDescription='" + groupDescription + '\'' +
                ", groupNickName='" + groupNickName + '\'' +
                ", isTop='" + isTop + '\'' +
                ", messageBlock=" + messageBlock +
                '}';
    }

    /**
     * The parameter order differs from the full constructor: messageBlock comes second here but
     * seventh there. The member list is left null.
     */
    public GroupChatSettingModel(String userId, boolean messageBlock, String groupId, String groupName, String
            groupDescription, String groupNickName, int groupMemberCount) {
        this(userId, null, groupId, groupName, groupDescription, groupNickName, messageBlock, groupMemberCount);

    }

    /**
     * Assigns every field without checks, and memberCount becomes groupMemberCount.
     */
    public GroupChatSettingModel(String userId, List<ChatSettingViewModel> groupMembers, String groupId, String groupName,
                                 String groupDescription, String groupNickName, boolean messageBlock, int memberCount) {
        this.groupMembers = groupMembers;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupNickName = groupNickName;
        this.messageBlock = messageBlock;
        this.userId = userId;
        this.groupMemberCount = memberCount;
    }
}
