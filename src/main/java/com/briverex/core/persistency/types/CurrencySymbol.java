package com.briverex.core.persistency.types;

import app.ui.AppBridge;

/**
 * The translation key is built from name(), so renaming a constant needs a matching
 * "enum.CurrencySymbol." entry.
 */
public enum CurrencySymbol {
    DOLLAR, EURO, YEN, POUND, SWISS_FRANC, KRONA, RAND, REAL;

    /** the localized symbol of this currency */
    public String getSymbol() { return AppBridge.translate("enum.CurrencySymbol."+name()); }
}
