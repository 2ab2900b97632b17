/*
 * Holds the two entries read from a result map, so callers get typed access to the status and the
 * raw result.
 */
package com.ixnetia.hjyGameSs.utils;

import java.util.Map;

/**
 * Alipay's answer to payV2: resultStatus "9000" is paid.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A key that is missing from the map leaves its getter returning null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
