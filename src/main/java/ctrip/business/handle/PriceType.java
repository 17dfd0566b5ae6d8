package ctrip.business.handle;

import java.io.Serializable;
import java.math.BigDecimal;

/** An amount of money in cents (priceValue), shown with two decimals. */
public class PriceType implements Serializable, Cloneable {
    public long priceValue = 0;

    public PriceType() {
    }

    public PriceType(int priceValue) {
        this.priceValue = priceValue;
    }

    public PriceType(long priceValue) {
        this.priceValue = priceValue;
    }

    /** "12.30" for 1230: the value in yuan with two decimals. */
    public String getPriceValueForDisplay() {
        return BigDecimal.valueOf(priceValue).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @Override
    public PriceType clone() {
        return new PriceType(priceValue);
    }

    @Override
    public String toString() {
        return getPriceValueForDisplay();
    }
}
