// Stand-in for the Alipay SDK's pay step (com.alipay.sdk.app.PayTask.payV2): no wallet here, so every
// payment ends as the SDK reports a user cancellation (resultStatus 6001); nothing is ever paid.
package com.ralteria.stubs.alipay;

import android.app.Activity;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayTask {
    public PayTask(Activity activity) {}

    /** Takes the order string from api/alipay/create-order; returns the SDK-style result map. */
    public Map<String, String> payV2(String orderInfo) {
        Map<String, String> result = new LinkedHashMap<>();
        boolean valid = orderInfo != null && orderInfo.contains("out_trade_no");
        result.put("resultStatus", valid ? "6001" : "4000");
        result.put("result", "");
        result.put("memo", valid ? "用户取消" : "订单信息无效");
        return result;
    }
}
