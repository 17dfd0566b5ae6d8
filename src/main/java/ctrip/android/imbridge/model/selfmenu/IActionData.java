/*
 * An entry of the self-help strip above the chat input (a FAQ question or a quick action).
 */
package ctrip.android.imbridge.model.selfmenu;

public interface IActionData {
}
