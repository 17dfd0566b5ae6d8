/*
 * Keeps both selection ends out of the middle of an AtSpan by snapping them to the nearer span
 * edge whenever the selection spans move. A second tap on a mention edge within 300 ms selects the
 * whole mention instead. Only changes to Selection.SELECTION_START and SELECTION_END are handled,
 * and each one ends in a single Selection.setSelection call.
 */
package ctrip.base.ui.emoticonkeyboard.input.at;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

import ctrip.foundation.util.threadUtils.ThreadUtils;

public class SelectionSpanWatcher implements SpanWatcher {
    /**
     * Last offset seen for each selection span; an event that repeats it is ignored.
     */
    private int selStart = 0;
    private int selEnd = 0;
    /**
     * Counts taps on a mention edge; mRunnable resets it 300 ms after the first tap.
     */
    private int mClickCount;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
        }
    };

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what,
                              int ostart, int oend, int nstart, int nend) {
        if (what == Selection.SELECTION_START) {
            if (selStart == nstart) {
                return;
            }
            selStart = nstart;
        } else if (what == Selection.SELECTION_END) {
            if (selEnd == nstart) {
                return;
            }
            selEnd = nstart;
        } else {
            return;
        }

        if (ostart == nstart && oend == nend) {
            return;
        }

        AtSpan[] spans = text.getSpans(nstart, nend, AtSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }

        int spanStart = text.getSpanStart(spans[0]);
        int spanEnd = text.getSpanEnd(spans[0]);
        int prefferSelection = spanEnd;
        // Snaps to whichever edge is nearer, with ties going to the end. For a span at 4..9 with
        // the caret moved to 6, |6-9|=3 exceeds |6-4|=2, so the caret goes to 4.
        if (Math.abs(nstart - spanEnd) > Math.abs(nstart - spanStart)) {
            prefferSelection = spanStart;
        }

        // These locals shadow the fields of the same names.
        int selStart, selEnd;
        if (what == Selection.SELECTION_START) {
            selStart = prefferSelection;
            selEnd = Selection.getSelectionEnd(text);
        } else if (nstart == Selection.getSelectionStart(text)
                && nend == prefferSelection) {// 选区包括@，可以打开多选
            // The caret is already collapsed on the preferred edge. A first tap keeps it there and
            // arms the 300 ms reset, and a second tap within that time selects the whole mention.
            if (mClickCount < 1) {
                mClickCount++;
                ThreadUtils.postDelayed(mRunnable, 300L);
                selStart = Selection.getSelectionStart(text);
                selEnd = prefferSelection;
            } else {
                ThreadUtils.removeCallback(mRunnable);
                mClickCount = 0;
                selStart = spanStart;
                selEnd = spanEnd;
            }
        } else {
            selStart = Selection.getSelectionStart(text);
            selEnd = prefferSelection;
        }

        Selection.setSelection(text, selStart, selEnd);
    }
}
