/*
 * Stand-in for the analytics SDK the splash switches off: it only keeps the switch.
 */
package unnamed;

public final class Telemetry {
    private static boolean enabled = true;

    private Telemetry() {
    }

    public static void setEnabled(boolean enabled) {
        Telemetry.enabled = enabled;
    }

}
