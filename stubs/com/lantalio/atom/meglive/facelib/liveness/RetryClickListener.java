/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: "retry" on the network error
 * dialog: sends the same request again.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

import com.lantalio.atom.meglive.facelib.network.base.NetworkMessage;

public class RetryClickListener implements DialogInterface.OnClickListener {
    private final LivenessPresenter presenter;
    private final NetworkMessage msg;

    public RetryClickListener(LivenessPresenter presenter, NetworkMessage msg) {
        this.presenter = presenter;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (presenter.mRequest != null) {
            presenter.mRequest.send(presenter, msg.type);
        }
    }
}
