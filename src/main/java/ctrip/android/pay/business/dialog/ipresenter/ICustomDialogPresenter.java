/*
 * The content of a pay custom dialog: it gets its data, builds its view into the dialog's root and
 * starts.
 */
package ctrip.android.pay.business.dialog.ipresenter;

import android.os.Bundle;
import android.widget.RelativeLayout;

public interface ICustomDialogPresenter {

    void setBundleData(Bundle data);

    void buildView(RelativeLayout rootView);

    void startPresent();
}
