package ctrip.android.imkit.widget.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job "pick emoji": the classic emoji page lays the emoji out in pages of 21 and a tap on a cell
 * hands that emoji to the input.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicEmojiFragmentTest {

    @Test
    public void tappingAnEmojiCellInsertsThatEmoji() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassicEmojiFragment fragment = new ClassicEmojiFragment();
        final List<String> typed = new ArrayList<>();
        fragment.setOnEmojiEditListener(new BaseEmoFragment.OnEmojiEditListener() {
            @Override
            public void onEmojiInput(String emoji) {
                typed.add(emoji);
            }

            @Override
            public void onDeleteClicked() {
                typed.add("DELETE");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        int pages = fragment.emotionPagerAdapter.getCount();
        assertEquals((EmoUtils.classicEmotion.size() + 20) / 21, pages);
        // The pager has already put its current page (page 0) in as its first child.
        GridView firstPage = (GridView) fragment.emotionViewPager.getChildAt(0);
        assertTrue(firstPage.getAdapter().getCount() <= 21);
        firstPage.performItemClick(null, 2, 2);

        assertEquals(1, typed.size());
        assertEquals(EmoUtils.classicEmotion.get(2).getValue(), typed.get(0));
    }
}
