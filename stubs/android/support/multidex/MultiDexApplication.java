/*
 * Stand-in for android.support.multidex.MultiDexApplication (Android support library, not served
 * as a jar). The host loads every class itself, so this is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
