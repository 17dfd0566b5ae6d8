package ctrip.android.imkit.fragment;

public class SingleChatFragment extends BaseChatFragment {
    @Override
    public ctrip.android.imkit.presenter.ChatDetailPresenter createPresenter() { return null; }
}
