package com.allevan.android.goevent.modules.base.audio;

import android.os.Bundle;

/**
 * Told when a connection to a streaming service finishes.
 */
public interface AudioServiceConnectionListener {

    void onComplete(Bundle args);

    /**
     * Also called at once for services with no connection in AudioUtils.
     */
    void onError();
}
