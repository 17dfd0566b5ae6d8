package ctrip.business.enumclass;

/** An enum sent over SOTP as its numeric value. */
public interface IEnum {
    int getValue();

    void setValue(int value);
}
