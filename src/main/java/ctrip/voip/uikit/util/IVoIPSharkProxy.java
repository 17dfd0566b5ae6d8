package ctrip.voip.uikit.util;

/**
 * The host's translated texts: the text for a key, or null when it has none.
 */
public interface IVoIPSharkProxy {
    String getString(String key);
}
