/*
 * Helpers of the AI chat over its people and orders: which member is the agent (or the robot the
 * entrance FAQ is shown from), the agent tags of the exclusive-agent list, and the order list the
 * flight module hands back as JSON.
 */
package ctrip.android.imkit.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

public class CustomAIModelUtil {

    /**
     * The first active member with an agent role; null when none.
     */
    public static IMGroupMember getAgent(List<IMGroupMember> members) {
        if (members == null) {
            return null;
        }
        for (IMGroupMember member : members) {
            if (member != null && UserRoleV2Util.isAgent(UserRoleV2Util.getRolesFromRole(member.getUserRole()))) {
                return member;
            }
        }
        return null;
    }

    /**
     * The agent serving the chat: with preferMaster, a master agent wins over other agents;
     * otherwise the first agent. Robots and customers are never returned; null when no agent.
     */
    public static Member getMasterFromMembers(List<Member> members, boolean preferMaster) {
        if (members == null) {
            return null;
        }
        Member firstAgent = null;
        for (Member member : members) {
            if (member == null || !UserRoleV2Util.isAgent(member.rolesv2)) {
                continue;
            }
            if (firstAgent == null) {
                firstAgent = member;
            }
            if (!preferMaster) {
                break;
            }
            if (member.rolesv2.contains(UserRoleV2Util.ROLE_MASTER_AGENT)) {
                return member;
            }
        }
        return firstAgent;
    }

    /**
     * Sender of the locally shown FAQ card: the robot of the chat, else (outside exclusive mode)
     * its agent; empty when there is neither.
     */
    public static String getUidForFakeFAQ(String chatId, boolean isExclusiveMode, List<Member> members) {
        if (members != null) {
            for (Member member : members) {
                if (member != null && member.rolesv2 != null && member.rolesv2.contains(UserRoleV2Util.ROLE_BOT)) {
                    return member.uid;
                }
            }
        }
        if (!isExclusiveMode) {
            Member agent = getMasterFromMembers(members, false);
            if (agent != null) {
                return agent.uid;
            }
        }
        return "";
    }

    private static List<String> splitTags(Agent.Ext ext) {
        List<String> tags = new ArrayList<>();
        if (ext == null || TextUtils.isEmpty(ext.tags)) {
            return tags;
        }
        for (String tag : ext.tags.split("[,，|]")) {
            if (!TextUtils.isEmpty(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /**
     * One small text per tag of the agent (the tags come comma separated).
     */
    public static void addAgentTags(LayoutInflater inflater, ViewGroup container, Agent.Ext ext, boolean bold) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (String tag : splitTags(ext)) {
            TextView tagView = new TextView(inflater.getContext());
            tagView.setText(tag);
            tagView.setPadding(0, 0, DensityUtils.dp2px(inflater.getContext(), 6), 0);
            if (bold) {
                tagView.getPaint().setFakeBoldText(true);
            }
            container.addView(tagView);
        }
    }

    /**
     * The detail line of an agent row: all tags on one line, for the suggested agent (type 1)
     * in bold.
     */
    public static void addAgentDetails(LayoutInflater inflater, ViewGroup container, Agent.Ext ext, int type) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        List<String> tags = splitTags(ext);
        if (tags.isEmpty()) {
            return;
        }
        TextView detail = new TextView(inflater.getContext());
        detail.setText(TextUtils.join(" · ", tags));
        if (type == 1) {
            detail.getPaint().setFakeBoldText(true);
        }
        container.addView(detail);
    }

    /**
     * The orders of the flight module's JSON array, without the chat's current order; null when
     * the JSON does not read.
     */
    public static List<AIOrderInfo> json2NetStartOrderModelList(String json, long currentOrderId) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<AIOrderInfo> orders = JSON.parseArray(json, AIOrderInfo.class);
            if (orders == null) {
                return null;
            }
            List<AIOrderInfo> result = new ArrayList<>();
            for (AIOrderInfo order : orders) {
                if (order != null && !TextUtils.equals(order.orderID, String.valueOf(currentOrderId))) {
                    result.add(order);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
