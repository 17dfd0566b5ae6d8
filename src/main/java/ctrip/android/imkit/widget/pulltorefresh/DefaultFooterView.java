/*
 * Supplies a load-more footer for a pull-to-refresh list: madeLoadMoreView returns a new
 * FooterViewHelper on each call, and that helper drives one footer row through its states. init
 * must run first, because it inflates the row through the adder, looks up the tip text and
 * progress bar, keeps the click listener and shows the normal state. Every other method relies on
 * those fields. Normal and fail states hide the spinner and keep the row clickable, while loading
 * and no-more remove the click listener. Each method first checks ASMUtils for a handler under its
 * index and forwards to it instead.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.view.View;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

public class DefaultFooterView implements FooterViewFactory {

    @Override
    public FooterViewFactory.IFooterView madeLoadMoreView() {

        if (ASMUtils.getInterface("b8f1411dfbae8a256ba8d09c92c8d662", 1) != null) {
            return (FooterViewFactory.IFooterView) ASMUtils.getInterface("b8f1411dfbae8a256ba8d09c92c8d662", 1).accessFunc(1, new Object[0], this);
        }
        return new FooterViewHelper();
    }

    /**
     * Holds one footer row and its state methods; the fields stay null until init runs.
     */
    public class FooterViewHelper implements FooterViewFactory.IFooterView {
        public View footerView;
        public IMTextView tipText;
        public ProgressBar progressBar;
        public View.OnClickListener clickListener;

        /**
         * Private, so instances come only from madeLoadMoreView.
         */
        private FooterViewHelper() {}

        @Override
        public void init(FooterViewFactory.FootViewAdder adder, View.OnClickListener clickListener) {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 1) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 1).accessFunc(1, new Object[]{adder, clickListener}, this);
                return;
            }
            footerView = adder.addFootView(R.layout.imkit_widget_ptr_footer);
            tipText = footerView.findViewById(R.id.ptr_footer_tip_text);
            progressBar = footerView.findViewById(R.id.ptr_footer_progress_bar);

            this.clickListener = clickListener;
            // Ends in the normal state, so a fresh footer shows the tap-to-load text and responds
            // to clicks.
            showNormal();
        }

        @Override
        public void showNormal() {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 2) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 2).accessFunc(2, new Object[0], this);
                return;
            }
            tipText.setText(IMTextUtil.getString(R.string.imkit_click_loading_more));
            progressBar.setVisibility(View.GONE);
            footerView.setOnClickListener(clickListener);
        }

        @Override
        public void showLoading() {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 3) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 3).accessFunc(3, new Object[0], this);
                return;
            }
            tipText.setText(IMTextUtil.getString(R.string.key_rn_myctrip_list_pullUp_loading));
            progressBar.setVisibility(View.VISIBLE);
            // Detaching the listener means a tap during loading starts nothing.
            footerView.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception exception) {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 4) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 4).accessFunc(4, new Object[]{exception}, this);
                return;
            }
            tipText.setText(IMTextUtil.getString(R.string.key_common_network_error_try_later));
            progressBar.setVisibility(View.GONE);
            // Restores the click listener, so tapping the failed footer can retry.
            footerView.setOnClickListener(clickListener);
        }

        @Override
        public void showNoMore() {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 5) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 5).accessFunc(5, new Object[0], this);
                return;
            }
            tipText.setText(IMTextUtil.getString(R.string.key_im_servicechat_msglist_nomore));
            progressBar.setVisibility(View.GONE);
            // No click listener here, because there is nothing further to load.
            footerView.setOnClickListener(null);
        }

        @Override
        public void setFooterVisibility(boolean showNoMoreHistory) {

            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 6) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 6).accessFunc(6, new Object[]{new Byte(showNoMoreHistory ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Changes only the row's visibility; its text, spinner and click state stay as they
            // were.
            footerView.setVisibility(showNoMoreHistory ? View.VISIBLE : View.GONE);
        }
    }
}
