package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A ResultReceiver that hands results to a Receiver which can be set and cleared (set to null),
 * so a service can answer a screen that may be gone by then: results with no Receiver are dropped.
 */
public class GCDetachableResultReceiver extends ResultReceiver {

    private Receiver receiver;

    public GCDetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onResultReceived(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onResultReceived(int resultCode, Bundle resultData);
    }
}
