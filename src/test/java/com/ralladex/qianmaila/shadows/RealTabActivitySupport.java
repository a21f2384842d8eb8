package com.ralladex.qianmaila.shadows;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets a real TabActivity start its TabSpec.setContent(Intent) children under Robolectric (SDK 35).
 * Use together with
 * {@code @Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})}
 * and call {@link #prepare()} before building the TabActivity.
 */
public final class RealTabActivitySupport {
    private RealTabActivitySupport() {
    }

    public static void prepare() {
        // LocalActivityManager -> ActivityThread.startActivityNow -> performLaunchActivity reads
        // ActivityThread.mSystemContext, which Robolectric leaves null; getSystemContext() creates it.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getSystemContext");
        // With SDK 35's aconfig flag sandbox_activity_sdk_based_context on, performLaunchActivity calls
        // IPackageManager.getSdkSandboxPackageName(), which Robolectric's package manager proxy does not
        // implement (UnsupportedOperationException). Turn the flag off in this sandbox.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }
}
