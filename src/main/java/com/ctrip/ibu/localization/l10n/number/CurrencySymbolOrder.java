package com.ctrip.ibu.localization.l10n.number;

public enum CurrencySymbolOrder {
    START, END
}
