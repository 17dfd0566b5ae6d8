/*
 * Checks ChatSysDecorate.getAnswers, which builds one Spannable from a JSON array of decorate
 * nodes. Nodes of type 0 give plain text, and nodes of type 1 carry a tag ("tel" or "mail"),
 * optional attrs and child text nodes. Nodes are read in idx order, not array order. Only a "tel"
 * in PSTN mode and a "mail" get a ClickableSpan. Taps are observed as the activities Robolectric
 * records on the application, and a span is expected to sit on its own node's text even when the
 * same text appears earlier.
 */
package ctrip.android.imkit.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "tap phone/mail inside system notices": a decorated notice reads as one text in idx order;
 * its PSTN number dials and its mail address opens mail, while a number of another mode stays
 * plain.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSysDecorateTest {

    @Test
    public void pstnNumberDialsMailOpensMailOtherModesStayPlain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The array is deliberately out of idx order (3 comes first). Its unquoted keys and
        // single-quoted strings are accepted by org.json's lenient parser.
        JSONArray decorates = new JSONArray("[{idx:3,type:0,text:' or write to '},"
                + "{idx:1,type:0,text:'Call '},"
                + "{idx:2,type:1,tag:'tel',attrs:{mode:'PSTN'},children:[{idx:0,type:0,text:'95010'}]},"
                + "{idx:4,type:1,tag:'mail',children:[{idx:0,type:0,text:'help@corp.example'}]},"
                + "{idx:5,type:1,tag:'tel',attrs:{mode:'VOIP'},children:[{idx:0,type:0,text:' 8888'}]}]");

        Spannable notice = ChatSysDecorate.getAnswers(app, "1300", decorates);

        // The expected string follows idx 1 to 5. The VOIP number's child " 8888" still shows,
        // with its leading space, as plain text.
        assertEquals("Call 95010 or write to help@corp.example 8888", notice.toString());
        ClickableSpan[] spans = notice.getSpans(0, notice.length(), ClickableSpan.class);
        // Only the PSTN tel and the mail get spans; the VOIP tel does not.
        assertEquals(2, spans.length);
        // Searching from the start of "8888" to the end of the text must find no span at all.
        assertEquals(0, notice.getSpans(notice.toString().indexOf("8888"), notice.length(), ClickableSpan.class).length);

        // The test expects the first span to be the tel link: tapping it should start ACTION_DIAL
        // with a tel: URI of the child text.
        spans[0].onClick(new View(app));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95010", dial.getDataString());
        spans[1].onClick(new View(app));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@corp.example", mail.getDataString());
        // The two taps started exactly two activities; nothing else is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkedNumberAlsoShownEarlierAsPlainTextGetsItsOwnSpan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONArray decorates = new JSONArray("[{idx:1,type:0,text:'Hotline 95010, dial '},"
                + "{idx:2,type:1,tag:'tel',attrs:{mode:'PSTN'},children:[{idx:0,type:0,text:'95010'}]}]");

        // "95010" appears twice: once inside the idx 1 plain text and once as the tel child.
        Spannable notice = ChatSysDecorate.getAnswers(app, "1300", decorates);

        ClickableSpan[] spans = notice.getSpans(0, notice.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span must start at the later occurrence, which is where the tel node's own text
        // lies, not at the first match of the same digits.
        assertEquals(notice.toString().lastIndexOf("95010"), notice.getSpanStart(spans[0]));
    }
}
