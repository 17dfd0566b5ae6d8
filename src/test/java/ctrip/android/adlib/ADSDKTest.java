package ctrip.android.adlib;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ctrip.android.adlib.nativead.config.TripAdResult;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.config.TripSettingConfig;
import ctrip.android.adlib.nativead.listener.AdResultCallBack;
import ctrip.android.adlib.nativead.manager.SDKDoResultServer;
import ctrip.android.adlib.nativead.model.AdGeoModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ADSDKTest {

    @Test
    public void timelySplashWithoutAnAnswerReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        ADSDK.init(app, new TripSettingConfig() {
            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public String getSourceId() {
                return "8892";
            }

            @Override
            public AdGeoModel getAdGeo() {
                return null;
            }
        });
        final String[] failure = {null};
        final TripAdResult[] shown = {null};
        ADSDK.showTimelySplashAd(app, new TripAdSdkSplashConfig.Builder().setImpId("imp-1").setPageId("CORP_LAUNCH_AD").build(),
                new AdResultCallBack() {
                    @Override
                    public void onSuccess(TripAdResult result) {
                        shown[0] = result;
                    }

                    @Override
                    public void onFailed(String msg) {
                        failure[0] = msg == null ? "" : msg;
                    }
                });
        for (int i = 0; i < 200 && failure[0] == null && shown[0] == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNull(shown[0]);
        assertNotNull(failure[0]);
    }

    @Test
    public void seatsOfTheAnswerBecomeBannerAds() throws Exception {
        JSONArray seats = new JSONArray("[{\"impId\":\"imp-1\",\"creativeMaterial\":{\"creativeId\":\"c1\",\"type\":1,"
                + "\"url\":\"https://cdn.example/a.jpg\",\"width\":750,\"height\":1334,\"linkUrl\":\"https://m.example/p\","
                + "\"impTrackUrl\":[\"https://t.example/imp\"],\"layout\":{\"imageUrl\":\"https://cdn.example/bg.jpg\",\"backgroundColor\":\"#FF0000\"}}},"
                + "{\"impId\":\"imp-2\"}]");

        ResponseAdDataModel model = new SDKDoResultServer(3).parseModel(seats, "track-9");

        assertEquals(1, model.bannerAds.size());
        MaterialMetaModel creative = model.bannerAds.get(0).creativeMaterial;
        assertEquals("imp-1", model.bannerAds.get(0).impId);
        assertEquals("track-9", creative.trackingId);
        assertEquals("https://t.example/imp", creative.impTrackUrl.get(0));
        assertEquals("https://cdn.example/bg.jpg", model.backGroundUrls.get(0));
        assertEquals(0xFFFF0000, (int) model.backGroundColors.get(0));
    }
}
