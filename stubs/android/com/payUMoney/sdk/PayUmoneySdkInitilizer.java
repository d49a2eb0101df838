/*
 * Stand-in for the PayUmoney payment SDK (not served by any registry). No payment can be made
 * here: the checkout answers the activity as a cancelled payment (request 1001, RESULT_CANCELED),
 * unless a test has set another answer with setNextResult.
 */
package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PayUmoneySdkInitilizer {

    public static final int PAYU_SDK_PAYMENT_REQUEST_CODE = 1001;

    private static int nextResultCode = Activity.RESULT_CANCELED;
    private static Intent nextResultData;

    /**
     * For tests only: the answer of the next checkout. It applies once.
     */
    public static void setNextResult(int resultCode, Intent data) {
        nextResultCode = resultCode;
        nextResultData = data;
    }

    /**
     * Opens no checkout screen, unlike the SDK. The answer set aside below reaches the activity's
     * onActivityResult on a later main-thread turn, after this call has returned.
     */
    public static void startPaymentActivityForResult(final Activity activity, PaymentParam paymentParam) {
        final int resultCode = nextResultCode;
        final Intent data = nextResultData;
        nextResultCode = Activity.RESULT_CANCELED;
        nextResultData = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    // The SDK's result comes back through the normal activity-result path; here it
                    // is called through reflection. invoke still runs the activity subclass's
                    // override, so the app's handler sees request code 1001 as it would for a real
                    // result.
                    onActivityResult.invoke(activity, PAYU_SDK_PAYMENT_REQUEST_CODE, resultCode, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static class PaymentParam {

        private final Map<String, String> params;

        PaymentParam(Map<String, String> params) {
            this.params = params;
        }

        public void setMerchantHash(String merchantHash) {
            params.put("hash", merchantHash);
        }

        public Map<String, String> getParams() {
            return params;
        }

        public static class Builder {

            private final Map<String, String> params = new HashMap<String, String>();

            private Builder set(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setTnxId(String txnId) {
                return set("txnid", txnId);
            }

            public Builder setAmount(double amount) {
                return set("amount", String.valueOf(amount));
            }

            public Builder setPhone(String phone) {
                return set("phone", phone);
            }

            public Builder setProductName(String productName) {
                return set("productinfo", productName);
            }

            public Builder setFirstName(String firstName) {
                return set("firstname", firstName);
            }

            public Builder setEmail(String email) {
                return set("email", email);
            }

            public Builder setsUrl(String sUrl) {
                return set("surl", sUrl);
            }

            public Builder setfUrl(String fUrl) {
                return set("furl", fUrl);
            }

            public Builder setUdf1(String udf) {
                return set("udf1", udf);
            }

            public Builder setUdf2(String udf) {
                return set("udf2", udf);
            }

            public Builder setUdf3(String udf) {
                return set("udf3", udf);
            }

            public Builder setUdf4(String udf) {
                return set("udf4", udf);
            }

            public Builder setUdf5(String udf) {
                return set("udf5", udf);
            }

            public Builder setIsDebug(boolean debug) {
                return set("debug", String.valueOf(debug));
            }

            public Builder setKey(String key) {
                return set("key", key);
            }

            public Builder setMerchantId(String merchantId) {
                return set("merchantId", merchantId);
            }

            public PaymentParam build() {
                return new PaymentParam(params);
            }
        }
    }
}
