package ctrip.android.hermes;

/**
 * Told when the compile process finished a package: its work directory, the result code and how
 * long it took (ms).
 */
public interface OnHermesCompileDoneCallback {
    void onHermesCompileDone(String compiledPath, int compileResult, long timeCost);
}
