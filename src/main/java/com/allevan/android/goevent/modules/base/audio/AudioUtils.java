package com.allevan.android.goevent.modules.base.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer;
import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * What the app shows and does for each streaming service.
 */
public class AudioUtils {

    /**
     * The service's logo (design drawable "streaming_logo_qobuz" or "streaming_logo_deezer").
     */
    public static Drawable getStreamingServiceImageId(Context context, GOAudioConstants.AudioType type) {
        // Every type except Qobuz, including a Deezer playlist, gets the Deezer logo.
        String name = type == GOAudioConstants.AudioType.AudioTypeQobuz ? "streaming_logo_qobuz" : "streaming_logo_deezer";
        return GOImageManager.from(context).getDesignDrawable(name);
    }

    /**
     * A click connects to the service; the listener is told when the connection ends. Only Deezer
     * has a connection here.
     */
    public static View.OnClickListener getStreamingServiceListener(final Activity activity, final GOAudioConstants.AudioType type, final AudioServiceConnectionListener listener) {
        return view -> {
            if (type == GOAudioConstants.AudioType.AudioTypeDeezerPlaylist) {
                // The connection also asks for the "manage_library" permission.
                GODeezer.from(activity).connectToDeezerWithAdditionalPermissions(activity, listener, new String[]{"manage_library"});
            } else {
                // Other services have no connection here, so the listener hears an error right
                // away.
                listener.onError();
            }
        };
    }
}
