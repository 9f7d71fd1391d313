/*
 * Common base class of the module's activities; it adds nothing to Activity.
 */
package com.bravizo.lib.activity;

import android.app.Activity;

public class M_BaseActivity extends Activity {
}
