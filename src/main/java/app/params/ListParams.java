/*
 * Builds a reused page-and-limit map with limit taken from AppConfig.pageSize, e.g. pageSize 20
 * gives limit "20".
 */
package app.params;

import app.config2.AppConfig;

import java.util.HashMap;

public class ListParams {
    public HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> buildListParams(String page) {
        params.clear();
        params.put("page", page);
        params.put("limit", AppConfig.pageSize + "");
        return params;
    }
}
