/*
 * The page a used card's second route (re-check of the card) runs for.
 */
package ctrip.android.pay.view.iview;

import androidx.fragment.app.Fragment;

public interface IUsedCardView {

    Fragment getFragment();
}
