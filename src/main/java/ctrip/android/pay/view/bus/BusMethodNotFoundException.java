/*
 * No pay bus method answers this bus name.
 */
package ctrip.android.pay.view.bus;

public class BusMethodNotFoundException extends Exception {

    public BusMethodNotFoundException() {
        super();
    }

    public BusMethodNotFoundException(String message) {
        super(message);
    }
}
