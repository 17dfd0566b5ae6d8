/*
 * A lazily created singleton that holds the dialing and receiving presenters. Each is set through
 * its init method and read back through its getter, and stays null until set. Calling an init
 * method again replaces the stored presenter.
 */
package ctrip.voip.uikit.manager;

import ctrip.voip.uikit.presenter.IVoipDialingPresenter;
import ctrip.voip.uikit.presenter.IVoipReceivePresenter;

public class VoipPresenterManager {

    private static VoipPresenterManager instance;
    /**
     * Lock guarding creation of the instance in the double-checked getInstance.
     */
    private static final Object lock = new Object();
    private IVoipDialingPresenter iVoipDialingPresenter;
    private IVoipReceivePresenter iVoipReceivePresenter;

    private VoipPresenterManager() {}

    public static VoipPresenterManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VoipPresenterManager();
                }
            }
        }
        return instance;
    }

    public IVoipDialingPresenter getVoipDialingPresenter() {
        return iVoipDialingPresenter;
    }

    public IVoipReceivePresenter getVoipReceivePresenter() {
        return iVoipReceivePresenter;
    }

    public void voipDialingPresenterInit(IVoipDialingPresenter dialingPresenter) {
        this.iVoipDialingPresenter = dialingPresenter;
    }

    public void voipReceiverPresenterInit(IVoipReceivePresenter receivePresenter) {
        this.iVoipReceivePresenter = receivePresenter;
    }
}
