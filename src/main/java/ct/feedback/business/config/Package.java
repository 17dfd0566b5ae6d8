package ct.feedback.business.config;

/**
 * Build facts for the feedback screens; the build id is the packaging's, as
 * ctrip.android.basebusiness.env.Package reads it from the manifest.
 */
public class Package {

    public static String getPackageBuildID() {
        return ctrip.android.basebusiness.env.Package.getPackageBuildID();
    }
}
