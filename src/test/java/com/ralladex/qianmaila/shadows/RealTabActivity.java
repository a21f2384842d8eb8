package com.ralladex.qianmaila.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces ShadowTabActivity (whose getTabHost() returns a new detached TabHost). */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
