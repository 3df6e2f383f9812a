// Stand-in for the LevelPlay mediation SDK's impression data (an ad SDK, not rebuilt here): the
// data of one ad impression, as JSON.
package com.unity3d.mediation.impression;

import org.json.JSONObject;

public final class LevelPlayImpressionData {
    private final JSONObject allData;

    public LevelPlayImpressionData(JSONObject allData) {
        this.allData = allData;
    }

    public JSONObject getAllData() {
        return allData;
    }
}
