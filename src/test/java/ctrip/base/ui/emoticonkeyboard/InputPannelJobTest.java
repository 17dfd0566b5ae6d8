/*
 * Tests CTInputPannelWidget and CTInputPannelDialog inside Robolectric FragmentActivities.
 * widgetOpeningTheUserList registers a schema handler that records each URL beginning with the
 * given list prefix, then builds a widget whose AtConfig points at that list. The tests type or
 * click, and then check which URLs were recorded. Replies go out through CtripEventCenter as
 * "CTInputPannel_select_at_user_event" with a JSON source and userInfo. The main looper is idled
 * after each message before the text is checked.
 */
package ctrip.base.ui.emoticonkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.input.CTInputPannelDialog;
import ctrip.base.ui.emoticonkeyboard.input.CTInputPannelWidget;
import ctrip.base.ui.emoticonkeyboard.input.InputPannelResult;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.at.AtSpan;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * Jobs "input panel dialog" (the text with its mentions is sent, then the box empties and the
 * dialog closes) and "@mention" (typing '@' opens the user-list page with a reply source; the
 * chosen user coming back under that source replaces the '@' with a mention span, while a reply
 * under another source is ignored).
 */
@RunWith(RobolectricTestRunner.class)
public class InputPannelJobTest {

    @Test
    public void typedAtOpensUserListAndTheReplyBecomesAMention() throws Exception {
        final List<String> opened = new ArrayList<>();
        CTInputPannelWidget widget = widgetOpeningTheUserList("ctrip://userlist", opened, false);
        EditText input = widget.findViewById(R.id.et_input);

        input.append("hi ");
        input.append("@");

        // Exactly one URL after both appends: appending "hi " opened nothing, and the '@' opened
        // the list once.
        assertEquals(1, opened.size());
        // The source query parameter added to the opened URL is the key a reply must carry to be
        // applied.
        String source = Uri.parse(opened.get(0)).getQueryParameter("source");
        assertTrue(source, source.startsWith("InputPannel"));
        // A reply carrying source "other" must leave the text as "hi @".
        CtripEventCenter.getInstance().sendMessage("CTInputPannel_select_at_user_event",
                new JSONObject("{\"source\":\"other\",\"userInfo\":{\"name\":\"Eve\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi @", input.getText().toString());

        CtripEventCenter.getInstance().sendMessage("CTInputPannel_select_at_user_event",
                new JSONObject("{\"source\":\"" + source + "\",\"userInfo\":{\"name\":\"Tom\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        // The bare '@' becomes "@Tom " with a trailing space; the span starts at 3, the index of
        // '@' in "hi @" (h=0, i=1, space=2, @=3).
        assertEquals("hi @Tom ", input.getText().toString());
        AtSpan[] spans = input.getText().getSpans(0, input.length(), AtSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, input.getText().getSpanStart(spans[0]));
        assertEquals("Tom", widget.getAtTextHandler().getAtUserList().get(0).name);
    }

    @Test
    public void atButtonOpensUserList() {
        final List<String> opened = new ArrayList<>();
        CTInputPannelWidget widget = widgetOpeningTheUserList("ctrip://atlist", opened, true);
        // lastClickTime is a static field, so it is set to 0 here before the click instead of
        // being left with whatever value it holds.
        ReflectionHelpers.setStaticField(EmoticonKeyboardUtils.class, "lastClickTime", 0L);

        widget.findViewById(R.id.iv_menu_at).performClick();

        assertEquals(1, opened.size());
    }

    @Test
    public void dialogSendsTextWithItsMentionsThenEmptiesAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CTInputPannelDialog dialog = new CTInputPannelDialog(CTInputPannelDialog.newConfig(activity));
        final List<InputPannelResult> sent = new ArrayList<>();
        // Records the result and then returns false, since the && always ends in false; the test
        // still expects the box to be emptied and the dialog closed.
        dialog.setOnSendClickListener(result -> sent.add(result) && false);
        dialog.show();
        // Idling after show lets the dialog's posted work run before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        AtUserInfo tom = new AtUserInfo();
        tom.name = "Tom";

        // The text comes with Tom as its mention list, and the sent result is expected to carry
        // both.
        dialog.setInputText("hi @Tom see you", Collections.singletonList(tom));
        dialog.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("hi @Tom see you", sent.get(0).text);
        assertEquals("Tom", sent.get(0).atUsers.get(0).name);
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_input)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** An input panel on a page whose user-list address (the scheme handler records it) is list + "?group=7". */
    private static CTInputPannelWidget widgetOpeningTheUserList(String list, final List<String> opened, boolean showAtButton) {
        // The handler returns true only for URLs starting with the list prefix, recording each of
        // them, because List.add returns true; any other URL gets false.
        CtripSchemaUtil.addSchemaHandler((context, url, title) -> url.startsWith(list) && opened.add(url));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CTInputPannelWidget widget = new CTInputPannelWidget(activity);
        activity.setContentView(widget);
        widget.setActivity(activity);
        AtConfig config = new AtConfig();
        // The "?group=7" query is what the opened URL carries before the widget adds its source
        // parameter to it.
        config.atListUrl = list + "?group=7";
        config.isShowAtBtn = showAtButton;
        widget.setAtConfig(config);
        return widget;
    }
}
