package ctrip.android.basebusiness.ui.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * The kit's search bar: typing shows the clear icon, the keyboard's search action hands the text to
 * the caller, and clear empties the field and hides the icon again.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripSearchViewTest {

    @Test
    public void searchActionGivesTheTextAndClearEmptiesIt() {
        CtripSearchView view = new CtripSearchView(RuntimeEnvironment.getApplication(), null);
        List<String> searched = new ArrayList<>();
        view.setSearchClickListener(searched::add);
        EditText input = view.findViewById(R.id.search_edittext);
        View clear = view.findViewById(R.id.search_clear_img);

        input.setText("hotel");
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(java.util.Collections.singletonList("hotel"), searched);

        clear.performClick();
        assertEquals("", view.getSearchText());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
