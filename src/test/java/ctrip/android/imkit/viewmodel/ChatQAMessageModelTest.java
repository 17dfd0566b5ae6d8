/*
 * Checks that ChatQAMessageModel.parseJson turns a robot answer's JSON into the list of display
 * parts in wholeAnswers. When the answer has nested decorates, its text pieces are expected to
 * merge into one TEXT part carrying a ClickableSpan over the linked piece, and the image piece to
 * become an IMAGE part of its own. An answer with no decorates is expected to fall back to its
 * "answer" string as a single TEXT part. Each case parses against the Robolectric application
 * context, and the third case also taps the span directly.
 */
package ctrip.android.imkit.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.style.ClickableSpan;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "QA answer card": a robot answer with decorated parts becomes text with a clickable link
 * and a separate picture part; an answer without decorates is shown as its plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatQAMessageModelTest {

    @Test
    public void decoratedAnswerSplitsIntoLinkedTextAndPicture() throws Exception {
        // The outer decorate holds the whole sentence; its inner decorates are the pieces, and
        // only "123" has a url and a clickType, so only that piece should become a link.
        JSONObject data = new JSONObject("{\"answer\":\"Call 123 now\",\"decorates\":[{\"type\":\"text\",\"text\":\"Call 123 now\","
                + "\"decorates\":[{\"type\":\"text\",\"text\":\"Call \"},{\"type\":\"text\",\"text\":\"123\",\"url\":\"123\",\"clickType\":3},"
                + "{\"type\":\"text\",\"text\":\" now\"},{\"type\":\"image\",\"text\":\"map\",\"url\":\"https://img.example/map.png\"}]}]}");

        // The second and third arguments are passed as null. The third test relies on this to show
        // that a tap works with no presenter.
        ChatQAMessageModel model = ChatQAMessageModel.parseJson(RuntimeEnvironment.getApplication(), null, null, "s1", data);

        assertNotNull(model);
        // Four inner pieces are expected to give two parts: the three text pieces joined in order,
        // then the image piece.
        assertEquals(2, model.wholeAnswers.size());
        ChatQAMessageModel.Answer text = model.wholeAnswers.get(0);
        assertEquals(ChatQADecorate.DCType.TEXT, text.type);
        ClickableSpan[] links = text.partAnswer.getSpans(0, text.partAnswer.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // "Call " is five characters long, so the linked "123" runs from offset 5 up to, but not
        // including, offset 8.
        assertEquals(5, text.partAnswer.getSpanStart(links[0]));
        assertEquals(8, text.partAnswer.getSpanEnd(links[0]));
        ChatQAMessageModel.Answer picture = model.wholeAnswers.get(1);
        assertEquals(ChatQADecorate.DCType.IMAGE, picture.type);
        assertEquals("https://img.example/map.png", picture.answerUrl);
    }

    @Test
    public void answerWithoutDecoratesIsPlainText() throws Exception {
        // Without a decorates array, the "answer" string alone is expected to be the whole card.
        ChatQAMessageModel model = ChatQAMessageModel.parseJson(RuntimeEnvironment.getApplication(), null, null, "s1",
                new JSONObject("{\"answer\":\"Opening hours are 9 to 5\"}"));

        assertEquals(1, model.wholeAnswers.size());
        assertEquals(ChatQADecorate.DCType.TEXT, model.wholeAnswers.get(0).type);
        assertEquals("Opening hours are 9 to 5", model.wholeAnswers.get(0).partAnswer.toString());
    }

    @Test
    public void phoneLinkTapWithoutPresenterDoesNotCrash() throws Exception {
        // Same shape as the first case but with clickType 6 and no image piece, so the single span
        // belongs to the number.
        JSONObject data = new JSONObject("{\"answer\":\"Call 123\",\"decorates\":[{\"type\":\"text\",\"text\":\"Call 123\","
                + "\"decorates\":[{\"type\":\"text\",\"text\":\"Call \"},{\"type\":\"text\",\"text\":\"123\",\"url\":\"123\",\"clickType\":6}]}]}");
        ChatQAMessageModel model = ChatQAMessageModel.parseJson(RuntimeEnvironment.getApplication(), null, null, "s1", data);
        ChatQAMessageModel.Answer text = model.wholeAnswers.get(0);
        ClickableSpan[] links = text.partAnswer.getSpans(0, text.partAnswer.length(), ClickableSpan.class);
        assertEquals(1, links.length);

        // The test has no assertion after the tap: it passes as long as onClick with a null
        // presenter throws nothing.
        links[0].onClick(new View(RuntimeEnvironment.getApplication()));
    }
}
