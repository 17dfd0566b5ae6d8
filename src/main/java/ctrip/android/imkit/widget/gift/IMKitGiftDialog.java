/*
 * Shows a bottom-styled dialog that hosts a gift-picking view and reports its outcomes back to the
 * caller. The constructor only stores the members, score, gift list and listeners, and onCreate
 * hands them to the BaseGiftView. So afterPresent and updateGiftObtainScore need the dialog to
 * have been created first, or giftView is still null. Both cancel and the close icon report
 * onDialogClose with the leavePageWhenFinish flag fixed at construction. Each method first asks
 * ASMUtils for a handler under its own index; if one exists, it forwards the call there and skips
 * its own body.
 */
package ctrip.android.imkit.widget.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.kit.utils.IconFontUtil;

import java.util.List;

public class IMKitGiftDialog extends Dialog {
    private BaseGiftView giftView;
    private boolean leavePageWhenFinish;
    private long customerScore;
    private List<Member> memberList;
    private List<GiftInfo> giftInfoList;
    private BaseGiftView.PresentListener listener;
    private IMKitFontView closeView;
    private OnGiftListener giftListener;

    /**
     * Only stores its arguments; no view exists until onCreate runs.
     */
    public IMKitGiftDialog(@NonNull Context context, boolean leavePageWhenFinish, List<Member> memberList, long customerScore, List<GiftInfo> giftInfoList,
                           BaseGiftView.PresentListener listener, OnGiftListener giftListener) {
        super(context, R.style.imkitBottomDialog);
        this.leavePageWhenFinish = leavePageWhenFinish;
        this.memberList = memberList;
        this.customerScore = customerScore;
        this.giftInfoList = giftInfoList;
        this.listener = listener;
        this.giftListener = giftListener;
    }

    /**
     * Passes the outcome of a present on to the gift view.
     */
    public void afterPresent(boolean isSuccess) {
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 3) != null) {
            // The boolean is passed as a Byte holding 1 for true and 0 for false.
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 3).accessFunc(3, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        giftView.afterPresent(isSuccess);
    }

    @Override
    public void cancel() {

        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 5) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The dialog is cancelled before the listener hears of it. With no listener set,
        // cancelling only closes the dialog.
        super.cancel();
        if (giftListener != null) {
            giftListener.onDialogClose(leavePageWhenFinish);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 1) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_gift);
        giftView = findViewById(R.id.chat_gift_layout);
        closeView = findViewById(R.id.gift_dialog_close);
        closeView.setCode(IconFontUtil.icon_cancel);
        // Clicking the close icon does not dismiss the dialog here; it only notifies the listener,
        // which must close it if needed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5496d3ed4725f2a09533640e13fb9d71", 1) != null) {
                    ASMUtils.getInterface("5496d3ed4725f2a09533640e13fb9d71", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (giftListener != null) {
                    giftListener.onDialogClose(leavePageWhenFinish);
                }
            }
        });
        // Sets the present listener before the data, so the view has it when setBaseGift fills it.
        giftView.setPresentListener(listener, leavePageWhenFinish);
        giftView.setBaseGift(memberList, customerScore, giftInfoList, true);
    }

    /**
     * Replaces the listener given to the constructor. Passing null silences both close paths,
     * since each checks for null.
     */
    public void setGiftListener(OnGiftListener giftListener) {

        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 4) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 4).accessFunc(4, new Object[]{giftListener}, this);
            return;
        }
        this.giftListener = giftListener;
    }

    public void updateGiftObtainScore(int obtainScore) {
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 2) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 2).accessFunc(2, new Object[]{new Integer(obtainScore)}, this);
            return;
        }
        // Hands the new score to the gift view through upScoreAfterPresent.
        giftView.upScoreAfterPresent(obtainScore);
    }

    public interface OnGiftListener {
        public void onDialogClose(boolean leavePageWhenFinish);
    }
}
