/*
 * Decides once whether to start an optional network-monitoring module, gated by mode, SDK version
 * and a random sampling rate. start stores its decision in the static monitoringStarted, where
 * null means undecided, false means declined and true means initialisation was attempted. When it
 * is non-null, start returns without doing anything. The version gate uses compareVersions, which
 * compares the leading digits of each dotted part.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;

import java.util.Random;

import textutil.StringHelper;

public final class AdfurikunNetworkMonitoringUtil {
    public static final String NETWORK_MONITOR_CLASS_NAME = "jp.co.glossom.adfnetworkmonitoring.AdfNetworkMonitoring";
    /**
     * Stays null when context is null or mode is not 1, so a later call can still make the
     * decision.
     */
    public static Boolean monitoringStarted;

    public static final AdfurikunNetworkMonitoringUtil INSTANCE = new AdfurikunNetworkMonitoringUtil();

    public final void start(Context context, String adfrAppId, String aliveAppId, String integrationKey, int mode, String sdkVersion, int refRate) {
        if (monitoringStarted == null && context != null) {
            if (mode == 1) {
                // Versions compare part by part as numbers: "4.0.1" passes, "4.0.10" and "4.1.0" do
                // not.
                if (StringHelper.isBlank(sdkVersion) || compareVersions("4.0.2", sdkVersion) >= 0) {
                    // Sampling: a refRate of 100 or more always passes and 0 or less always
                    // declines. Otherwise nextInt(100) draws 0..99 and the call goes on only if
                    // the draw is below refRate; refRate 30 passes for draws 0..29, about 30
                    // percent of the time.
                    if (refRate < 100 && (refRate <= 0 || refRate <= new Random().nextInt(100))) {
                        monitoringStarted = false;
                        return;
                    }

                    try {
                        // The monitoring module is optional, so it is only initialised when present on the classpath
                        boolean classExists = true;
                        try {
                            Class.forName(NETWORK_MONITOR_CLASS_NAME);
                        } catch (ClassNotFoundException notFound) {
                            classExists = false;
                        }
                        if (classExists) {
                            // initialize is found and called by reflection as a static method
                            // (null target), with the context and the three id strings.
                            Class.forName(NETWORK_MONITOR_CLASS_NAME)
                                    .getMethod("initialize", Context.class, String.class, String.class, String.class)
                                    .invoke(null, context, adfrAppId, aliveAppId, integrationKey);
                        }
                    } catch (Exception ignored) {
                    }

                    // Set to true even when the class is missing or initialize threw, because
                    // those exceptions are swallowed above.
                    monitoringStarted = true;
                } else {
                    monitoringStarted = false;
                }
            }
        }
    }

    /** Compares dotted versions by the number that leads each part; a missing part counts as 0. */
    private static int compareVersions(String first, String second) {
        // Example: "4.0.2" against "4.0" matches on 4 and 0, then compares 2 with the missing
        // part's 0 and returns a positive value.
        String[] a = first.split("\\."), b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(leadingNumber(a, i), leadingNumber(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int leadingNumber(String[] parts, int index) {
        // The regex keeps at most nine leading digits, so the value always fits in an int.
        // "2-beta" gives 2, while "rc1" and a missing part both give 0.
        String digits = index < parts.length ? parts[index].replaceAll("^(\\d{0,9}).*", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
