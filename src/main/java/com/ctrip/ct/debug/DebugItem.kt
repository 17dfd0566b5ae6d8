/*
 * Plain data holder for one debug screen row with an optional switch.
 */
package com.ctrip.ct.debug

data class DebugItem(
    var id: Int,
    var sectionName: String?,
    var titleName: String?,
    var showSwitch: Boolean,
    var isSwitchChecked: Boolean
)
