/*
 * Base of the pay module's input filters; each subclass supplies filter.
 */
package ctrip.android.pay.foundation.text

import android.text.InputFilter

abstract class AbsInputFilter : InputFilter
