package ctrip.android.imkit;

public class ChatActivity extends BaseActivity {
    public static class Options {
    }
}
