package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A ResultReceiver whose target can be set and cleared, so the sender may outlive the screen that
 * listens. Results that arrive while no target is set are dropped.
 */
public class GCDetachableResultReceiver extends ResultReceiver {

    public interface Receiver {
        void onResultReceived(int resultCode, Bundle resultData);
    }

    private Receiver receiver;

    public GCDetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void clearReceiver() {
        receiver = null;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The result arrives on the handler given to the constructor. The null check drops any result
     * that comes in after clearReceiver.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onResultReceived(resultCode, resultData);
        }
    }
}
