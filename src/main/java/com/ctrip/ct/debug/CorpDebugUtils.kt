/*
 * The debug menu's rows and what a scanned QR code does (open the URL it holds).
 */
package com.ctrip.ct.debug

import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.debug.CorpDebugConstants.ItemId
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.foundation.schema.CtripSchemaUtil

object CorpDebugUtils {

    /** The menu rows in id order; switch rows show the current DebugConfig state. */
    @JvmStatic
    fun generateData(): List<DebugItem> = listOf(
        DebugItem(ItemId.CLIENT_ID, "Info", "Client ID", false, false),
        DebugItem(ItemId.SWITCH_URL, "Environment", "Switch URL", false, false),
        DebugItem(ItemId.WEB_DEV, null, "WebView debugging", false, false),
        DebugItem(ItemId.DISPLAY_FPS, null, "Show FPS", true, DebugConfig.openDisplayFps),
        DebugItem(ItemId.DISPLAY_LOG, null, "Show log", true, DebugConfig.openDisplayLog),
        DebugItem(ItemId.VIEW_PARAMS, "Inspect", "View parameters", true, DebugConfig.openDisplyViewParam),
        DebugItem(ItemId.INTERNET, null, "Network diagnosis", false, false),
        DebugItem(ItemId.CURRENT_PAGE_SWITCH_STATE, null, "Page switch status", false, false),
        DebugItem(ItemId.CRASH, "Tools", "Crash", false, false),
        DebugItem(ItemId.CLEAR, null, "Clear data", false, false),
        DebugItem(ItemId.CRN, "CRN", "Open CRN page", false, false),
        DebugItem(ItemId.HOME, null, "CRN home", false, false),
        DebugItem(ItemId.FETCH_RN, null, "Fetch RN packages", false, false),
        DebugItem(ItemId.SCAN, null, "Scan QR code", false, false),
        DebugItem(ItemId.FREE_LOGIN, "Login", "Token login", false, false),
        DebugItem(ItemId.BLANK_SCREEN_CHECK, null, "Blank screen check", false, false),
        DebugItem(ItemId.OPEN_MAP_MOCK, "Map", "Map mock", true, DebugConfig.openMapMock),
        DebugItem(ItemId.MOCK_LOCATION, null, "Mock location", false, false),
        DebugItem(ItemId.HYBRID, "Web", "Hybrid page", false, false),
        DebugItem(ItemId.MAP_TEST, "Map", "Map test", false, false),
        DebugItem(ItemId.LANGUAGE_SWITCH, null, "Language", false, false),
        DebugItem(ItemId.SHOW_TOP_ACTIVITY, null, "Show top activity", true, DebugConfig.openTopActivityWindow),
        DebugItem(ItemId.FACE_RECOGNITION, null, "Face check test", false, false),
        DebugItem(ItemId.LAUNCH_AD, null, "Launch ad", false, false),
        DebugItem(ItemId.PICKUP_MAP, null, "Pick-up map", false, false),
        DebugItem(ItemId.MOCK_UA, null, "Mock user agent", false, false),
        DebugItem(ItemId.OPEN_DRIVE_CAR_ROUTER, null, "Car route", true, DebugConfig.openDriveCarRouter)
    )

    /** Opens the scanned URL (web or CRN page); other text is only shown. */
    @JvmStatic
    fun handleQrCodeResult(text: String?) {
        // A null or empty scan result ends here without a toast, since there is nothing to open or
        // show.
        if (text.isNullOrEmpty()) return
        val activity = CorpEngine.currentActivity()
        // With no current activity there is nothing to open a page from, so the text falls through
        // to the toast. Otherwise the toast shows only when openUrl returns false for text it does
        // not handle.
        if (activity == null || !CtripSchemaUtil.openUrl(activity, text, null)) {
            CommonUtil.showToast(text)
        }
    }
}
