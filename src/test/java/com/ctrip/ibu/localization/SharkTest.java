/*
 * Robolectric tests of the Shark localization library, run against a local HTTP server where one
 * SharkService serves both the translation path and the report path. setUp teaches that service
 * translations for app ids 5112 and 6002 and initialises Shark for app 5112. It then clears
 * Shark's static session, cached locale, translation cache and usage counts, and selects the zh_CN
 * locale. Tests that need translations call downloadTranslations, which starts an incremental
 * update and waits until the stored zh_CN module version reads 6. tearDown does the same wait
 * before it closes the server. requests() reduces the server's log to the JSON bodies sent to
 * Shark's own paths.
 */
package com.ctrip.ibu.localization;

import android.app.Application;

import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.ModuleUpdateService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.shark.SharkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;

@RunWith(RobolectricTestRunner.class)
public class SharkTest {
    /**
     * Created in each setUp on a port the system picks and closed in tearDown; received() lists
     * what it got and awaitRequest checks or waits for a path.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the Shark service (its host reaches the stand-in) holds these translations
        SharkService translationServer = new SharkService();
        // Port 0 lets the server choose a free port. Both routes go to the same SharkService
        // instance, so one object holds the taught data for downloads and for reports.
        server = new StandInServer(0).route(SharkService.TRANSLATION, translationServer).route(SharkService.REPORT, translationServer);
        // Arguments are app id, language tag with a hyphen, key and value. %1$s is a format
        // placeholder that the extra arguments of Shark.getString fill, as the first test shows
        // with "Li".
        translationServer.teach("5112", "zh-CN", "key.corp.hello", "\u4f60\u597d %1$s");
        translationServer.teach("5112", "zh-CN", "key.corp.book", "\u9884\u8ba2");
        // App 6002 carries the locale data that numbersCurrencyDatesAndUnitsUseTheLocaleData
        // formats with: a date pattern, the imperial distance unit and its template, and the JPY
        // symbol.
        translationServer.teach("6002", "zh-CN", "key.l10n.datetime.y.m.d", "yyyy\u5e74M\u6708d\u65e5");
        translationServer.teach("6002", "zh-CN", "key.units.imperial.distance", "mi");
        translationServer.teach("6002", "zh-CN", "key.units.imperial.distance.template", "NUMBER_SPACE_UNIT");
        translationServer.teach("6002", "zh-CN", "key.l10n.app.currency.symbol.jpy", "\u00a5");
        // App id 5112 is the one whose keys getString looks up, and the appID that the usage
        // report carries.
        Shark.init(app, new SharkConfiguration.Builder("1.0", "5112").build());
        // Shark's sessions, caches and usage counts are static: start each test without what earlier tests stored
        com.ctrip.ibu.localization.site.dao.SessionManager.releaseSharkSession();
        // cachedLocale is a private static field of Shark. set(null, null) targets it as a static
        // field, so no locale cached by an earlier test survives into this one.
        java.lang.reflect.Field cachedLocale = Shark.class.getDeclaredField("cachedLocale");
        cachedLocale.setAccessible(true);
        cachedLocale.set(null, null);
        com.ctrip.ibu.localization.shark.datasource.CacheProvider.clearCache();
        com.ctrip.ibu.localization.shark.usage.UsageDataSet usage = com.ctrip.ibu.localization.shark.usage.UsageDataSet.getInstance();
        // Flushing up to Integer.MAX_VALUE models empties the usage counts, so the 300-key report
        // test counts only its own reads.
        usage.flush(usage.modelsForCount(Integer.MAX_VALUE));
        IBULocale locale = new IBULocale();
        // The locale is written with an underscore, while translations were taught with a hyphen.
        // The download request carries the underscore form, as the first test checks.
        locale.setLocale("zh_CN");
        IBULocaleManager.getInstance().setCurrentLocale(locale);
    }

    /** The bodies of the requests the Shark service received, oldest first (other services share its server). */
    private java.util.List<JSONObject> requests() throws Exception {
        java.util.List<JSONObject> bodies = new java.util.ArrayList<>();
        // Keeps only the translation and report paths, parsing each body as JSON in the order
        // received.
        for (StandInServer.Received r : server.received()) {
            if (r.path.endsWith(SharkService.TRANSLATION) || r.path.endsWith(SharkService.REPORT)) bodies.add(new JSONObject(r.bodyText()));
        }
        return bodies;
    }

    @After
    public void tearDown() throws Exception {
        awaitVersion(); // the download's database write must not reach the next test's database
        server.close();
    }

    private void awaitVersion() throws Exception {
        ModuleUpdateService versions = new ModuleUpdateService();
        // Polls up to 600 times, 50 ms apart (30 s), for as long as a translation request has
        // arrived and the stored zh_CN version is not yet "6". A timeout of 0 only checks, so a
        // test that never downloaded leaves the loop at once.
        for (int i = 0; i < 600 && server.awaitRequest(SharkService.TRANSLATION, 0) != null && !"6".equals(versions.getLocaleVersion("zh_CN")); i++) {
            Thread.sleep(50);
        }
    }

    private void downloadTranslations() throws Exception {
        // updateIncrement returns before the download is done. The first wait (up to 30 s) lets
        // the request reach the server, and awaitVersion then lets the response reach the database
        // before any lookup.
        Shark.updateIncrement();
        server.awaitRequest(SharkService.TRANSLATION, 30000);
        awaitVersion();
    }

    @Test
    public void downloadedTranslationsAreStoredAndLookedUp() throws Exception {
        // Before any download the cache holds nothing for this key, and getString returns the key
        // itself.
        assertEquals("key.corp.hello", Shark.getString("key.corp.hello"));

        downloadTranslations();
        // The first Shark request is the translation download, and it asks for zh_CN in underscore
        // form.
        assertEquals("zh_CN", requests().get(0).getString("locale"));

        // "Li" fills the %1$s placeholder of the downloaded value.
        assertEquals("\u4f60\u597d Li", Shark.getString("key.corp.hello", "Li"));
        // A key that app 5112 was never taught also falls back to the key.
        assertEquals("key.corp.missing", Shark.getStringWithAppid("5112", "key.corp.missing"));
    }

    @Test
    public void downloadedBatchesAfterAnEmptyOneReachTheCache() throws Exception {
        downloadTranslations();
        // After the first download the lookup returns the value taught for key.corp.book.
        assertEquals("\u9884\u8ba2", Shark.getString("key.corp.book"));
        // a later download: an app with no changed key, then a changed key of 5112
        com.ctrip.ibu.localization.shark.component.entity.Translation empty = new com.ctrip.ibu.localization.shark.component.entity.Translation();
        empty.setAppid("6002");
        empty.setContentList(new java.util.ArrayList<com.ctrip.ibu.localization.shark.component.entity.TranslationContent>());
        com.ctrip.ibu.localization.shark.component.entity.TranslationContent content = new com.ctrip.ibu.localization.shark.component.entity.TranslationContent();
        content.setTranslationContentKey("key.corp.book");
        content.setLanguage("zh-CN");
        content.setTranslationContentValue("\u9884\u5b9a");
        com.ctrip.ibu.localization.shark.component.entity.Translation changed = new com.ctrip.ibu.localization.shark.component.entity.Translation();
        changed.setAppid("5112");
        changed.setContentList(java.util.Collections.singletonList(content));

        // product stages two batches for zh_CN and cacheIncrementTranslation moves them into the
        // cache. The empty 6002 batch comes first, so the assertion below shows that the 5112
        // batch behind it is still applied.
        com.ctrip.ibu.localization.shark.datasource.CacheProvider.product("zh_CN", java.util.Arrays.asList(empty, changed));
        com.ctrip.ibu.localization.shark.datasource.CacheProvider.cacheIncrementTranslation("zh_CN");

        // The lookup now returns the value from the second batch, replacing the first download's
        // value.
        assertEquals("\u9884\u5b9a", Shark.getString("key.corp.book"));
    }

    @Test
    public void widgetShowsTheTranslationOfItsKey() throws Exception {
        downloadTranslations();
        com.ctrip.ibu.localization.shark.widget.I18nTextView view =
                new com.ctrip.ibu.localization.shark.widget.I18nTextView(RuntimeEnvironment.getApplication());
        // setText receives a key. The view shows the translation and keeps the key, which
        // getI18nKey returns.
        view.setText("key.corp.book");

        assertEquals("\u9884\u8ba2", view.getText().toString());
        assertEquals("key.corp.book", view.getI18nKey());
    }

    @Test
    public void toggleButtonWithAKeyTextStartsWithItsOffText() {
        // No download runs in this test, so the key has no translation. The attributes give both a
        // text and a textOff.
        android.util.AttributeSet attrs = org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "key.corp.book")
                .addAttribute(android.R.attr.textOff, "Off")
                .build();
        com.ctrip.ibu.localization.shark.widget.I18nToggleButton button =
                new com.ctrip.ibu.localization.shark.widget.I18nToggleButton(RuntimeEnvironment.getApplication(), attrs);

        // A new toggle button starts unchecked, so it shows the textOff value rather than the key.
        assertEquals("Off", button.getText().toString());
    }

    @Test
    public void numbersCurrencyDatesAndUnitsUseTheLocaleData() throws Exception {
        downloadTranslations();
        // Grouping by thousands with at most two fraction digits: 1234567.891 becomes
        // 1,234,567.89.
        assertEquals("1,234,567.89", NumberFormatFactory.numberBuilder().localFormat(1234567.891).toString());
        // JPY uses the symbol taught for app 6002 followed by a space, and 1234.5 is shown with
        // two fraction digits as 1,234.50.
        assertEquals("\u00a5 1,234.50", NumberFormatFactory.currencyBuilder().currencyCode("JPY").localFormat(1234.5).toString());
        // No symbol was taught for USD, so its code is shown. With at most 0 fraction digits,
        // 1234.6 rounds up to 1,235.
        assertEquals("USD 1,235", NumberFormatFactory.currencyBuilder().currencyCode("USD").maximumFractionDigits(0).localFormat(1234.6).toString());
        // midnight UTC is 08:00 on the same day at the default +8 offset
        assertEquals("2024\u5e743\u67085\u65e5", new com.ctrip.ibu.localization.l10n.datetime.DateTimeFormatter.Builder(1709596800000L)
                .monthDayYearString(false).build().format());
        // 10 km is about 6.2137 miles. With two fraction digits and the taught NUMBER_SPACE_UNIT
        // template, this is "6.21 mi".
        double miles = com.ctrip.ibu.localization.l10n.measurement.MeasurementConvertMethods.kilometerToMile(10);
        assertEquals("6.21 mi", NumberFormatFactory.measurementBuilder().measurementType("MILE").localFormat(miles).toString());
    }

    @Test
    public void keyUsageIsUploadedOnceThreeHundredKeysWereRead() throws Exception {
        // Reads 300 distinct keys that were never taught, so each read is counted as one usage.
        for (int i = 0; i < 300; i++) {
            Shark.getString("key.corp.usage." + i);
        }
        com.ctrip.ibu.localization.shark.usage.UsageDataSet usage = com.ctrip.ibu.localization.shark.usage.UsageDataSet.getInstance();
        // Polls for up to 30 s until all 300 reads are counted, so the update below sees the full
        // set.
        for (int i = 0; i < 600 && usage.count() < 300; i++) {
            Thread.sleep(50);
        }
        // With 300 keys counted, the incremental update also sends the usage report.
        Shark.updateIncrement();

        JSONObject report = null;
        // Waits up to 30 s for a request on the report path, then keeps the last body that has a
        // "keys" field.
        for (int i = 0; i < 600 && server.awaitRequest(SharkService.REPORT, 0) == null; i++) Thread.sleep(50);
        for (JSONObject r : requests()) if (r.has("keys")) report = r;
        // Splitting on the prefix gives one more piece than there are occurrences, so 300 keys
        // give 301 pieces and the count is 301 - 1.
        assertEquals(300, report.getJSONArray("keys").toString().split("key.corp.usage.").length - 1);
        assertEquals("5112", report.getString("appID"));
        // After the report is sent the counts are flushed. The loop polls until the count reaches
        // 0.
        for (int i = 0; i < 600 && usage.count() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, usage.count());
    }

    @Test
    public void appResourcesFollowTheChosenLocale() {
        IBULocale locale = new IBULocale();
        locale.setLocale("en_HK");
        IBULocaleManager.getInstance().setCurrentLocale(locale);

        // attachBaseContext returns a context whose resources follow the current IBULocale. Here
        // en_HK gives language en and country HK.
        android.content.Context context = com.ctrip.ibu.localization.util.AppConfigurationManager.attachBaseContext(RuntimeEnvironment.getApplication());

        assertEquals(new java.util.Locale("en", "HK"), context.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void currencyTableIsReplacedAndQueriedByCode() {
        com.ctrip.ibu.localization.site.service.IBUCurrencyService currencies = new com.ctrip.ibu.localization.site.service.IBUCurrencyService();
        // The first insert stores EUR alone. The second call returns true and replaces the whole
        // table, which is why only two rows remain and EUR is not found.
        currencies.insertCurrencyList(java.util.Collections.singletonList(new com.ctrip.ibu.localization.site.model.IBUCurrency(null, "EUR", "\u20ac", "key.currency.eur")));
        assertTrue(currencies.insertCurrencyList(java.util.Arrays.asList(
                new com.ctrip.ibu.localization.site.model.IBUCurrency(null, "CNY", "\u00a5", "key.currency.cny"),
                new com.ctrip.ibu.localization.site.model.IBUCurrency(null, "HKD", "HK$", "key.currency.hkd"))));

        assertEquals(2, currencies.queryAllCurrency().size());
        assertEquals("HK$", currencies.queryCurrencyByCode("HKD").getSymbol());
        assertNull(currencies.queryCurrencyByCode("EUR"));
    }

    /** The editor's floating button, dragged and let go on the right half, snaps to the right edge and after two seconds slides mostly off screen. */
    @Test
    public void releasedFloatingButtonSlidesMostlyOffScreen() {
        // Grants overlay permission in Robolectric so that createWindow can add the floating view.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.ctrip.ibu.localization.shark.sharkeditor.SharkEditFloatingWindow window = com.ctrip.ibu.localization.shark.sharkeditor.SharkEditFloatingWindow.getInstance();
        window.createWindow(page);
        android.view.WindowManager manager = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        // The shadow of the window manager lists the views added to it. The floating layout is the
        // last one added.
        java.util.List<android.view.View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews();
        android.view.View layout = views.get(views.size() - 1);
        android.view.View button = layout.findViewById(com.ctrip.ibu.localization.android.R.id.iv_shark_edit);
        android.graphics.Point screen = new android.graphics.Point();
        page.getWindowManager().getDefaultDisplay().getSize(screen);

        long t = android.os.SystemClock.uptimeMillis();
        // Press 10 px from the right edge at mid-height, drag to three quarters of the width and
        // release there. The release point lies in the right half.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, screen.x - 10, screen.y / 2f, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, screen.x * 0.75f, screen.y / 2f, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, screen.x * 0.75f, screen.y / 2f, 0));
        // Runs 3 s of main-looper time, past the two-second delay before the slide.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // x of the window's layout params is the left edge of the floating layout on screen.
        int left = ((android.view.WindowManager.LayoutParams) layout.getLayoutParams()).x;
        window.destroyWindow();

        // The width still on screen. A value of 0 or less would mean the button is fully off
        // screen; a value of the full width or more would mean it never slid.
        int shown = screen.x - left;
        assertTrue(shown + " of " + button.getWidth() + " px shown", shown > 0 && shown < button.getWidth());
    }

    /**
     * A page with two text views, of which only the first matches the detector's pattern below.
     */
    public static class MixedTextActivity extends android.app.Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            android.widget.LinearLayout root = new android.widget.LinearLayout(this);
            for (String text : new String[]{"\u9152\u5e97", "Hotels"}) {
                android.widget.TextView view = new android.widget.TextView(this);
                view.setText(text);
                root.addView(view);
            }
            setContentView(root);
        }
    }

    @Test
    public void untranslatedTextOnScreenIsReportedOncePerPage() {
        final java.util.List<String> reported = new java.util.ArrayList<>();
        // The config turns detection on, matches any string that contains a character in the range
        // U+4E00 to U+9FA5, and records what is reported. It takes no screenshot and uses the
        // activity's simple class name as the page id.
        com.ctrip.ibu.localization.tools.SharkStringDetector.init(RuntimeEnvironment.getApplication(), new com.ctrip.ibu.localization.tools.SharkStringDetector.DetectorConfig() {
            public boolean isDetectorEnabled() { return true; }
            public boolean isMatched(String str) { return str.matches(".*[\\u4e00-\\u9fa5].*"); }
            public void onStringDetected(android.app.Activity activity, java.util.List<String> strings, android.graphics.Bitmap shot) { reported.addAll(strings); }
            public boolean takeScreenShotIfDetected() { return false; }
            public String getPageIdentifier(android.app.Activity activity) { return activity.getClass().getSimpleName(); }
            public java.util.List<String> ignoredPageIdentifiers() { return null; }
        });

        android.app.Activity page = org.robolectric.Robolectric.buildActivity(MixedTextActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After the looper runs posted work, a global layout event is dispatched on the decor view
        // by hand, giving the detector a layout pass over the finished tree.
        page.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();

        // Only the matching text is reported, and only once.
        assertEquals(java.util.Collections.singletonList("\u9152\u5e97"), reported);
    }
}
