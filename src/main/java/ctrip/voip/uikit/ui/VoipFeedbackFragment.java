/*
 * Lays out five equal-width buttons numbered 1 to 5 in one row. A tap sends its number with empty
 * text through the dialing presenter and then finishes the whole host activity, not only this
 * fragment.
 */
package ctrip.voip.uikit.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.presenter.IVoipDialingPresenter;

/**
 * Rating after the call: one to five stars; the choice is committed through the dialing
 * presenter and the page closes.
 */
public class VoipFeedbackFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        for (int i = 1; i <= 5; i++) {
            // Copied into a final local because the loop variable keeps changing; each listener
            // then holds its own star, from 1 to 5.
            final int star = i;
            TextView button = new TextView(getContext());
            button.setText(String.valueOf(star));
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IVoipDialingPresenter presenter = VoipPresenterManager.getInstance().getVoipDialingPresenter();
                    if (presenter != null) {
                        // The content is empty because this page collects only the star count.
                        // Without a presenter the rating is dropped, but the activity still
                        // closes.
                        presenter.commitAssess(star, "");
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            // Width 0 with weight 1 gives each of the five buttons a fifth of the row.
            root.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return root;
    }
}
