/*
 * Drives the common feedback activity under Robolectric from an opened form to a finished submit,
 * then checks what the FeedbackService behind JobSetUp.serveFeedback recorded. Each test builds a
 * CommonFeedbackModel and passes it as the "feedback_model" extra. The submit test takes a fixed
 * order: pick the first question, deliver a picture through the album callback filed under the
 * started album intent's id, fill the text and e-mail, submit, then wait for the page to finish.
 * The server and form fields are set by each test and released in tearDown.
 */
package com.ctrip.ct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.feedback.model.CommonFeedbackModel;
import ctrip.android.feedback.ui.CtripCommonFeedBackActivity;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import server.StandInServer;
import server.corp.FeedbackService;

/**
 * The common feedback form (ctrip.android.feedback, part share): a question, a picture from the
 * album, a text and an e-mail; submit uploads the picture, then sends the feedback with its url,
 * and the form closes. In the app's fork: the send goes through CtripFeedBackManager, which reads
 * the app's MainApplication context and home location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class CommonFeedbackFormJobTest {
    /**
     * Assigned inside each test; it stays null if the test fails before serving, which is why
     * tearDown checks it.
     */
    private StandInServer server;
    /**
     * Holds the activity's lifecycle so tearDown can destroy it before the server is closed.
     */
    private ActivityController<CtripCommonFeedBackActivity> form;

    @After
    public void tearDown() {
        // The null checks let tearDown run after a test that failed before these fields were set.
        if (form != null) form.destroy();
        JobSetUp.restoreBundledVersion2();
        if (server != null) server.close();
    }

    @Test
    public void pickedPictureIsUploadedAndTheFeedbackSentWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackService feedback = new FeedbackService();
        // Keeps the service object, so the test can later read its recorded feedbacks and uploads
        // maps.
        server = JobSetUp.serveFeedback(feedback);

        CommonFeedbackModel model = new CommonFeedbackModel();
        // A LinkedHashMap keeps insertion order, so key 10 becomes row 0. Clicking child 0 below
        // selects it, and the sent feedbackID is then "10".
        model.questions = new LinkedHashMap<>();
        model.questions.put(10, "功能故障");
        model.questions.put(5, "其它反馈");
        model.pageId = "10650000002";
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById.
        form = Robolectric.buildActivity(CtripCommonFeedBackActivity.class,
                new Intent(app, CtripCommonFeedBackActivity.class).putExtra("feedback_model", model)).setup();
        CtripCommonFeedBackActivity page = form.get();

        RecyclerView questions = page.findViewById(R.id.questions_recycler_view);
        // Runs the pending main-looper work, so the RecyclerView lays out its rows before
        // getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        questions.getChildAt(0).performClick();
        // the strip's add tile opens the album; the album hands the pictures chosen to the callback it was started with
        RecyclerView strip = page.findViewById(R.id.feedback_select_recycleview);
        strip.getChildAt(0).findViewById(R.id.feedback_select_item_layout).performClick();
        // Returns the intent the add-tile click started. Its "intent_id_key" extra is the key
        // under which AlbumCore filed the form's callback.
        Intent album = shadowOf(page).getNextStartedActivity();
        File picture = JobSetUp.picture(app.getCacheDir(), "pick.png", 30, 30);
        ImagePickerImageInfo chosen = new ImagePickerImageInfo();
        chosen.imagePath = chosen.originImagePath = picture.getPath();
        // Marks the picture to be taken as its original image, with both paths pointing at the
        // same file.
        chosen.selectOriginImage = true;
        ArrayList<ImagePickerImageInfo> list = new ArrayList<>();
        list.add(chosen);
        String albumId = album.getStringExtra("intent_id_key");
        // Hands the one-item list to the form exactly as an album selection would.
        AlbumCore.getAlbumCallbackByIntentId(albumId).imageSelected(list);
        AlbumCore.removeAlbumCallbackByIntentId(albumId); // as the album does when it closes

        ((EditText) page.findViewById(R.id.feedback_content)).setText("Cannot book");
        ((CtripEditText) page.findViewById(R.id.feedback_phone_email)).getmEditText().setText("traveller@corp.cn");
        page.findViewById(R.id.feedback_submit).performClick();
        // Polls until the activity is finishing. The form closes only after both the upload and
        // the send have completed.
        JobSetUp.await(page::isFinishing);

        // Exactly one feedback proves that a single submit sends once.
        assertEquals(1, feedback.feedbacks.size());
        JSONObject sent = feedback.feedbacks.get(0);
        assertEquals("10", sent.getString("feedbackID"));
        assertEquals("traveller@corp.cn", sent.getString("email"));
        assertEquals("Cannot book", sent.getString("remark"));
        assertEquals(1, sent.getJSONArray("images").size());
        // The sent image URL must be a key of the uploads map, which ties the sent feedback to the
        // picture that was actually uploaded.
        assertTrue(feedback.uploads.containsKey(sent.getJSONArray("images").getString(0)));
    }

    /** A form opened with no questions of its own offers the default ones to choose from. */
    @Test
    public void formWithoutQuestionsOffersTheDefaultOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = JobSetUp.serveFeedback(new FeedbackService());
        CommonFeedbackModel model = new CommonFeedbackModel();
        model.questions = new LinkedHashMap<>();
        // With the questions map left empty, the form must fall back to its own list.
        model.pageId = "10650000002";
        form = Robolectric.buildActivity(CtripCommonFeedBackActivity.class,
                new Intent(app, CtripCommonFeedBackActivity.class).putExtra("feedback_model", model)).setup();

        RecyclerView questions = form.get().findViewById(R.id.questions_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Four rows are expected; each comes from the form's defaults, since the model supplied
        // none.
        assertEquals(4, questions.getAdapter().getItemCount());
    }
}
