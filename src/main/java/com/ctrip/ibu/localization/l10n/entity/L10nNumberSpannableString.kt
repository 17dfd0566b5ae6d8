/*
 * A SpannableString that holds localized number text together with the number it represents.
 */
package com.ctrip.ibu.localization.l10n.entity

import android.text.SpannableString

class L10nNumberSpannableString(localFormatString: String, val number: Number) : SpannableString(localFormatString)
