/*
 * Builds the emoticon panel as a grid container stacked over a tab row, reads packs from
 * EmoticonManager, and shows the selected one in a single grid widget created on first use.
 * Selecting a tab calls showPackage, which swaps the grid's data rather than the widget. A tapped
 * emoticon replaces the bound EditText's selection with its code. The grid's delete key dispatches
 * a DEL down/up pair, so the EditText's key listener sees it and fans it out to every added
 * listener. The tracer reaches the grid whether it is set before or after the grid exists.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.OnEmoticonClickListener;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;
import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiEmoticonWidget;

/**
 * The emoticon panel: the grid of the selected pack above a tab per pack. A tapped emoticon's
 * code goes into the bound input box at the cursor; the delete key deletes as the keyboard's
 * does (so the input's key listeners see it). Only the first pack is offered unless extra packs
 * are allowed.
 */
public class EmoticonPackageWidget extends LinearLayout implements OnEmoticonClickListener {

    private final FrameLayout gridContainer;
    private final EmoticonTabLayout tabLayout;
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * The EditText's key listener consults these in insertion order, and the first one to return
     * true stops the rest.
     */
    private final List<View.OnKeyListener> keyListeners = new ArrayList<>();
    private EmojiEmoticonWidget emojiWidget;
    private EditText editText;
    private EmoticonKeyboardTraceManager traceManager;
    private List<EmoticonPackage> packages = new ArrayList<>();
    /**
     * Starts true, so the constructor loads every pack; setLoadExtraEmoticon(false) then reloads
     * with only the first.
     */
    private boolean loadExtraEmoticon = true;

    public EmoticonPackageWidget(Context context) {
        this(context, null);
    }

    public EmoticonPackageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridContainer = new FrameLayout(context);
        // Height 0 with weight 1 lets the grid take whatever height the tab row leaves.
        addView(gridContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabLayout = new EmoticonTabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabLayout.setOnTabSelectedListener(new EmoticonTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, boolean click) {
                showPackage(position);
            }
        });
        // This runs in the constructor, so the first pack is shown before any EditText or tracer
        // is bound.
        loadPackages();
    }

    private void loadPackages() {
        List<EmoticonPackage> all = EmoticonManager.getInstance().getPackages();
        // With extras off, only the first pack is kept, e.g. three packs become one; an empty list
        // is copied as is, since subList(0, 1) would throw on it. The copy keeps this widget's
        // list separate from the manager's.
        packages = loadExtraEmoticon || all.isEmpty() ? new ArrayList<>(all) : new ArrayList<>(all.subList(0, 1));
        // With no packs the tabs are left unset, and showPackage(0) returns at its range check, so
        // no grid is created.
        if (!packages.isEmpty()) {
            tabLayout.setData(packages);
        }
        showPackage(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showPackage(int position) {
        if (position < 0 || position >= packages.size()) {
            return;
        }
        // The grid is built once and reused for every pack; later calls only change its data.
        if (emojiWidget == null) {
            emojiWidget = new EmojiEmoticonWidget(getContext(), false, viewPool);
            emojiWidget.setOnEmoticonClickListener(this);
            emojiWidget.setOnDeleteTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Deletes on finger up only, and returning true consumes the whole gesture, so
                    // one touch deletes at most once.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        deleteOne();
                    }
                    return true;
                }
            });
            // A tracer set before the grid existed is applied here; setTraceManager covers the
            // other order.
            if (traceManager != null) {
                emojiWidget.setTraceManager(traceManager);
            }
            gridContainer.addView(emojiWidget, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emojiWidget.setData(packages.get(position));
    }

    private void deleteOne() {
        if (editText == null) {
            return;
        }
        // A full down/up pair, like a real key press, goes through the EditText's key handling and
        // so reaches the listeners added through addBindEditTextOnKeyListener.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * The input box the emoticons go into; its key events go to the added key listeners first.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        // This replaces any key listener already on the EditText. The list is read when each event
        // arrives, so listeners added before or after binding are both consulted.
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                for (OnKeyListener listener : keyListeners) {
                    if (listener.onKey(v, keyCode, event)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Null is ignored; a listener added twice is called twice.
     */
    public void addBindEditTextOnKeyListener(OnKeyListener listener) {
        if (listener != null) {
            keyListeners.add(listener);
        }
    }

    @Override
    public void onEmoticonClick(Emoticon emoticon) {
        if (editText == null || emoticon == null || emoticon.code == null) {
            return;
        }
        Editable text = editText.getText();
        // Selection ends can come in either order, or be -1 when there is no selection. Taking
        // min/max and clamping at 0 gives a valid range: a selection of 7..3 replaces 3..7, a
        // cursor at 5 gives 5..5 (an insertion), and -1/-1 inserts at 0.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, emoticon.code);
    }

    public void setLoadExtraEmoticon(boolean loadExtraEmoticon) {
        // Reloads only on a real change, which rebuilds the tabs and shows the first pack again.
        if (this.loadExtraEmoticon != loadExtraEmoticon) {
            this.loadExtraEmoticon = loadExtraEmoticon;
            loadPackages();
        }
    }

    /**
     * @param unused not read by this panel
     */
    public void setTraceManager(EmoticonKeyboardTraceManager traceManager, boolean unused) {
        this.traceManager = traceManager;
        if (emojiWidget != null) {
            emojiWidget.setTraceManager(traceManager);
        }
    }
}
