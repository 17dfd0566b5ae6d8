package ctrip.android.view.slideviewlib;

/**
 * What the login module gives the slide check: the source of the device details sent with each
 * captcha request.
 */
public interface ISlideCheckAPI {
    void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource source);
}
