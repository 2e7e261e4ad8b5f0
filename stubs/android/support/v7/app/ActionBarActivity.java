/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity (appcompat-v7),
 * which no registry serves. The platform's own action bar does the work; this class only keeps
 * the name that BaseActivity extends, over support-v4's FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds no support action bar, unlike appcompat's class.
 */
public class ActionBarActivity extends FragmentActivity {
}
