package ctrip.android.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;

import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import ctrip.android.feedback.model.CommonFeedbackModel;

/**
 * The chat URL that the screenshot dialog learns after it has opened the feedback form
 * (judgeCanUseIm) reaches the open form as its customer-service link.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatUrlJobTest {

    @Test
    public void lateChatUrlShowsTheCustomerServiceLinkOnTheOpenForm() {
        ctrip.foundation.FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CommonFeedbackModel model = new CommonFeedbackModel();
        model.questions = new LinkedHashMap<>();
        model.questions.put(5, "Other");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripCommonFeedBackActivity.class).putExtra("feedback_model", model);
        ActivityController<CtripCommonFeedBackActivity> form = Robolectric.buildActivity(CtripCommonFeedBackActivity.class, intent).setup();
        View link = form.get().findViewById(com.ctrip.ct.R.id.call_center_btn);
        assertEquals(View.GONE, link.getVisibility());

        // as the screenshot dialog announces it once the IM service answers; Android hands each receiver the
        // context it was registered on (the page), Robolectric its base context, so it is handed over here
        Intent chatUrl = new Intent(FeedbackBroadcastReceiverHelper.FEEDBACK_ACTION).putExtra("chatUrl", "https://im.example/chat?id=1");
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(chatUrl)) {
            receiver.onReceive(form.get(), chatUrl);
        }

        assertEquals(View.VISIBLE, link.getVisibility());
    }
}
