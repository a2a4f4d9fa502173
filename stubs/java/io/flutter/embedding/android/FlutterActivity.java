// Stand-in for Flutter's FlutterActivity: a plain Activity, since no Flutter view can be drawn here.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
    public static class NewEngineIntentBuilder {
        protected final Class<? extends FlutterActivity> activityClass;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }
    }
}
