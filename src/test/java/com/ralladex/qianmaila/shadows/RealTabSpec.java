package com.ralladex.qianmaila.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces ShadowTabHost.ShadowTabSpec: real TabSpec (indicator/content strategies). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
