/*
 * The gift panel of the AI chat (in the input bar and in the gift dialog): the user's score, the
 * agents a gift can go to and the gifts with their price in score. Choosing an agent and a gift
 * and tapping present asks the PresentListener to present one of it; afterPresent re-enables the
 * panel, upScoreAfterPresent takes the price off the shown score.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;

/**
 * Builds a vertical panel of score text, a scrolling row of agents, a scrolling row of gifts and a
 * present button, and rebuilds both rows from the stored lists after each change. setBaseGift
 * loads the data and resets the choice, and taps on cells move the choice. present hands the
 * chosen agent and gift to the listener and locks the button. afterPresent and upScoreAfterPresent
 * are the caller's replies once a present is done.
 */
public class BaseGiftView extends LinearLayout {

    public interface PresentListener {
        void onPresent(Member member, GiftInfo giftInfo, int giftNum, boolean betweenBack);
    }

    private final TextView scoreView;
    private final LinearLayout memberRow;
    private final LinearLayout giftRow;
    private final TextView presentButton;
    private final List<Member> members = new ArrayList<>();
    private final List<GiftInfo> gifts = new ArrayList<>();
    private PresentListener presentListener;
    /**
     * Passed to the listener unchanged with every present; the panel itself never reads it.
     */
    private boolean betweenBack;
    private long customerScore;
    /**
     * The first agent is chosen from the start, so a present can go out without the user tapping
     * an agent; selectedGift stays -1 until a gift is tapped.
     */
    private int selectedMember;
    private int selectedGift = -1;

    public BaseGiftView(Context context) {
        this(context, null);
    }

    public BaseGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scoreView = new TextView(context);
        addView(scoreView);
        memberRow = row(context);
        giftRow = row(context);
        presentButton = new TextView(context);
        int padding = DensityUtils.dp2px(context, 10);
        presentButton.setPadding(padding, padding, padding, padding);
        presentButton.setText("OK");
        presentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                present();
            }
        });
        addView(presentButton);
    }

    /**
     * Each row sits inside its own horizontal scroll view added to this panel, so the order of the
     * row calls in the constructor fixes the top-to-bottom order of the parts.
     */
    private LinearLayout row(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        scroll.addView(row);
        addView(scroll);
        return row;
    }

    public void setPresentListener(PresentListener listener, boolean betweenBack) {
        this.presentListener = listener;
        this.betweenBack = betweenBack;
    }

    public void setBaseGift(List<Member> memberList, long customerScore, List<GiftInfo> giftInfoList, boolean enable) {
        members.clear();
        if (memberList != null) {
            members.addAll(memberList);
        }
        gifts.clear();
        if (giftInfoList != null) {
            gifts.addAll(giftInfoList);
        }
        this.customerScore = customerScore;
        // New data resets the choice to the first agent and no gift; enable decides whether the
        // button can be pressed at all.
        selectedMember = 0;
        selectedGift = -1;
        presentButton.setEnabled(enable);
        render();
    }

    /**
     * Both rows are rebuilt from scratch, so render must follow any change to the score, the lists
     * or the choice. The chosen cells are drawn blue and the others black.
     */
    private void render() {
        scoreView.setText(String.valueOf(customerScore));
        memberRow.removeAllViews();
        for (int i = 0; i < members.size(); i++) {
            final int index = i;
            Member member = members.get(i);
            TextView item = cell(member == null ? "" : member.nick, i == selectedMember);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedMember = index;
                    render();
                }
            });
            memberRow.addView(item);
        }
        giftRow.removeAllViews();
        for (int i = 0; i < gifts.size(); i++) {
            final int index = i;
            GiftInfo gift = gifts.get(i);
            TextView item = cell(gift.giftName + " " + gift.giftScore, i == selectedGift);
            // A gift dearer than the score is disabled and takes no taps: with a score of 100, a
            // gift priced 120 can't be chosen.
            item.setEnabled(gift.giftScore <= customerScore);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGift = index;
                    render();
                }
            });
            giftRow.addView(item);
        }
    }

    private TextView cell(String text, boolean selected) {
        TextView view = new TextView(getContext());
        int padding = DensityUtils.dp2px(getContext(), 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(selected ? Color.BLUE : Color.BLACK);
        return view;
    }

    private void present() {
        if (presentListener == null || selectedGift < 0 || selectedGift >= gifts.size()) {
            return;
        }
        GiftInfo gift = gifts.get(selectedGift);
        // The price is checked again because upScoreAfterPresent can lower the score after the
        // gift was chosen.
        if (gift.giftScore > customerScore) {
            return;
        }
        // With an empty agent list, the present goes out with a null member.
        Member member = selectedMember < members.size() ? members.get(selectedMember) : null;
        // The button stays disabled until afterPresent, so repeated taps can't send more presents
        // while one is pending; each tap sends one gift.
        presentButton.setEnabled(false);
        presentListener.onPresent(member, gift, 1, betweenBack);
    }

    public void afterPresent(boolean isSuccess) {
        presentButton.setEnabled(true);
    }

    public void upScoreAfterPresent(int obtainScore) {
        // The score never drops below zero, so 50 minus 80 leaves 0. The redraw then disables the
        // gifts the new score can't pay for.
        customerScore = Math.max(0, customerScore - obtainScore);
        render();
    }
}
