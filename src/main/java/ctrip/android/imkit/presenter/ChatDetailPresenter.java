package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.BasePresenter;
import ctrip.android.imkit.contract.ChatDetailContact;

public class ChatDetailPresenter extends BasePresenter<ChatDetailContact.IView> implements ChatDetailContact.IPresenter {
    public ChatDetailPresenter(ChatDetailContact.IView view) {
        super(view);
    }
}
