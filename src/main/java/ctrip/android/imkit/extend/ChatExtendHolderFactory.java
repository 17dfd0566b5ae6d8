/*
 * The maker of the message holders of one registered message extension (ChatExtendObject). The
 * message list asks it for the holder of each message of that kind.
 */
package ctrip.android.imkit.extend;

public interface ChatExtendHolderFactory {
}
