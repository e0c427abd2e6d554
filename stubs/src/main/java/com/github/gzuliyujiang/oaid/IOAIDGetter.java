// Stand-in for the unserved library Android_CN_OAID: receives the device's OAID or the reason
// there is none.
package com.github.gzuliyujiang.oaid;

public interface IOAIDGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
