package ctrip.android.flutter.callnative;

/**
 * Base of the native plugins that Flutter pages call: a plugin is known by its name, and its
 * callable methods carry @CTFlutterPluginMethod.
 */
public abstract class CTBaseFlutterPlugin {

    public abstract String getPluginName();
}
