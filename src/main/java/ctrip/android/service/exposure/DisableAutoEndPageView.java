package ctrip.android.service.exposure;

/** An activity that ends its exposure page view itself, so it is not ended automatically when it pauses. */
public interface DisableAutoEndPageView {
}
