/*
 * Base of the IM screens' view contracts (the part a presenter drives).
 */
package ctrip.android.imkit.contract;

public interface BaseView {
}
