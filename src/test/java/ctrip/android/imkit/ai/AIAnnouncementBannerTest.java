package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import server.StandInServer;
import server.im.ImContentService;

/**
 * Job "announcement banner": an AI service chat asks the IM+ service for the bulletins of its
 * business type and shows them in a banner above the messages; the close button hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class AIAnnouncementBannerTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // The server knows no accounts, since no one signs in for this job.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // The IM+ service's bulletins: two for business type 1300, none for others.
        server.<ImContentService>service(ImContentService.SERVICE_BULLETIN)
                .bulletin(1300, "Holiday hours", "Holiday hours apply from today")
                .bulletin(1300, "New refund rules", "New refund rules apply from today");
        // Seeding comes before connect, as the shared set-up expects a test's own services to be
        // in place by then.
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        // the page's status polling stops with it
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void bulletinsOfTheBusinessTypeShowInABannerThatCloses() throws Exception {
        chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.BuildIntent(RuntimeEnvironment.getApplication(), "service-1300", 1300,
                        ctrip.android.imlib.sdk.constant.ConversationType.GROUP_CHAT)).setup();
        ChatActivity activity = chat.get();
        View page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        IMKitNoticeSwitchView banner = null;
        // The bulletins come back on the server's own threads, so this idles the main looper and
        // sleeps 50 ms per round until the banner is found, for up to 600 rounds (about 30 s).
        for (int i = 0; i < 600 && banner == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            banner = page.findViewById(R.id.ai_announcements);
        }
        assertNotNull(banner);
        assertEquals(2, banner.getChildCount());
        assertEquals("Holiday hours", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals("New refund rules", ((TextView) banner.getChildAt(1)).getText().toString());

        page.findViewById(R.id.ai_announcement_close).performClick();
        // Closing hides the banner's parent rather than the banner itself, so visibility is read
        // from the parent.
        assertEquals(View.GONE, ((View) banner.getParent()).getVisibility());
    }
}
