/*
 * Folds a description to a given number of lines, ending with an ellipsis and a clickable expand
 * label, and unfolds it to the full text on tap. setParam stores the text, line count and width,
 * then lays out the folded form. The label's click shows the full text, capped in height by
 * expandText and scrollable inside that height. showCloseExpandText restores the folded form. Line
 * fitting is measured with StaticLayout at the width passed in, not the view's own width, so that
 * width must match the text area.
 */
package ctrip.base.ui.gallery.view.expandtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A description that shows its first lines with an "expand" link when it is longer; the link
 * shows the whole text (scrollable within the height given to expandText) and showCloseExpandText
 * folds it again. The listener hears each change.
 */
public class GalleryContentExpandableTextView extends TextView {

    public interface OnTextExpandListener {
        void expandChanged(boolean isExpand);
    }

    private static final String EXPAND_TEXT = "展开";
    private static final String ELLIPSIS = "...";

    private OnTextExpandListener onTextExpandListener;
    private String content;
    private int collapsedLines;
    private int contentWidth;
    private int expandedHeight;

    public GalleryContentExpandableTextView(Context context) {
        super(context);
    }

    public GalleryContentExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextExpandListener(OnTextExpandListener listener) {
        this.onTextExpandListener = listener;
    }

    /**
     * Forgets the text and its folding.
     */
    public void resetText() {
        // Clearing content makes a later showCloseExpandText return early, and lifting max lines
        // keeps the next text from being cut by an old limit.
        content = null;
        collapsedLines = 0;
        setMovementMethod(null);
        setMaxLines(Integer.MAX_VALUE);
        setText("");
    }

    /**
     * Shows content folded to maxLines lines of width px (with the expand link) when it needs more.
     */
    public void setParam(String content, int maxLines, int width) {
        this.content = content;
        this.collapsedLines = maxLines;
        this.contentWidth = width;
        ViewGroup.LayoutParams params = getLayoutParams();
        // An earlier expand can have fixed the height only when a cap is set, so the height goes
        // back to wrapping the new text. The scroll is reset so the new text starts at its top.
        if (expandedHeight > 0 && params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        scrollTo(0, 0);
        showCollapsed();
    }

    private void showCollapsed() {
        setMaxLines(Integer.MAX_VALUE);
        TextPaint paint = getPaint();
        // Measured at the caller's width; if the whole text fits in collapsedLines it is shown as
        // is, with no label.
        StaticLayout layout = new StaticLayout(content, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= collapsedLines) {
            setText(content);
            return;
        }
        String suffix = ELLIPSIS + EXPAND_TEXT;
        // End of the last allowed line; for example, collapsedLines 3 keeps the text up to the end
        // of line index 2.
        int end = layout.getLineEnd(collapsedLines - 1);
        String shown = content.substring(0, end);
        // Drops one character at a time until the kept part plus the ellipsis and the expand label
        // fits in the allowed lines. Each dropped character costs one more layout pass.
        while (shown.length() > 0) {
            StaticLayout probe = new StaticLayout(shown + suffix, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (probe.getLineCount() <= collapsedLines) {
                break;
            }
            shown = shown.substring(0, shown.length() - 1);
        }
        // The click and the white color cover only the expand label, not the ellipsis, and the
        // label is drawn without an underline.
        SpannableStringBuilder text = new SpannableStringBuilder(shown).append(ELLIPSIS);
        int start = text.length();
        text.append(EXPAND_TEXT);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showExpanded();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the label does
        // nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showExpanded() {
        setText(content);
        if (expandedHeight > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // The expanded text takes its measured height, but at most the cap; for example, a
                // cap of 300 with text measuring 500 gives 300, and the rest scrolls.
                params.height = Math.min(expandedHeight, measuredTextHeight());
                setLayoutParams(params);
            }
        }
        // Replaces the link movement with scrolling, so the expanded text scrolls within the
        // capped height; no expand label remains to tap.
        setMovementMethod(new android.text.method.ScrollingMovementMethod());
        if (onTextExpandListener != null) {
            onTextExpandListener.expandChanged(true);
        }
    }

    private int measuredTextHeight() {
        StaticLayout layout = new StaticLayout(content, getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Layout height plus the top and bottom compound padding, which is the height the view
        // needs to show every line.
        return layout.getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    /**
     * The most height (px) the expanded text may take; it scrolls beyond.
     */
    public void expandText(int height) {
        // Only stored, and it applies on the next expand; 0 or less leaves the expanded height
        // wrapping the text.
        this.expandedHeight = height;
    }

    /**
     * Folds the expanded text back.
     */
    public void showCloseExpandText() {
        // There is nothing to fold before setParam or after resetText.
        if (content == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        scrollTo(0, 0);
        showCollapsed();
        // Reported as false even when the text was not expanded, since this method does not check
        // the current state.
        if (onTextExpandListener != null) {
            onTextExpandListener.expandChanged(false);
        }
    }
}
