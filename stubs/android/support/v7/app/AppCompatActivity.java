/*
 * Stand-in for the Android Support Library's AppCompatActivity (android.support.v7, not served
 * by the registries here): a plain framework Activity.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Plain Activity here; the library's extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
