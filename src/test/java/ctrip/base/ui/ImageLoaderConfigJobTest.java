package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "configure the image loader": ImageLoaderInitUtil hands the loader its config (https mode
 * on, webp allowed), and the loader then asks the image CDN for https webp variants while other
 * urls stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderConfigJobTest {

    @Test
    public void cdnUrlsBecomeHttpsWebp() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        ImageLoaderInitUtil.initCtripImageLoader(RuntimeEnvironment.getApplication());
        CtripImageLoader loader = CtripImageLoader.getInstance();

        assertTrue(loader.config.httpsMode);
        assertEquals("https://dimg04.imgcdn.example/a/b.jpg_.webp?w=1",
                loader.formatUrl("http://dimg04.imgcdn.example/a/b.jpg?w=1", null));
        assertEquals("http://127.0.0.1:8080/a.png", loader.formatUrl("http://127.0.0.1:8080/a.png", null));
        DisplayImageOptions noWebp = new DisplayImageOptions.Builder().setWebpEnable(false).build();
        assertEquals("https://dimg04.imgcdn.example/a/b.jpg", loader.formatUrl("http://dimg04.imgcdn.example/a/b.jpg", noWebp));
        assertEquals("file:///sdcard/x.jpg", loader.formatUrl("/sdcard/x.jpg", null));
    }
}
