package com.ctrip.ct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import ct.feedback.business.activity.CtripFeedBackActivity;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import server.StandInServer;
import server.corp.FeedbackService;

/**
 * The screenshot feedback form (ct.feedback, part share): a category (the label on its button is
 * what is sent), a text and an e-mail, then
 * submit uploads the screenshot and sends the feedback with the picture's url to the site; the
 * form closes once the site has it. In the app's fork: CtripFeedBackManager reads the app's
 * MainApplication context and home location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ScreenshotFeedbackFormJobTest {
    private StandInServer server;
    private ActivityController<CtripFeedBackActivity> form;

    @After
    public void tearDown() {
        if (form != null) form.destroy();
        JobSetUp.restoreBundledVersion2();
        if (server != null) server.close();
    }

    @Test
    public void screenshotIsUploadedAndTheFeedbackSentWithItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackService feedback = new FeedbackService();
        server = JobSetUp.serveFeedback(feedback);
        File shot = JobSetUp.picture(app.getCacheDir(), "shot.png", 40, 80);
        form = Robolectric.buildActivity(CtripFeedBackActivity.class,
                new Intent(app, CtripFeedBackActivity.class).putExtra("filePath", shot.getPath()).putExtra("pageId", "10650000001")).setup();
        CtripFeedBackActivity page = form.get();
        page.findViewById(R.id.feedback_option_2).performClick();
        ((CtripEditText) page.findViewById(R.id.feedback_content)).getmEditText().setText("The map is blank");
        EditText contact = ((CtripEditText) page.findViewById(R.id.feedback_phone_email)).getmEditText();
        contact.requestFocus();
        contact.setText("traveller@corp.cn");
        contact.clearFocus();
        page.findViewById(R.id.feedback_submit).performClick();

        JobSetUp.await(page::isFinishing);
        assertEquals(1, feedback.feedbacks.size());
        JSONObject sent = feedback.feedbacks.get(0);
        assertEquals("traveller@corp.cn", sent.getString("email"));
        assertEquals("The map is blank", sent.getString("remark"));
        assertEquals("10650000001", sent.getString("pageID"));
        assertEquals(((TextView) page.findViewById(R.id.feedback_option_2)).getText().toString(), sent.getString("question"));
        assertTrue(feedback.uploads.containsKey(sent.getString("imageUrl")));
    }

    /** A submit whose screenshot upload fails leaves the form usable: the next submit sends the feedback. */
    @Test
    public void submitAfterAFailedUploadSendsTheFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackService feedback = new FeedbackService();
        server = JobSetUp.serveFeedback(feedback);
        File shot = JobSetUp.picture(app.getCacheDir(), "shot2.png", 40, 80);
        form = Robolectric.buildActivity(CtripFeedBackActivity.class,
                new Intent(app, CtripFeedBackActivity.class).putExtra("filePath", shot.getPath()).putExtra("pageId", "10650000001")).setup();
        CtripFeedBackActivity page = form.get();
        ((CtripEditText) page.findViewById(R.id.feedback_content)).getmEditText().setText("The map is blank");
        EditText contact = ((CtripEditText) page.findViewById(R.id.feedback_phone_email)).getmEditText();
        contact.requestFocus();
        contact.setText("traveller@corp.cn");
        contact.clearFocus();
        assertTrue(shot.delete()); // the screenshot is gone when submit is tapped, so its upload fails
        page.findViewById(R.id.feedback_submit).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        JobSetUp.picture(app.getCacheDir(), "shot2.png", 40, 80);
        page.findViewById(R.id.feedback_submit).performClick();
        JobSetUp.await(page::isFinishing);
        assertEquals(1, feedback.feedbacks.size());
    }
}
