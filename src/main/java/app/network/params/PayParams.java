package app.network.params;

import java.util.HashMap;

public class PayParams {
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Order fields for api/order/add. title is the product label shown to the user; days is the
     * membership length, -1 for no end.
     */
    public HashMap<String, String> buildPayParams(String token, String levelId, String paymentType, String title, String days) {
        params.clear();
        params.put("token", token);
        params.put("level_id", levelId);
        params.put("payment_type", paymentType);
        params.put("title", title);
        params.put("days", days);
        return params;
    }
}
