/*
 * Opens a web page activity at a local server's /m/Invoice, writes a small PDF into the app cache
 * dir and calls the page's LeomaCore bridge with an upload_file request. It then checks the
 * multipart request the server received. The portal cookie is set on the home location before the
 * upload, so the test can see it forwarded. tearDown pops leftover pages and closes the server
 * without a null check, so every test here must set it.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * File upload: a page uploads a file it has (Leoma NativeComponent.upload_file through the page's LeomaCore bridge) as
 * multipart, with the portal's cookie, to its upload URL. (The choose half answers through an EventBus subscriber that
 * is an anonymous class: ART invokes its public method, the JVM's reflection refuses, so it can't run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FileJobTest {
    /**
     * Set by the test itself; tearDown closes it unconditionally.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        server.close();
    }

    @Test
    public void pickedFileIsUploaded() throws Exception {
        // The server answers /upload with the JSON {"Result":true}.
        server = JobSetUp.serve("/upload", (request, s) -> StandInServer.Answer.json(com.alibaba.fastjson.JSONObject.parseObject("{\"Result\":true}")));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // The cookie is stored for the same URL passed to updateHomeLocation, and the
        // cookie-header assertion below relies on that match.
        CookieManager.getInstance().setCookie(server.baseUrl() + "/m/", "token=T-9");
        File invoice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.pdf");
        Files.write(invoice.toPath(), "%PDF-1.4 invoice 7".getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "/m/Invoice")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());
        // The bridge object registered on the page under the name LeomaCore, the same entry point
        // page script would call.
        LeomaInterface leoma = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");

        // InterAction 2 with CallBack onUpload; the data gives the upload URL, the file type and
        // the absolute path of the file just written.
        leoma.Invoke("{\"Handler\":\"NativeComponent.upload_file\",\"InterAction\":2,\"CallBack\":\"onUpload\",\"Data\":{\"uploadUrl\":\""
                + server.baseUrl() + "/upload\",\"fileType\":\"pdf\",\"filePath\":\"" + invoice.getPath() + "\"}}");
        // The upload runs in the background, so this waits up to 30000 ms for the request.
        StandInServer.Received upload = server.awaitRequest("/upload", 30000);
        assertTrue(upload.header("content-type").startsWith("multipart/form-data"));
        // The part's filename must come from the file's name, and the body must hold the file's
        // bytes as written.
        assertTrue(upload.bodyText().contains("filename=\"invoice.pdf\""));
        assertTrue(upload.bodyText().contains("%PDF-1.4 invoice 7"));
        assertEquals("token=T-9", upload.header("cookie"));
    }
}
