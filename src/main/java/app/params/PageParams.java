/*
 * Builds the same page-and-limit map as ListParams; clearing first drops keys from any earlier
 * call, and the returned map is the reused field.
 */
package app.params;

import app.config2.AppConfig;

import java.util.HashMap;

public class PageParams {
    public HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> buildPageParams(String page) {
        params.clear();
        params.put("page", page);
        params.put("limit", AppConfig.pageSize + "");
        return params;
    }
}
