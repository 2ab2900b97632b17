/*
 * Declares an Activity subclass with no members of its own.
 */
package com.ixnetia.hjyGameSs.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
