// Stands in for com.honeywell.decodemanager.DecodeManager (Honeywell Dolphin 7800 SDK), not served by any registry.
package com.honeywell.decodemanager;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import java.io.IOException;

/**
 * The device's decoder service. Results would go to the handler; nothing is ever in front of the
 * decoder here, so none is sent.
 */
public class DecodeManager {
    public DecodeManager(Context context, Handler resultHandler) {
    }

    public void doDecode(int timeoutMs) throws RemoteException {
    }

    public void cancelDecode() throws RemoteException {
    }

    public void release() throws IOException {
    }
}
