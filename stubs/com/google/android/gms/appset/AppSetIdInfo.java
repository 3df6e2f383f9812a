// Stand-in for Google Play services' app-set id (not rebuilt here).
package com.google.android.gms.appset;

/**
 * No scope here, unlike Play services' AppSetIdInfo, which also has getScope.
 */
public final class AppSetIdInfo {
    private final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
