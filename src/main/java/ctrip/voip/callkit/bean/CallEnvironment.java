/*
 * Selects the call environment, each with an int code: Release 1, Debug 0.
 */
package ctrip.voip.callkit.bean;

public enum CallEnvironment {
    Release(1),

    Debug(0);

    public int value;

    CallEnvironment(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
