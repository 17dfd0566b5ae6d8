/*
 * Makes the load-more footer of a pull-to-refresh list: the footer view shows the normal, loading,
 * failed and no-more states; FootViewAdder puts the footer's layout under the list.
 */
package ctrip.android.imkit.widget.pulltorefresh.interfaces;

import android.view.View;

public interface FooterViewFactory {

    interface FootViewAdder {
        View addFootView(int layoutId);
    }

    interface IFooterView {
        void init(FootViewAdder adder, View.OnClickListener clickListener);

        void showNormal();

        void showLoading();

        void showFail(Exception exception);

        void showNoMore();

        void setFooterVisibility(boolean showNoMoreHistory);
    }

    IFooterView madeLoadMoreView();
}
