/*
 * Two gallery tests. The first opens the chat with bob, delivers two received pictures through
 * MessageCenter.notifyMessage one at a time, binds the second picture's row into a fresh holder
 * and clicks it, then polls until the gallery's ViewPager is visible and checks that it holds two
 * pages and is on the second. The second builds a PageViewAdapter directly over two ImageItems
 * with a PhotoView, long-presses it while page 1 is the current one, then again after the list is
 * cut to one item, and checks that the first press shows the ActionSheet and the second does not.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.widget.ActionSheet;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imkit.widget.gallery.PageViewAdapter;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import server.StandInServer;
import uk.co.senab.photoview.PhotoView;

/**
 * Job "view chat images full screen": with two pictures received in the chat, tapping the second
 * one opens the chat's gallery on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImagesGalleryJobTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
    }

    @After
    public void tearDown() {
        ImServerSetUp.close(chat, server);
    }

    /**
     * Builds a received picture from bob; the id serves as both message id and local id, the same
     * URL serves as image and thumbnail, and the time is used for both sent and received time.
     */
    private static IMMessage picture(String id, String url, long time) {
        IMImageMessage image = IMImageMessage.obtain(null);
        image.setImageUrl(url);
        image.setThumbUrl(url);
        IMMessage message = IMMessage.obtain("bob", ConversationType.CHAT, image);
        message.setMessageId(id);
        message.setLocalId(id);
        message.setSenderJId("bob");
        message.setMessageDirection(MessageDirection.RECEIVE);
        message.setSentTime(time);
        message.setReceivedTime(time);
        return message;
    }

    /**
     * Linear scan of the adapter that returns the row index of the message id, or -1 while the
     * message is not yet listed.
     */
    private static int rowOf(BaseChatFragment page, String messageId) {
        for (int i = 0; i < page.chatRecyclerAdapter.getItemCount(); i++) {
            if (messageId.equals(page.chatRecyclerAdapter.getMessages().get(i).getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void tappedPictureOpensTheGalleryOnIt() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        shadowOf(Looper.getMainLooper()).idle();
        BaseChatFragment page = ImServerSetUp.page(chat);
        long now = System.currentTimeMillis();
        // the pictures arrive one after the other (the list is rebuilt once for each)
        MessageCenter.notifyMessage(RuntimeEnvironment.getApplication(), 1, false, false, picture("p1", "http://127.0.0.1/a.jpg", now - 1000));
        ImServerSetUp.waitFor(() -> rowOf(page, "p1") >= 0);
        MessageCenter.notifyMessage(RuntimeEnvironment.getApplication(), 1, false, false, picture("p2", "http://127.0.0.1/b.jpg", now));
        ImServerSetUp.waitFor(() -> rowOf(page, "p2") >= 0);
        int second = rowOf(page, "p2");
        // The gallery must still be hidden before the click, so the visible state checked later
        // comes from the click.
        assertFalse(page.galleryView.isViewPagerVisiable());
        // the picture's row as the list shows it
        ChatRecyclerAdapter.MessageHolder row = (ChatRecyclerAdapter.MessageHolder) page.chatRecyclerAdapter.createViewHolder(page.rvChats, 0);
        page.chatRecyclerAdapter.bindViewHolder(row, second);
        row.itemView.performClick();
        // Up to 1500 rounds of 20 ms, about 30 seconds.
        for (int i = 0; i < 1500 && !page.galleryView.isViewPagerVisiable(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(page.galleryView.isViewPagerVisiable());
        // The gallery's first child is the ViewPager that shows the pictures.
        ViewPager pager = (ViewPager) page.galleryView.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is zero-based: the pager opened on the second picture, the one that was tapped.
        assertEquals(1, pager.getCurrentItem());
    }

    /** Holds a finger on view until the long press fires, then lifts it. */
    private static void longPress(View view) {
        // Both events share the same down time; idleFor advances Robolectric's clock by one
        // second, which runs the long-press callback queued by the down event before the finger is
        // lifted.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void longPressOnAPageNoLongerListedOpensNoMenu() throws Exception {
        chat = ImServerSetUp.openChat("bob", 0, ConversationType.CHAT);
        BaseChatFragment page = ImServerSetUp.page(chat);
        ImageItem first = new ImageItem(null, "http://127.0.0.1/a.jpg");
        // The list is passed as an ArrayList copy of the two items, which setData later replaces.
        PageViewAdapter adapter = new PageViewAdapter(chat.get(), new ArrayList<>(Arrays.asList(first, new ImageItem(null, "http://127.0.0.1/b.jpg"))), page.galleryView);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        PhotoView picture = new PhotoView(chat.get());
        picture.setImageBitmap(bitmap);
        // Registers the long-press handler on the PhotoView, with the bitmap that the menu would
        // save.
        adapter.setOnLongClickListener(picture, bitmap);
        // a long press on the second page opens the save menu, which is then closed
        adapter.setmPosition(1);
        longPress(picture);
        // getLatestDialog returns the last dialog created, which here is the save menu.
        ActionSheet menu = (ActionSheet) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.dismiss();

        // the list is replaced by a shorter one while the second page is still the reported one
        adapter.setData(new ArrayList<>(Collections.singletonList(first)));
        longPress(picture);
        assertFalse(menu.isShowing());
    }
}
