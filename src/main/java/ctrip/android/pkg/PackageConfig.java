package ctrip.android.pkg;

/** The package module's settings given by the app at start-up. */
public class PackageConfig {
    public static InstallProvider installProvider;

    public static void init(InstallProvider provider) {
        installProvider = provider;
    }
}
