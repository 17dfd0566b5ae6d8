/*
 * The user picked a file to send (its local path).
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionFileChooseEvent {

    public String path;

    public ActionFileChooseEvent(String path) {
        this.path = path;
    }
}
