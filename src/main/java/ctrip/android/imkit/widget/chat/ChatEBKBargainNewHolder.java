/*
 * Renders a chat notice card that lists time-limited bargain items taken from the message's JSON
 * ext field. setData parses the ext, logs a one-time exposure, sets the card title and builds one
 * row per item through getBargainItem. Each row starts an IMKitTimerView, and its status is passed
 * to setupScheduleText both at first and on every change. setupScheduleText styles the row's
 * action button and stores the status in the button's tag. The click handler reads that tag to
 * choose between opening the item URL and asking for permission to add a calendar reminder through
 * addEvent, and logCard reports exposures and clicks off the UI thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCalendarManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.timer.IMKitTimerView;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMResuorceUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatEBKBargainNewHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {

    private IMTextView tvBargainTitle;
    private LinearLayout llBargainProds;
    /**
     * Created once in the constructor; getBargainItem returns no row when it is null.
     */
    private LayoutInflater mInflater;
    /**
     * Both fields are overwritten on every setData call and are read only inside setData.
     */
    private JSONObject extJson;
    private JSONArray barArray;

    public ChatEBKBargainNewHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_bargain_new);
        mInflater = LayoutInflater.from(context);

        tvBargainTitle = (IMTextView) itemView.findViewById(R.id.bargain_title);
        llBargainProds = (LinearLayout) itemView.findViewById(R.id.bargain_prods);

    }

    @Override
    public void setData(ImkitChatMessage ImkitChatMessage, IMCustomSysMessage msg) {
        // When getInterface returns a handler for this method index, the arguments are forwarded
        // to accessFunc and the body below is skipped; the same guard opens every method and
        // callback in this class.
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 1) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 1).accessFunc(1, new Object[]{ImkitChatMessage, msg}, this);
            return;
        }
        // The base class binds first, so its state is set even when the ext is empty and the
        // method returns early.
        super.setData(ImkitChatMessage, msg);

        // The holder is reused across messages, so the previous title and rows are cleared before
        // anything is bound.
        tvBargainTitle.setVisibility(View.GONE);
        llBargainProds.removeAllViews();

        String message = msg.getExt();
        if (TextUtils.isEmpty(message)) return;

        extJson = JSON.parseObject(message);
        if (extJson == null) return;

        String activityId = extJson.getString("activityId");
        // Exposure is deduplicated on the presenter's view by message id and local id, so
        // rebinding the same message does not log it again; the mark is set before logging, and
        // itemId is null because the exposure covers the whole card.
        if(!presenter.getView().isEBKCardMsgShown(ImkitChatMessage.getMessageId(), ImkitChatMessage.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(ImkitChatMessage.getMessageId(), ImkitChatMessage.getLocalId());
            logCard(true, "o_implus_marketinglist", ImkitChatMessage, activityId, null);
        }

        String title = extJson.getString("activityTitle");
        // A missing or empty title hides the view instead of leaving the text from a previous
        // binding.
        if (TextUtils.isEmpty(title)) {
            tvBargainTitle.setVisibility(View.GONE);
        } else {
            tvBargainTitle.setVisibility(View.VISIBLE);
            tvBargainTitle.setText(title);
        }

        barArray = extJson.getJSONArray("items");

        // With no items the method returns and the card shows no rows.
        if (barArray == null || barArray.size() <= 0) return;

        for (int i = 0; i < barArray.size(); i++) {
            JSONObject item = barArray.getJSONObject(i);

            if (item == null) continue;

            // The count of rows added is passed, not the array index, so only the first visible
            // row goes without the top margin.
            View barItem = getBargainItem(activityId, llBargainProds.getChildCount(), item, context, ImkitChatMessage);

            if (barItem != null)
                llBargainProds.addView(barItem);
        }
    }

    /**
     * 添加到日历
     */
    final void addEvent(final IMTextView barTimeTv, String title, String description, long startTime, long endTime) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 5) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 5).accessFunc(5, new Object[]{barTimeTv, title, description, new Long(startTime), new Long(endTime)}, this);
            return;
        }

        // Only result 0 and result 1 give feedback; a null response or any other result leaves the
        // button unchanged.
        org.json.JSONObject addJson = ChatCalendarManager.addEvent(context, title, description, null, startTime, endTime, true, 5);

        if (addJson == null) return;

        int result = addJson.optInt("result");

        if (result == 0) {
            ChatCommonUtil.showToast(R.string.key_im_servicechat_addcalendarfail);
        } else if (result == 1) {
            // Uses the same grey, non-clickable style that getBargainItem applies when the event
            // already exists, so the reminder cannot be added twice from this row.
            barTimeTv.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_sub_desc_text));
            barTimeTv.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
            barTimeTv.setClickable(false);
            ChatCommonUtil.showToast(R.string.imkit_bargain_schedule_success);
        }
    }

    /**
     * 获取砍价卡片中每个砍价项的视图
     *
     * @param activityId 活动id
     * @param index      砍价项索引
     * @param item       砍价项数据
     * @param msg        消息实体
     */
    private View getBargainItem(final String activityId, int index, JSONObject item,
                                final Context context, ImkitChatMessage msg) {

        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 2) != null) {
            return (View) ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 2).accessFunc(2, new Object[]{activityId, new Integer(index), item, context, msg}, this);
        }

        if (item == null || mInflater == null) return null;

        // getBooleanValue yields false when the key is absent, so the timer shows by default.
        boolean hideTimer = item.getBooleanValue("hideTimer");
        final String itemTitle = item.getString("itemTitle");
        final String itemId = item.getString("itemId");
        final String itemDesc = item.getString("itemDesp");
        final String itemImg = item.getString("itemImg");
        JSONObject itemJson = item.getJSONObject("itemUrl");
        final String appUrl = itemJson != null ? itemJson.getString("app") : null;
        // Without an itemUrl object, flag falls back to "0" and appUrl to null, so a finished item
        // without a URL object never opens a link.
        final String flag = itemJson != null ? itemJson.getString("flag") : "0";
        final String sTitle = item.getString("sBtnTitle");
        final String pTitle = item.getString("pBtnTitle");
        final String eTitle = item.getString("eBtnTitle");

        IMKitTimerView.TimerStatus currentStatus = IMKitTimerView.TimerStatus.FINISH;
        final long startTime, endTime;

        // Both times must be numeric strings in epoch milliseconds, because they are compared with
        // System.currentTimeMillis; a missing or non-numeric value makes Long.valueOf throw, and
        // the whole row is dropped.
        try {
            String start = item.getString("startTime");
            String end = item.getString("endTime");
            startTime = Long.valueOf(start);
            endTime = Long.valueOf(end);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Inflated without a parent, so the row has no layout params until the index check below
        // sets them.
        View barItem = mInflater.inflate(R.layout.imkit_chat_item_ebk_bargain, null);

        final IMTextView prodTitle = (IMTextView) barItem.findViewById(R.id.bargain_prod_title);
        final IMTextView prodDesc = (IMTextView) barItem.findViewById(R.id.bargain_prod_desc);
        ImageView prodImg = (ImageView) barItem.findViewById(R.id.bargain_prod_img);
        final IMTextView schedule = (IMTextView) barItem.findViewById(R.id.bargain_schedule);
        IMKitTimerView timer = (IMKitTimerView) barItem.findViewById(R.id.bargain_timer);

        if (hideTimer) {
            // INVISIBLE rather than GONE keeps the timer's space, so the row layout does not
            // shift.
            timer.setVisibility(View.INVISIBLE);
        }

        IMImageLoaderUtil.displayCommonImg(itemImg, prodImg );
        IMViewUtil.setText(prodTitle, itemTitle, true);
        IMViewUtil.setText(prodDesc, itemDesc, true);

        //时间
        long cTime = System.currentTimeMillis();
        // Offsets are relative to now; for example, a start 60000 ms ahead and an end 120000 ms
        // ahead give sTime 60000 and eTime 120000, while an item already past its end gives a
        // negative eTime.
        long sTime = startTime - cTime;
        long eTime = endTime - cTime;

        //定时器状态变化监听
        currentStatus = timer.start(sTime, eTime,
                new IMKitTimerView.TimerStatueListener() {
                    @Override
                    public void statusChanged(IMKitTimerView.TimerStatus lastStatus, IMKitTimerView.TimerStatus currentStatus) {
                        if (ASMUtils.getInterface("b2e7fae0a8e196783d402404222cf33d", 1) != null) {
                            ASMUtils.getInterface("b2e7fae0a8e196783d402404222cf33d", 1).accessFunc(1, new Object[]{lastStatus, currentStatus}, this);
                            return;
                        }
                        LogUtil.d("bargainTimer", "statusChange : last = " + lastStatus + ", current = " + currentStatus);
                        setupScheduleText(currentStatus, prodTitle, schedule, sTitle, pTitle, eTitle);
                    }
                });

        // Applies the first status; this also sets the tag that the click handler depends on.
        setupScheduleText(currentStatus, prodTitle, schedule, sTitle, pTitle, eTitle);

        /**点击事件*/
        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("be461a4e2813bfeba2986fca961722f4", 1) != null) {
                    ASMUtils.getInterface("be461a4e2813bfeba2986fca961722f4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The generic click is logged on every tap, whatever the status and before the tag
                // is checked.
                logCard(false, "c_implus_marketinglist", msg, activityId, itemId);

                Object statusObj = schedule.getTag();

                if (statusObj == null || !(statusObj instanceof IMKitTimerView.TimerStatus))
                    return;

                IMKitTimerView.TimerStatus currentStatus = (IMKitTimerView.TimerStatus) statusObj;

                // A finished item opens its link only when flag is "1", compared
                // case-insensitively; a sale item always opens appUrl.
                if (currentStatus == IMKitTimerView.TimerStatus.FINISH) {
                    if ("1".equalsIgnoreCase(flag)) {
                        ChatH5Util.openUrl(context, appUrl);
                    }
                } else if (currentStatus == IMKitTimerView.TimerStatus.SALE) {
                    ChatH5Util.openUrl(context, appUrl);
                } else if (currentStatus == IMKitTimerView.TimerStatus.PRE) {

                    // A reminder tap is logged a second time under its own code, on top of the
                    // generic click.
                    logCard(false, "c_implus_marketinglistremind", msg, activityId, itemId);

                    // The calendar event is added only after the callback reports success; a
                    // refusal only shows a toast, and the button stays active.
                    PermissionUtil.requestPermissions(384, 1, new IPermissionCallBack() {

                        @Override
                        public void onPermissionsGranted(boolean isSuccess, List<String> grantedPermissions) {
                            if (ASMUtils.getInterface("82c160c7868b628cee8f5fe9749a784d", 1) != null) {
                                ASMUtils.getInterface("82c160c7868b628cee8f5fe9749a784d", 1).accessFunc(1, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), grantedPermissions}, this);
                                return;
                            }
                            if (isSuccess) {
                                // Passes the row's own button and the times captured at bind, so
                                // addEvent can grey out this button on success.
                                addEvent(schedule, itemTitle, itemDesc, startTime, endTime);
                            } else
                                ChatCommonUtil.showToast(R.string.imkit_bargain_check_schedule_permission);
                        }
                    });
                }
            }
        });

        //初始化判断是否已添加到日历
        if (currentStatus == IMKitTimerView.TimerStatus.PRE) {
            boolean hasAddCalendar = ChatCalendarManager.isEventExist(context, itemTitle, startTime, endTime);

            if (hasAddCalendar) {
                schedule.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_sub_desc_text));
                schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
                schedule.setClickable(false);
            }
        }

        // Only rows after the first get the 10dp top margin; the first row keeps the defaults of
        // its parent LinearLayout.
        if (index > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dp2px(context, 10);
            barItem.setLayoutParams(layoutParams);
        }

        return barItem;
    }

    /**
     * 上报砍价卡片消息曝光和点击
     *
     * @param isTrace    是否是曝光
     * @param msg        消息实体
     * @param activityId 活动id
     * @param itemId     活动产品id
     */
    final void logCard(final boolean isTrace, final String code, final ImkitChatMessage msg, final String activityId, final String itemId) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 4) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 4).accessFunc(4, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), code, msg, activityId, itemId}, this);
            return;
        }

        // Runs on the network thread, so the message fields and the presenter's session id are
        // read when the task runs, not when logCard is called.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c489d1fbbf9ae42d7c3099c95951790c", 1) != null) {
                    ASMUtils.getInterface("c489d1fbbf9ae42d7c3099c95951790c", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("msgid", msg.getMessageId());
                params.put("groupid", msg.getPartnerJId());
                params.put("sessionid", presenter.getSessionId());
                params.put("activityid", activityId);
                params.put("itemid", itemId);

                // Exposures go to logTrace and clicks to logCode, both with the same parameter
                // map.
                if (isTrace) {
                    IMActionLogUtil.logTrace(code, params);
                } else {
                    IMActionLogUtil.logCode(code, params);
                }
            }
        });
    }

    /**
     * 设置砍价时间按钮文字
     */
    private void setupScheduleText(IMKitTimerView.TimerStatus currentStatus, IMTextView prodTitle, IMTextView schedule, String sTitle, String pTitle, String eTitle) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 3) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 3).accessFunc(3, new Object[]{currentStatus, prodTitle, schedule, sTitle, pTitle, eTitle}, this);
            return;
        }

        // The PRE branch changes only the text and colours and leaves clickability as it is, which
        // keeps the disabled state set after a reminder was added.
        if (currentStatus == IMKitTimerView.TimerStatus.PRE) {
            schedule.setText(sTitle);
            prodTitle.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_desc_text));
            prodTitle.getPaint().setFakeBoldText(false);
            schedule.setTextColor(0xfff63b2e);
            schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_new_bg);
        } else if (currentStatus == IMKitTimerView.TimerStatus.SALE) {
            schedule.setText(pTitle);
            prodTitle.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_main_text));
            prodTitle.getPaint().setFakeBoldText(true);
            schedule.setClickable(true);
            schedule.setTextColor(0xffffffff);
            schedule.setBackgroundResource(R.drawable.chat_item_bargain_go_new_bg);
        } else {
            schedule.setText(eTitle);
            schedule.setClickable(true);
            prodTitle.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_desc_text));
            prodTitle.getPaint().setFakeBoldText(false);
            schedule.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_sub_desc_text));
            schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
        }

        // A null status is stored as FINISH, so the click handler treats it as a finished item and
        // opens the link only when flag allows.
        schedule.setTag(currentStatus == null ? IMKitTimerView.TimerStatus.FINISH : currentStatus);
    }
}
