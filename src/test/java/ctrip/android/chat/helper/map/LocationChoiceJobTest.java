package ctrip.android.chat.helper.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.location.LocatingTestState;
import server.StandInServer;

/**
 * Job "send a location in a chat": the chat's '+' panel has a Location entry, which opens the
 * chooser (through the IM's map helper, which CTIMInit gives it) at the device's fix; it lists the
 * places near the pin from the IM place service, a typed keyword lists those matching it, and the
 * place chosen and sent goes into the chat as a location message.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationChoiceJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;
    private ActivityController<LocChooseActivity> chooser;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
        Application app = RuntimeEnvironment.getApplication();
        // Locating starts from a fresh manager for this application before the fix is placed.
        LocatingTestState.freshManager(app);
        // Both permissions are granted up front so the chooser can read the fix without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // The helper is set before any chat opens because the Location entry reaches the chooser
        // through it.
        CTIMHelperHolder.setMapHelper(new ChatMapHelper(app));
    }

    @After
    public void tearDown() {
        // chooser stays null if a test failed before opening it; the second test destroys its
        // first chooser itself.
        if (chooser != null) {
            chooser.pause().stop().destroy();
        }
        CTIMHelperHolder.setMapHelper(null);
        LocatingTestState.reset();
        ImServerSetUp.close(chat, server);
    }

    /** Runs the main looper, its clock too (the chooser's map and searches wait), until done holds (at most ~30 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds, each advancing the looper clock 100 ms and sleeping 50 ms, so about 60
        // s of looper time and 30 s of wall time. On timeout it returns quietly, and the caller's
        // assertions report the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The list's row at row, bound as the list shows it. */
    private static android.view.ViewGroup row(RecyclerView list, int row) {
        // A new holder of view type 0 is created and bound rather than reading the list's laid-out
        // children, so any row can be read even if it is not on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, row);
        return (android.view.ViewGroup) holder.itemView;
    }

    private static String name(RecyclerView list, int row) {
        // The row's first child is taken as its name label.
        return ((TextView) row(list, row).getChildAt(0)).getText().toString();
    }

    /** Opens the chooser from the chat's '+' panel, as the user does. */
    public static ActivityController<LocChooseActivity> choose(ActivityController<ChatActivity> chat, BaseChatFragment page) {
        // The '+' must be visible before it is clicked, as it would be for a user.
        View plus = ImServerSetUp.withText(page.chatMessageInputBar, "+");
        assertEquals(View.VISIBLE, plus.getVisibility());
        plus.performClick();
        ((View) ImServerSetUp.withText(page.chatMessageInputBar, "Location").getParent()).performClick();
        // The intent the chat started is handed to a new controller and taken through setup, so
        // the chooser runs with the chat's extras.
        return Robolectric.buildActivity(LocChooseActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup();
    }

    private static long sentLocations(BaseChatFragment page) {
        // Only messages whose content is a location message are counted; other chat messages are
        // ignored.
        return page.chatRecyclerAdapter.getMessages().stream().filter(message -> message.getContent() instanceof IMLocationMessage).count();
    }

    @Test
    public void theChatsLocationEntryListsPlacesAKeywordNarrowsThemAndTheChosenOneIsSent() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        chooser = choose(chat, page);

        RecyclerView places = chooser.get().findViewById(R.id.location_pois);
        // The nearby list fills only after the map and the place service answer, so the test waits
        // for at least one row.
        await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, chooser.get().findViewById(R.id.poi_no_result).getVisibility());
        // The nearby count is kept so the keyword results can be shown to be a narrower set.
        int nearby = places.getAdapter().getItemCount();
        // the map and the nearby list share the page below the search bar
        View map = chooser.get().findViewById(R.id.location_map);
        assertTrue(map.getHeight() > 0 && places.getHeight() > 0);

        chooser.get().findViewById(R.id.location_search).performClick();
        EditText input = chooser.get().findViewById(R.id.location_search_input);
        // "zzz" is a keyword no place matches; the tip must then be shown with a real height, not
        // merely hold the text.
        input.setText("zzz");
        TextView tip = chooser.get().findViewById(R.id.search_no_result);
        String none = chooser.get().getString(R.string.imkit_location_no_poi_result);
        await(() -> none.contentEquals(tip.getText()));
        assertTrue(tip.isShown() && tip.getHeight() > 0);
        input.setText("north");
        RecyclerView found = chooser.get().findViewById(R.id.location_search_result);
        await(() -> found.getAdapter().getItemCount() > 0);
        // Fewer rows than nearby shows the search filtered the places; the next check requires the
        // results list to cover at least the space the map and nearby list used.
        assertTrue(found.getAdapter().getItemCount() < nearby);
        assertTrue(found.getHeight() >= map.getHeight() + places.getHeight());
        for (int row = 0; row < found.getAdapter().getItemCount(); row++) {
            // Every result must contain the keyword, compared in lower case with Locale.ROOT so
            // the check does not depend on the device locale.
            assertTrue(name(found, row).toLowerCase(java.util.Locale.ROOT).contains("north"));
        }

        // the found place is chosen and sent: it goes into the chat as a location message
        String place = name(found, 0);
        // The search row's name is taken first, since the name in the sent message must match it.
        row(found, 0).performClick();
        // Choosing a result reloads the nearby list around it, so the test waits for a selected
        // place there before sending.
        await(() -> ((POIListAdapter) places.getAdapter()).currentSelected != null && places.getAdapter().getItemCount() > 0);
        // The chosen place's coordinates are what the sent message must carry.
        POIInfo picked = ((POIListAdapter) places.getAdapter()).currentSelected;
        chooser.get().findViewById(R.id.right_text).performClick();
        // The sent message must match the name shown in the search row, and the coordinates within
        // 1e-5 degrees to allow for floating-point rounding.
        BooleanSupplier sent = () -> page.chatRecyclerAdapter.getMessages().stream().anyMatch(message ->
                message.getContent() instanceof IMLocationMessage && place.equals(((IMLocationMessage) message.getContent()).getPoiName())
                        && Math.abs(((IMLocationMessage) message.getContent()).getLatitude() - picked.latitude) < 1e-5
                        && Math.abs(((IMLocationMessage) message.getContent()).getLongitude() - picked.longitude) < 1e-5);
        await(sent);
        // await also returns on timeout, so this assertion is what fails the test.
        assertTrue(sent.getAsBoolean());
    }

    @Test
    public void aPlaceChosenAfterTheChooserWasLeftWithBackIsSentOnce() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ActivityController<LocChooseActivity> left = choose(chat, page);
        // The first chooser is left with its own back button and fully destroyed before a second
        // one is opened from the same chat.
        left.get().findViewById(R.id.chat_back).performClick();
        left.pause().stop().destroy();

        chooser = choose(chat, page);
        RecyclerView places = chooser.get().findViewById(R.id.location_pois);
        // The second chooser is expected to preselect a nearby place, so the send button has
        // something to send.
        await(() -> ((POIListAdapter) places.getAdapter()).currentSelected != null);
        chooser.get().findViewById(R.id.right_text).performClick();
        await(() -> sentLocations(page) > 0);
        // One more idle lets any late duplicate arrive before counting, so a send from the left
        // chooser would be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sentLocations(page));
    }
}
