/*
 * The no-network view over a CRN page (the native home's first tab): shown when the page failed
 * to load, with a retry; hidden once it has loaded. One view per fragment.
 */
package com.ctrip.ct.common

import com.ctrip.ct.model.protocol.NoNetRetryListener
import com.ctrip.ct.ui.widget.BadNetworkView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ctrip.android.reactnative.CRNBaseFragment
import java.util.WeakHashMap

private val badNetworkViews = WeakHashMap<CRNBaseFragment, BadNetworkView<CRNBaseFragment>>()

fun CRNBaseFragment.showBadNetworkView(retry: () -> Unit) {
    if (!isAdded || view == null) return
    var badNetworkView = badNetworkViews[this]
    if (badNetworkView == null) {
        badNetworkView = BadNetworkView(this, NoNetRetryListener { retry() }, true)
        badNetworkViews[this] = badNetworkView
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) badNetworkViews.remove(this)
        })
    }
    if (badNetworkView.isShowing) badNetworkView.reset(0) else badNetworkView.show(0)
}

fun CRNBaseFragment.hideBadNetworkView() {
    badNetworkViews[this]?.hide(0)
}
