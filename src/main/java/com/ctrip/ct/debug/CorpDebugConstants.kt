/*
 * Holds int ids for debug menu items and string keys for stored settings about switching and
 * locking URLs. The ids run from 0 without gaps, and DEFAULT (-1) marks no item. All members are
 * constants in companion objects, except LockURL.
 */
package com.ctrip.ct.debug

class CorpDebugConstants {

    class ItemId {
        companion object {
            // item 从 0 开始
            const val DEFAULT = -1

            const val CLIENT_ID = 0

            const val SWITCH_URL = 1
            const val WEB_DEV = 2
            const val DISPLAY_FPS = 3
            const val DISPLAY_LOG = 4
            const  val VIEW_PARAMS = 5
            const val INTERNET = 6
            const val CURRENT_PAGE_SWITCH_STATE = 7
            const val CRASH = 8
            const val CLEAR = 9
            const val CRN = 10
            const  val HOME = 11
            const val FETCH_RN = 12
            const val SCAN = 13
            const val FREE_LOGIN = 14
            const val BLANK_SCREEN_CHECK = 15
            const val OPEN_MAP_MOCK = 16
            const val MOCK_LOCATION = 17
            const val HYBRID = 18
            const val MAP_TEST = 19
            const val LANGUAGE_SWITCH = 20
            const val SHOW_TOP_ACTIVITY = 21
            const val FACE_RECOGNITION = 22
            const val LAUNCH_AD = 23
            const val PICKUP_MAP = 24

            const val MOCK_UA = 25
            /**
             * 26 is the highest id, so a new item takes 27.
             */
            const val OPEN_DRIVE_CAR_ROUTER = 26
        }
    }


    companion object {
        //更改URL相关
        const val SWITCH_URLS_SHARED_PREF_NAME = "switch_urls_share_pref_name"
        /**
         * This key and CURRENT_URL_KEY are plain strings, so a change here stops earlier stored
         * values from being found.
         */
        const val SWITCH_URLS_KEY = "switch_urls_share_pre_key"
        const val CURRENT_URL_KEY = "current_url_key"

        const val ETRAX_KEY = "test_item_name"

        const val KEY_ISCHECKED = "is_checked"

        //地址是否锁定
        const val KEY_LOCKURL = "isLock"
        @JvmField var LockURL = false
    }
}
