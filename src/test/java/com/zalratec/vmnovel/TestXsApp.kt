package com.zalratec.vmnovel

import org.robolectric.shadows.ShadowProcess

/** XsApp in the test runs (robolectric.properties), with this JVM's pid: Bugly reads /proc/<pid>/cmdline. */
class TestXsApp : XsApp() {
    override fun onCreate() {
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        super.onCreate()
    }
}
