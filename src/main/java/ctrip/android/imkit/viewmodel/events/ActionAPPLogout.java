/*
 * The app logged the user out; IM screens close.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionAPPLogout {
}
