/*
 * Common parent that gives every activity the presenter delegate of MvpAppCompatActivity.
 */
package com.zalranix.android.ui.activities;

import com.arellomobile.mvp.MvpAppCompatActivity;

public class BaseActivity extends MvpAppCompatActivity {
}
