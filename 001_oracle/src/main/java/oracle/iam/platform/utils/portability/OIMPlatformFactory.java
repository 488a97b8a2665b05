package oracle.iam.platform.utils.portability;

public class OIMPlatformFactory {

    /** True when the server runs in WebSphere, which sets was.install.root. */
    public static boolean isWebSphere() {
        return System.getProperty("was.install.root") != null;
    }
}
