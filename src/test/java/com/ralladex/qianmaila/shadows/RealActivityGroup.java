package com.ralladex.qianmaila.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces ShadowActivityGroup so getCurrentActivity() comes from the real LocalActivityManager. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
