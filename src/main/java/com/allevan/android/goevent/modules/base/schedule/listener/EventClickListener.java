/*
 * Callbacks the event detail screen's binding calls for the favorite toggle and the share button.
 */
package com.allevan.android.goevent.modules.base.schedule.listener;

import android.content.Context;

import com.allevan.android.goevent.goframework.model.Event;

/**
 * Clicks on an event's detail screen.
 */
public interface EventClickListener {
    void onEventFavoriteToggle(Context context, Event event);

    void onEventShare(Context context, Event event);
}
