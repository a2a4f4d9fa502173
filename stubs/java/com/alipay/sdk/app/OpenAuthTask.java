// Stand-in for Alipay's OpenAuthTask (com.alipay.sdk.app). Alipay is not installed here: every authorization is
// answered as cancelled (code 6001, no auth_code), on the main thread, unless a test sets signedIn.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int CANCELLED = 6001;
    public static final int OK = 9000;

    /** Only a test sets this: the auth code a signed-in user's authorization answers with. */
    public static String signedIn;

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        String code = signedIn;
        Bundle bundle = new Bundle();
        if (code != null) bundle.putString("auth_code", code);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code != null ? OK : CANCELLED, code != null ? "ok" : "cancelled", bundle));
    }

    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }
}
