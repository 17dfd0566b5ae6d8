/*
 * Quick actions of the strip above the AI chat input: jump to a page, call a service, ask the
 * robot, show an alert or post a marketing-settings card (type 1 to 4 as IMPlusUtil reads them).
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.view.View;

import ctrip.android.imbridge.model.selfmenu.IActionData;

public class AIQuickInput {

    public interface InputClick {
        void onClickItem(IActionData data);

        void onClickRate(View view);
    }

    public static class JumpInfo {
        public String app;
        public String h5;
    }

    public static class ServiceInfo {
        public String url;
        public Object params;
    }

    public static class AIInfo {
        public String relationGuid;
    }

    public static class AlertInfo {
        public String content;
    }

    public static class QuickAction implements IActionData {
        public int type;
        public String title;
        public String icon;
        public JumpInfo jumpInfo;
        public ServiceInfo serviceInfo;
        public AIInfo aiInfo;
        public AlertInfo alertInfo;
        public Object subscribeInfo;

        /**
         * The action as the server sent it, for the click handler.
         */
        public QuickAction originModel() {
            return this;
        }
    }
}
