package com.jalrarex.assist.payment.alipay;

import android.text.TextUtils;

/**
 * Alipay's raw result, resultStatus={..};memo={..};result={..}, taken apart. resultStatus "9000"
 * is paid, "8000" is still being confirmed, anything else is not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Split only where the next of Alipay's keys begins, so a ';' inside a value stays in it.
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            int open = part.indexOf("={");
            int close = part.lastIndexOf('}');
            if (open < 0 || close < open) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, close);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
