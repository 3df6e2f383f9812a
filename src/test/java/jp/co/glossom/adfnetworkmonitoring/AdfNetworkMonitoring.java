/*
 * Joins the three identifiers passed to initialize with slashes into one entry of a static list
 * and ignores the Context. The list keeps its entries across tests until a test clears it.
 */
package jp.co.glossom.adfnetworkmonitoring;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the optional monitoring module: records each initialize call. */
public final class AdfNetworkMonitoring {
    public static final List<String> initialized = new ArrayList<>();

    public static void initialize(Context context, String adfrAppId, String aliveAppId, String integrationKey) {
        initialized.add(adfrAppId + "/" + aliveAppId + "/" + integrationKey);
    }
}
