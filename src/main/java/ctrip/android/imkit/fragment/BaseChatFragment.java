package ctrip.android.imkit.fragment;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.presenter.ChatDetailPresenter;

public abstract class BaseChatFragment extends BasePresenterFragment<ChatDetailPresenter> implements ChatDetailContact.IView {
}
