// Stand-in for the unserved library Android_CN_OAID (a plain stand-in for a device-id source): it
// reports no OAID, so callers take their fallback.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static DeviceID with(Context context) {
        return new DeviceID();
    }

    public boolean supportOAID() {
        return false;
    }

    public void doGet(IOAIDGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("No OAID on this device"));
    }
}
