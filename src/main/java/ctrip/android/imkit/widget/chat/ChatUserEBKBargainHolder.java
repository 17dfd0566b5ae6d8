/*
 * Renders a chat card for a time-limited promotion, built from the "ext" object inside a custom
 * message's JSON content. setData fills the title, description and image, stores the jump URL and
 * the start and end millis, then starts a timer. The timer's status callbacks switch between the
 * schedule button (not started), the buy button (on sale) and neither (ended). The click listeners
 * read fields that setData writes, so they act on the last bound message. First display and both
 * clicks are logged off the main thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCalendarManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.timer.IMKitTimerView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMResuorceUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话-限时特惠卡片
 */
public class ChatUserEBKBargainHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    private Context mContext;
    private LayoutInflater mInflater;
    private IMTextView tvTitle, tvDesc, tvprodTitle, tvGoBuy, tvSchedule;
    private ImageView ivProdImg;
    private IMKitTimerView timerView;
    private View prodLayout;
    /**
     * These hold the parsed payload of the current bind; extJson is cleared when parsing fails.
     */
    private JSONObject contentJson, extJson;
    /**
     * These become the calendar event's title and description, and sProdTitle is also the key for
     * the event-exists check.
     */
    String sProdTitle, sProdDesc;
    private String sBuyUrl;
    /**
     * These are epoch millis parsed from the payload strings; if parsing fails both are 0.
     */
    long startT, endT;

    private View holderView;

    public ChatUserEBKBargainHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        // A long-press on this container opens the pop window, whose only action comes from
        // getPopActions.
        holderView = itemView.findViewById(R.id.ebk_bargain_layout);

        tvTitle = itemView.findViewById(R.id.bargain_title);
        tvDesc = itemView.findViewById(R.id.bargain_desc);
        tvprodTitle = itemView.findViewById(R.id.bargain_prod_title);
        ivProdImg = itemView.findViewById(R.id.bargain_prod_img);
        timerView = itemView.findViewById(R.id.bargain_timer);
        prodLayout = itemView.findViewById(R.id.bargain_prod);
        tvGoBuy = itemView.findViewById(R.id.bargain_go);
        tvSchedule = itemView.findViewById(R.id.bargain_schedule);

        tvGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sBuyUrl comes from the first button's "app" jump URL and is empty when the
                // message has no btnList.
                ChatH5Util.openUrl(mContext, sBuyUrl, null);
                logCard(false, "c_implus_marketing", baseMessage);
            }
        });

        tvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logCard(false, "c_implus_marketingremind", baseMessage);
                // The calendar event is added only when every requested permission is granted;
                // otherwise a toast asks the user to check the permission.
                PermissionUtil.requestPermissions(384, 1, new IPermissionCallBack() {
                    @Override
                    public void onPermissionsGranted(boolean isAllGranted, List<String> permissionList) {
                        if (isAllGranted) {
                            addEvent(mContext, tvSchedule, sProdTitle, sProdDesc, startT, endT);
                        } else {
                            ChatCommonUtil.showToast(R.string.imkit_bargain_check_schedule_permission);
                        }
                    }
                });
            }
        });

        holderView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    /**
     * 加入系统日历
     */
    final void addEvent(Context context, IMTextView tvSchedule, String eventTitle, String description, long beginTime, long endTime) {
        org.json.JSONObject response = ChatCalendarManager.addEvent(context, eventTitle, description, null, beginTime, endTime,
                true, 5);
        // A null response from the calendar manager ends the method without any feedback.
        if (response == null) {
            return;
        }
        // A result of 0 with a non-empty message shows that message. A result of 1 greys the
        // button and disables clicks so the same event is not added again from this card. Any
        // other result changes nothing.
        int result = response.optInt("result");
        String message = response.optString("message");
        if (result == 0 && !TextUtils.isEmpty(message)) {
            ChatCommonUtil.showToast(message);
        } else if (result == 1) {
            ChatCommonUtil.showToast(R.string.imkit_bargain_schedule_success);
            tvSchedule.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_sub_desc_text));
            tvSchedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_bg);
            tvSchedule.setClickable(false);
        }
    }


    final void logCard(final boolean isTrace, final String eventCode, final ImkitChatMessage message) {
        // Logging runs on the network thread so clicks and binding never wait on it. isTrace
        // selects logTrace, which is used for card exposure, and otherwise logCode, which is used
        // for the button clicks.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap();
                map.put("msgid", message.getMessageId());
                map.put("groupid", message.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                if (isTrace) {
                    IMActionLogUtil.logTrace(eventCode, map);
                } else {
                    IMActionLogUtil.logCode(eventCode, map);
                }
            }
        });

    }

    @Override
    public int contentResId() {
        // isSelf selects the right-aligned or left-aligned layout.
        return isSelf ? R.layout.imkit_chat_item_ebk_bargain_right : R.layout.imkit_chat_item_ebk_bargain_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        // Delete is the only pop action offered for this card.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    public void setData(ImkitChatMessage baseMessage, IMCustomMessage baseMessageContent) {
        // The superclass stores baseMessage and baseMessageContent, which the checks below and the
        // click listeners read.
        super.setData(baseMessage, baseMessageContent);

        if (this.baseMessageContent == null) {
            return;
        }

        try {
            String json = this.baseMessageContent.getContent();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // A parse exception is caught below and clears extJson, so the card is drawn empty.
            this.contentJson = JSON.parseObject(json);
            if (contentJson == null) {
                return;
            }
            this.extJson = contentJson.getJSONObject("ext");
        } catch (Exception e) {
            e.printStackTrace();
            this.extJson = null;
        }

        if (this.extJson == null) {
            this.extJson = new JSONObject();
        }

        // The view keeps a record keyed by message id and local id, so rebinding the same message
        // while scrolling logs the exposure only once.
        if (!this.presenter.getView().isEBKCardMsgShown(baseMessage.getMessageId(), baseMessage.getLocalId())) {
            this.presenter.getView().markEBKCardMsgShown(baseMessage.getMessageId(), baseMessage.getLocalId());
            logCard(true, "o_implus_marketing", baseMessage);
        }

        String cardTitle = this.extJson.getString("cardTitle");
        tvTitle.setText(cardTitle);
        // The title row collapses when cardTitle is missing or empty.
        tvTitle.setVisibility(TextUtils.isEmpty(cardTitle) ? View.GONE : View.VISIBLE);
        this.sProdTitle = this.extJson.getString("promotionTitle");
        tvprodTitle.setText(this.sProdTitle);
        this.sProdDesc = this.extJson.getString("promotionDesp");
        tvDesc.setText(this.sProdDesc);
        IMImageLoaderUtil.displayCommonImg(
                this.extJson.getString("promotionImg"),
                ivProdImg
        );

        String sStart = this.extJson.getString("startTime");
        String sEND = this.extJson.getString("endTime");

        JSONArray btnList = this.extJson.getJSONArray("btnList");
        this.sBuyUrl = "";
        if (btnList != null && btnList.size() > 0) {
            JSONObject jo = btnList.getJSONObject(0);
            if (jo != null) {
                JSONObject jumpUrl = jo.getJSONObject("jumpUrl");
                // Only the first button is used; a button without jumpUrl sets the URL to an empty
                // string.
                this.sBuyUrl = jumpUrl != null ? jumpUrl.getString("app") : "";
            }
        }

        try {
            // Long.valueOf throws on a null or non-numeric string, and the exception is caught and
            // sets both times to 0.
            this.startT = Long.valueOf(sStart);
            this.endT = Long.valueOf(sEND);
        } catch (Exception e) {
            e.printStackTrace();
            this.startT = 0;
            this.endT = 0;
        }
        // The timer gets offsets from now rather than absolute times. For example, a sale starting
        // 10 minutes from now and ending 70 minutes from now gives 600000 and 4200000 ms.
        long now = System.currentTimeMillis();
        /*
          开始计时
         */
        IMKitTimerView.TimerStatueListener statusListener = new IMKitTimerView.TimerStatueListener() {
            /**
             * 当状态发生变化时回调该方法
             * @param lastStatus 之前的状态
             * @param currentStatus 现在的状态
             */
            @Override
            public void statusChanged(IMKitTimerView.TimerStatus lastStatus, IMKitTimerView.TimerStatus currentStatus) {
                LogUtil.d("bargainTimer", "statusChange : last = " + lastStatus + ", current = " + currentStatus);
                // PRE and SALE share the orange product background. Every other status is treated
                // as ended, which hides both buttons and turns the background grey.
                if (currentStatus == IMKitTimerView.TimerStatus.PRE || currentStatus == IMKitTimerView.TimerStatus.SALE) {
                    if (currentStatus == IMKitTimerView.TimerStatus.PRE) {
                        // 未开始(加入日程)
                        tvSchedule.setVisibility(View.VISIBLE);
                        tvGoBuy.setVisibility(View.GONE);
                    } else {
                        // 进行中 (马上抢购)
                        tvSchedule.setVisibility(View.GONE);
                        tvGoBuy.setVisibility(View.VISIBLE);
                    }
                    prodLayout.setBackgroundColor(0xFFFA6C2A);
                } else {
                    // 已结束
                    tvSchedule.setVisibility(View.GONE);
                    tvGoBuy.setVisibility(View.GONE);
                    prodLayout.setBackgroundColor(0xFFCCCCCC);
                }
            }
        };
        statusListener.statusChanged(null, this.timerView.start(this.startT - now, this.endT - now, statusListener));
        /*
        检查日程是否存在
         */
        if (ChatCalendarManager.isEventExist(mContext, this.sProdTitle, this.startT, this.endT)) {
            tvSchedule.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_sub_desc_text));
            tvSchedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_bg);
            tvSchedule.setClickable(false);
        } else {
            tvSchedule.setTextColor(0xFFFF6913);
            tvSchedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_bg);
            tvSchedule.setClickable(true);
        }
    }

}
