/*
 * Holds four public, mutable double offsets and a result key as static fields shared across the
 * app.
 */
package unnamed;

public class CoordinateOffsets {

    public static double offsetA = 0.008774687519;
    public static double offsetB = 0.00374531687912;
    public static double offsetC = -0.0119313761214;
    public static double offsetD = -0.00308879549966;

    public static String locationResultKey = "location_result";
}
