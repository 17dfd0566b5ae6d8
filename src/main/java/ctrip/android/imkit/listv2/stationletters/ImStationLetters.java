/*
 * Shows a horizontal strip of message categories and a bubble whose arrow points at the category
 * holding the newest message. The constructor inflates the layout, sets up the strip and creates
 * the presenter, which at once shows the default categories. A call to request() makes the
 * presenter fetch online data. The presenter then calls back showStationLettersList and showMsg,
 * which both post their view work to the UI thread. Tapping the bubble title, the close icon or
 * the matching strip item hides the bubble and asks the presenter to remove that last message.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.messagecenter.MessageCenterInfoModel;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the view side of StationLettersPresenter through IStationLettersView, and renders
 * whatever list and message the presenter pushes to it.
 */
public class ImStationLetters extends LinearLayout implements IStationLettersView {

    Context mContext;

    /**
     * Assigned during construction by initPresenter, so request() can use it on any fully built
     * instance.
     */
    public StationLettersPresenter stationLettersPresenter;
    RecyclerView rv_header;
    IMTextView tv_title;
    ImageView iv_close;
    /**
     * Replaced by a new instance on every showStationLettersList call, together with a fresh item
     * binder.
     */
    MultiTypeAdapter adapter;
    private BubbleLayout bubbleLayout;

    public ImStationLetters(Context context) {
        this(context, null);
    }

    public ImStationLetters(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImStationLetters(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * When ASMUtils returns an interface for this key and index, the call is forwarded to it and
     * the local body is skipped; every method here follows the same pattern. Inflation must come
     * before the findViewById calls, and rv_header must be set before the presenter triggers
     * showStationLettersList, which sets an adapter on it.
     */
    private void initView() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 1) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 1).accessFunc(1, new Object[0], this);
            return;
        }

        inflate(mContext, R.layout.imkit_listv2_widget_station_letters, this);
        bubbleLayout = findViewById(R.id.bubbleLayout);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        initRecycleView();
        initPresenter();
    }

    private void initPresenter() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 2) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 2).accessFunc(2, new Object[0], this);
            return;
        }

        stationLettersPresenter = new StationLettersPresenter(this);
        // Fills the strip with the built-in default categories before any network data exists, so
        // the view is never empty.
        stationLettersPresenter.getCachedMessageInfo();
    }

    private void initRecycleView() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 4) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 4).accessFunc(4, new Object[0], this);
            return;
        }

        rv_header = (RecyclerView) findViewById(R.id.rv_header);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Without horizontal orientation the up to five category entries would stack vertically.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_header.setLayoutManager(manager);
    }

    /**
     * Returns at once; the results come back later through showStationLettersList and showMsg.
     */
    public void request() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 3) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 3).accessFunc(3, new Object[0], this);
            return;
        }

        stationLettersPresenter.getOnlineMessageInfo();
    }

    @Override
    public void showMsg(MessageCenterInfoModel.Message message, int position) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 5) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 5).accessFunc(5, new Object[]{message, position}, this);
            return;
        }

        // Posted to the UI thread because it touches views, so callers such as the presenter's
        // network callback do not need to be on it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("91737588938b4a162ee37b61612b2e6d", 1) != null) {
                    ASMUtils.getInterface("91737588938b4a162ee37b61612b2e6d", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Each call replaces both click listeners, so they always act on the latest
                // message passed in.
                tv_title.setText(message.Content);
                tv_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (ASMUtils.getInterface("835480d104b8d9f136cda8ff26c77fc1", 1) != null) {
                            ASMUtils.getInterface("835480d104b8d9f136cda8ff26c77fc1", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }

                        Map<String, Object> traceMap = new HashMap<>();
                        traceMap.put("MsgServiceID", String.valueOf(message.MsgServiceID));
                        traceMap.put("MessageCode", String.valueOf(message.BizType));
                        traceMap.put("status", 2);
                        IMActionLogUtil.logCode("c_msglist_newmsg", traceMap);

                        // The message's MsgServiceID, as a string, selects the page to open; the
                        // bubble is then hidden and the message removed.
                        StationLettersUtil.goToStationLetters(mContext, String.valueOf(message.MsgServiceID));
                        removeNewsMsg(message);
                    }
                });

                //计算 mark 的尖角位置
                updateBubbleLayout(position);

                iv_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (ASMUtils.getInterface("982b85e1866588715f6a39b49696fc97", 1) != null) {
                            ASMUtils.getInterface("982b85e1866588715f6a39b49696fc97", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }

                        removeNewsMsg(message);
                    }
                });
            }
        });
    }

    @Override
    public void showStationLettersList(List<MessageCenterInfoModel.MessageInfo> list, MessageCenterInfoModel.Message message) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 7) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 7).accessFunc(7, new Object[]{list, message}, this);
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("3c8dc65a1497d93d99ff8ccf3a5b4993", 1) != null) {
                    ASMUtils.getInterface("3c8dc65a1497d93d99ff8ccf3a5b4993", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The binder receives the current message; when called with a null message (the
                // default list), no item click removes anything.
                StationLettersV2ItemViewBinder itemViewBinder = new StationLettersV2ItemViewBinder(message);
                itemViewBinder.setOnItemClickListener(new StationLettersV2ItemViewBinder.OnItemClickListener() {
                    @Override
                    public void onClick(int item) {

                        if (ASMUtils.getInterface("62356d9d997247d5e9dab0a4d265fb1e", 1) != null) {
                            ASMUtils.getInterface("62356d9d997247d5e9dab0a4d265fb1e", 1).accessFunc(1, new Object[]{item}, this);
                            return;
                        }

                        // The index refers to the passed list; it matches the shown items because
                        // those are always its first entries.
                        if (message != null && message.MsgServiceID == list.get(item).MsgServiceID) {
                            removeNewsMsg(message);
                        }
                    }
                });
                adapter = new MultiTypeAdapter();
                adapter.register(MessageCenterInfoModel.MessageInfo.class, itemViewBinder);
                rv_header.setAdapter(adapter);

                List<MessageCenterInfoModel.MessageInfo> messageInfoList;
                if (list != null && list.size() > 0) {
                    // Caps the strip at five entries: with 7 items subList(0, 5) shows the first
                    // five, with 3 items all three are shown; a null or empty list falls back to
                    // the defaults.
                    messageInfoList = list.size() >= 5 ? list.subList(0, 5) : list;
                } else {
                    messageInfoList = StationLettersUtil.getDefaultMessageInfo();
                }
                adapter.setItems(messageInfoList);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Hides the bubble first so the UI reacts at once, then delegates the data removal to the
     * presenter.
     */
    final void removeNewsMsg(MessageCenterInfoModel.Message message) {

        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 6) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 6).accessFunc(6, new Object[]{message}, this);
            return;
        }

        bubbleLayout.setVisibility(GONE);
        stationLettersPresenter.removeLastMessage(message);
    }


    /**
     * A position of -1 means the message is not among the visible items, so the bubble is hidden
     * instead.
     */
    final void updateBubbleLayout(int position) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 8) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 8).accessFunc(8, new Object[]{position}, this);
            return;
        }

        if (position != -1) {
            // Usable width is the screen width minus 24dp, split into ten equal parts so that item
            // p is centred at the (2p+1)th tenth. For example, with a 1080px screen and dp2px
            // giving 72, 18 and 36 px for 24, 6 and 12 dp: s1 = 1008, s1/10 = 100 by integer
            // division, and position 2 gives s2 = 500, s = 482 and lookPosition = 446.
            int s1 = DensityUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 24);
            int s2 = (s1 / 10) * (2 * position + 1);
            int s = s2 - DensityUtils.dp2px(mContext, 6);
            int lookPosition = s - DensityUtils.dp2px(mContext, 12);
            bubbleLayout.setLookPosition(lookPosition);
            bubbleLayout.setVisibility(VISIBLE);
            // Runs after the look position and visibility are set, so the bubble redraws with the
            // new arrow offset.
            bubbleLayout.updateUI();
        } else {
            bubbleLayout.setVisibility(GONE);
        }
    }
}
