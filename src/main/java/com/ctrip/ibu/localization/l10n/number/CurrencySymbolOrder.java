package com.ctrip.ibu.localization.l10n.number;

/**
 * Whether the currency symbol stands before (START) or after (END) the amount.
 */
public enum CurrencySymbolOrder {
    START, END
}
