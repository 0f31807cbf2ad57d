/*
 * Fills one reused map with the four fields of an action request.
 */
package app.params;

import java.util.HashMap;

public class ActionParams {
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Returns the same map each time, so a later call overwrites what earlier callers hold.
     */
    public HashMap<String, String> buildActionParams(String apitoken, String nid, String type, String action) {
        params.clear();
        params.put("apitoken", apitoken);
        params.put("nid", nid);
        params.put("type", type);
        params.put("action", action);
        return params;
    }
}
