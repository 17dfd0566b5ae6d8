/*
 * Builds the keypad view in code: a line for the keys sent, a talk-time line and a three-column
 * grid of keys. Each tap fetches the dialing presenter fresh from the manager, sends the key
 * through it and rereads the typed keys from it, so this fragment keeps no key state of its own.
 * The host calls updateCallTime to refresh the time and onBackPress to remove the fragment.
 */
package ctrip.voip.uikit.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.presenter.IVoipDialingPresenter;
import ctrip.voip.uikit.util.StringUtil;

/**
 * The in-call keypad: the keys typed so far, the talk time and the twelve DTMF keys, each sent
 * through the dialing presenter. Back closes the keypad.
 */
public class VoipDialingFragment extends Fragment {
    /**
     * Listed in row order for the three-column grid, giving rows 1 2 3, 4 5 6, 7 8 9 and * 0 #.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    private TextView dtmfText;
    private TextView timeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        dtmfText = new TextView(getContext());
        timeText = new TextView(getContext());
        root.addView(dtmfText);
        root.addView(timeText);
        GridLayout keypad = new GridLayout(getContext());
        keypad.setColumnCount(3);
        // Declared final so each click listener captures its own key.
        for (final String key : KEYS) {
            TextView button = new TextView(getContext());
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setMinWidth(120);
            button.setMinHeight(120);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up on every tap, so a presenter that is set or cleared after the view
                    // was built is seen; with no presenter the tap does nothing.
                    IVoipDialingPresenter presenter = VoipPresenterManager.getInstance().getVoipDialingPresenter();
                    if (presenter != null) {
                        presenter.sendDtmf(key);
                        dtmfText.setText(presenter.getDtmf());
                    }
                }
            });
            keypad.addView(button);
        }
        root.addView(keypad);
        IVoipDialingPresenter presenter = VoipPresenterManager.getInstance().getVoipDialingPresenter();
        // Shows keys typed before the keypad was opened, or an empty line when there is no
        // presenter.
        dtmfText.setText(presenter == null ? "" : presenter.getDtmf());
        updateCallTime();
        return root;
    }

    public void updateCallTime() {
        // timeText is null until onCreateView has run, so earlier calls are ignored.
        if (timeText != null) {
            timeText.setText(StringUtil.getTalkTime(VoipCallEngine.getInstance().getCallDuration()));
        }
    }

    public void onBackPress() {
        if (getActivity() != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit would throw.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
