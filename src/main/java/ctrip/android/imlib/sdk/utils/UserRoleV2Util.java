/*
 * Member roles of IM+ group chats. A member's role is a bit set (IMGroupMember.getUserRole); the
 * "v2" form used by the AI screens is the list of the single role bits that are set.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRoleV2Util {

    public static final int ROLE_CUSTOMER = 1;
    public static final int ROLE_AGENT = 1 << 1;
    public static final int ROLE_BOT = 1 << 2;
    public static final int ROLE_SUPPLIER_AGENT = 1 << 3;
    public static final int ROLE_MASTER_AGENT = 1 << 4;
    public static final int ROLE_EXCLUSIVE_AGENT = 1 << 5;
    public static final int ROLE_V_LEADER = 1 << 6;
    public static final int ROLE_TALENT = 1 << 7;

    private static final int ALL_AGENTS = ROLE_AGENT | ROLE_SUPPLIER_AGENT | ROLE_MASTER_AGENT | ROLE_EXCLUSIVE_AGENT;

    public static List<Integer> getRolesFromRole(int role) {
        List<Integer> roles = new ArrayList<>();
        for (int bit = 1; bit != 0 && bit <= role; bit <<= 1) {
            if ((role & bit) != 0) {
                roles.add(bit);
            }
        }
        return roles;
    }

    private static int toRole(List<Integer> roles) {
        int role = 0;
        if (roles != null) {
            for (Integer r : roles) {
                if (r != null) {
                    role |= r;
                }
            }
        }
        return role;
    }

    public static boolean isAgent(List<Integer> roles) {
        return (toRole(roles) & ALL_AGENTS) != 0;
    }

    public static boolean isSupplierAgent(int role) {
        return (role & ROLE_SUPPLIER_AGENT) != 0;
    }

    public static boolean isSupplierAgent(List<Integer> roles) {
        return isSupplierAgent(toRole(roles));
    }

    public static boolean isMasterAgent(List<Integer> roles) {
        return (toRole(roles) & ROLE_MASTER_AGENT) != 0;
    }

    public static boolean isExclusiveAgent(List<Integer> roles) {
        return (toRole(roles) & ROLE_EXCLUSIVE_AGENT) != 0;
    }

    public static boolean isVLeader(int role) {
        return (role & ROLE_V_LEADER) != 0;
    }

    public static boolean isVLeaderOrTalent(int role) {
        return (role & (ROLE_V_LEADER | ROLE_TALENT)) != 0;
    }

    /**
     * A robot either carries the bot role or, when no role is known, has a robot uid.
     */
    public static boolean isMaybeBot(String uid, int role) {
        if ((role & ROLE_BOT) != 0) {
            return true;
        }
        return role == 0 && !TextUtils.isEmpty(uid) && uid.toLowerCase().startsWith("robot");
    }

    public static boolean isMaybeBot(String uid, List<Integer> roles) {
        return isMaybeBot(uid, toRole(roles));
    }
}
