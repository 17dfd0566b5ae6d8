package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo gallery for pages: a page shows its pictures (Leoma NativeScene.photo_gallery); the picture asked for is
 * fetched and shown full-screen over the page with its place in the list and its description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class GalleryJobTest {
    private StandInServer server;

    /** The gallery, Picasso and Picasso's context are one per JVM: made again on the next test's Application. */
    @After
    public void tearDown() {
        server.close();
        ReflectionHelpers.setStaticField(CorpPicExhibitionView.class, "instance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(PicassoProvider.class, "context", null);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void pagePicturesShowOverThePage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        server = new StandInServer(0).route("/img/", (request, s) -> new StandInServer.Answer(200, "image/png", png.toByteArray()));
        // Picasso gets its context from its provider, which a device creates at the app's start; Robolectric makes a
        // manifest's providers only when their authority is asked for
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Hotel/Detail")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"NativeScene.photo_gallery\",\"InterAction\":2,"
                + "\"CallBack\":\"onGallery\",\"Data\":{\"picUrls\":[\"" + server.baseUrl() + "/img/a.png\",\"" + server.baseUrl() + "/img/b.png\"],"
                + "\"currentIndex\":1,\"exhibitType\":1,\"descriptions\":[\"Lobby\",\"Room\"],\"offset\":{\"left\":10,\"top\":10,\"width\":50,\"height\":50}}}");

        View root = activity.findViewById(android.R.id.content);
        JobSetUp.await(() -> root.findViewById(R.id.index_label) != null);
        assertEquals("2/2", ((TextView) root.findViewById(R.id.index_label)).getText().toString());
        assertEquals("Room", ((TextView) root.findViewById(R.id.desc_label)).getText().toString());
    }
}
