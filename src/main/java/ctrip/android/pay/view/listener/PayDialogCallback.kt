/*
 * Told how a pay dialog (e.g. balance not enough) was closed: whether the page may go on (space)
 * and whether it may go back.
 */
package ctrip.android.pay.view.listener

interface PayDialogCallback {

    fun onCallback(isSpaceable: Boolean, isBackable: Boolean)
}
