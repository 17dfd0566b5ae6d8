package ctrip.business;

/** Messages for the framework's own server error codes. */
public class ServerExceptionDefine {
    public static String getExceptionMsg(int code) {
        switch (code) {
            case 90001:
                return "网络不给力，请稍候重试";
            case 91002:
                return "登录状态已失效，请重新登录";
            default:
                return "服务繁忙，请稍候重试(" + code + ")";
        }
    }
}
