// Stand-in for FlutterBoost's FlutterBoostActivity: the container of a Flutter page. The Dart page cannot
// run here, so this is a plain activity that records the route name (getUrl) and arguments (getUrlParams)
// it was opened with; finishContainer() returns Dart's result as the "ActivityResult" map the app reads.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlutterBoostActivity extends FlutterActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_URL_PARAMS = "url_param";
    private static final String EXTRA_UNIQUE_ID = "unique_id";

    private String uniqueId;

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_URL_PARAMS);
    }

    /** The id the route was opened with, or one made for this container. */
    public String getUniqueId() {
        if (uniqueId == null) {
            uniqueId = getIntent().getStringExtra(EXTRA_UNIQUE_ID);
            if (uniqueId == null) uniqueId = UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    public void finishContainer(Map<String, Object> result) {
        Intent data = new Intent();
        if (result != null) data.putExtra("ActivityResult", new HashMap<>(result));
        setResult(RESULT_OK, data);
        finish();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private final Intent extras = new Intent();

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            extras.putExtra("background_mode", mode.name());
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            extras.putExtra("destroy_engine_with_activity", destroy);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            extras.putExtra(EXTRA_UNIQUE_ID, uniqueId);
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            extras.putExtra(EXTRA_URL, url);
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            extras.putExtra(EXTRA_URL_PARAMS, params instanceof Serializable ? (Serializable) params : new HashMap<>(params));
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtras(extras);
        }
    }
}
