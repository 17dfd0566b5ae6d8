package com.ctrip.ubt.mobile;

public final class R {
	private R(){}
	public static final class string {
		private string(){}
		public static final int app_name=2131755057;
	}
	public static final class layout {
		private layout(){}
		public static final int activity_ubtdebug=2131492925;
		public static final int fragment_api=2131493235;
		public static final int fragment_config=2131493239;
		public static final int fragment_log=2131493246;
		public static final int item_config=2131493505;
		public static final int item_msgtest=2131493510;
        public static final int view_info=2131493809;
    }
	public static final class id {
		private id(){}
		public static final int apifragment_bt_closeLimit=2131296453;
		public static final int apifragment_bt_getDBInfo=2131296454;
		public static final int apifragment_bt_start=2131296455;
		public static final int apifragment_bt_stop=2131296456;
		public static final int apifragment_et_setting=2131296457;
		public static final int apifragment_lv_msglist=2131296458;
		public static final int apifragment_sw_getDebugMode=2131296459;
		public static final int apifragment_tv_note=2131296460;
		public static final int configfragment_lv_configlist=2131296948;
		public static final int itme_config_tv_key=2131297772;
		public static final int itme_config_tv_value=2131297773;
		public static final int itme_msgtest_maxlength=2131297774;
		public static final int itme_msgtest_msgtype=2131297775;
		public static final int itme_msgtest_realtime=2131297776;
		public static final int itme_msgtest_send=2131297777;
		public static final int logfragment_bt_clearlog=2131298035;
		public static final int logfragment_bt_readlog=2131298036;
		public static final int logfragment_et_filterlog=2131298037;
		public static final int logfragment_lv_log=2131298038;
		public static final int ubtdebug_api_tv=2131299957;
		public static final int ubtdebug_config_tv=2131299958;
		public static final int ubtdebug_log_tv=2131299959;
        public static final int ubtdebug_page_vp=2131299960;
		public static final int ubtdebug_tab_api_ll=2131299962;
		public static final int ubtdebug_tab_config_ll=2131299963;
		public static final int ubtdebug_tab_line_iv=2131299964;
		public static final int ubtdebug_tab_log_ll=2131299965;
		public static final int ubtdebug_switch_tab_ll=2131299961;
		public static final int view_info_tv_info=2131300125;
    }

}
