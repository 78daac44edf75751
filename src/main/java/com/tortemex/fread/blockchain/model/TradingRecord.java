/*
 * Holds one trading entry as five strings read from a JSON object and exposed through read-only
 * getters.
 */
package com.tortemex.fread.blockchain.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TradingRecord implements Cloneable {

    private String toName;
    private String chain;
    private String time;
    private String loss;
    private String state;

    public TradingRecord() {
    }

    public String getChain() {
        return chain;
    }

    public String getLoss() {
        return loss;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getToName() {
        return toName;
    }

    /**
     * Missing keys do not fail, because optString returns a default string, so only a null json
     * leaves the fields null.
     */
    public TradingRecord(JSONObject json) throws JSONException {
        super();
        if (json != null) {
            toName = json.optString("toName");
            chain = json.optString("chain");
            time = json.optString("time");
            loss = json.optString("loss");
            state = json.optString("state");
            // Logs the parsed name at error level for each record built.
            Log.e("toName",toName);
        }
    }
}
