package ctrip.android.imkit.contract;

public interface ChatDetailContact {
    interface IView extends BaseView {
    }

    interface IPresenter {
    }
}
