/*
 * Developer switch of the AI chat's test code (functionTest, fake waiting, highlight and
 * recommendation data). The switch is off in this build, so every caller takes its real path and
 * the fake-data makers are never reached; they leave their input as it is.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class FakeDataUtil {

    public static boolean canGoTestCode() {
        return false;
    }

    public static void makeFakeWaiting(EvaluateWatingAPI.EvaluateWatingResponse response) {
    }

    public static void makeFakeHighLight(org.json.JSONObject jsonObject) {
    }

    public static void makeFakeRecData(org.json.JSONObject response) {
    }

    public static BizOffModel makeFakeBizOffModel() {
        return new BizOffModel();
    }
}
