package ctrip.android.pay.view.viewmodel

import ctrip.business.ViewModel

/**
 * A ViewModel carrying one display text; equality and copy use that text alone.
 */
data class ChoiceViewModel(var text: CharSequence) : ViewModel() {

}
