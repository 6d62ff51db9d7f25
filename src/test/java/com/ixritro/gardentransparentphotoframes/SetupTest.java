package com.ixritro.gardentransparentphotoframes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void loadsManifestAndResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.ixritro.gardentransparentphotoframes", context.getPackageName());
        assertEquals("Garden Transparent Photo Frames", context.getString(R.string.app_name));
    }
}
