// Stand-in for the GPU under Robolectric (a device this host lacks): the device reports
// OpenGL ES 2.0, which GPUImage requires.
package com.valberex.photoeditor.shadows;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlActivityManager extends ShadowActivityManager {

    @Implementation
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
