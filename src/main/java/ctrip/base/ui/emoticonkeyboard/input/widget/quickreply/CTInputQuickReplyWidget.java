/*
 * Wraps a horizontal RecyclerView around a QuickReplyAdapter and passes its item clicks on to a
 * listener set on this widget, read at click time. setQuickReplyConfig feeds the config's list to
 * the adapter, and a null config or null list empties the row.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget.quickreply;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;

/**
 * The row of quick replies above the input box; a tap hands the reply to the listener.
 */
public class CTInputQuickReplyWidget extends FrameLayout {

    private final QuickReplyAdapter adapter = new QuickReplyAdapter();
    private EmoticonKeyboardTraceManager traceManager;
    private QuickReplyAdapter.OnItemClickListener onItemClickListener;

    public CTInputQuickReplyWidget(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The adapter gets one fixed forwarding listener, so replacing this widget's listener
        // needs no call on the adapter.
        adapter.setOnItemClickListener(new QuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String text) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, text);
                }
            }
        });
    }

    public void setOnItemClickListener(QuickReplyAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTraceManager(EmoticonKeyboardTraceManager traceManager) {
        this.traceManager = traceManager;
    }

    public void setQuickReplyConfig(QuickReplyConfig config) {
        // The adapter copies the list into its own, so later changes to the config's list don't
        // show until this is called again.
        adapter.setData(config == null ? null : config.quickReplyList);
    }
}
