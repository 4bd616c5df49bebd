/* Stand-in for the vivo phone's system class, which these machines lack: see README. It answers
 * from the feature bits that a test sets, and supports none until some are set. */
package android.util;

public class FtFeature {
    private static int features = 0;

    public static void setFeatures(int mask) {
        features = mask;
    }

    public static boolean isFeatureSupport(int mask) {
        return (features & mask) != 0;
    }
}
