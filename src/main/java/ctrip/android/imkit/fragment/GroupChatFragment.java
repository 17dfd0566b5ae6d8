package ctrip.android.imkit.fragment;

public class GroupChatFragment extends BaseChatFragment {
    @Override
    public ctrip.android.imkit.presenter.ChatDetailPresenter createPresenter() { return null; }
}
