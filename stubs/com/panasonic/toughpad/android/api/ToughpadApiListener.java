// Stands in for com.panasonic.toughpad.android.api.ToughpadApiListener (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api;

public interface ToughpadApiListener {
    void onApiConnected(int version);

    void onApiDisconnected();
}
