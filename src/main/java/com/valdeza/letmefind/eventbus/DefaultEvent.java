/*
 * Message posted to the default EventBus: a BusEvent code plus an optional payload, such as the
 * Area sent with AREA_CLICKED. The one-argument constructor leaves the payload null.
 */
package com.valdeza.letmefind.eventbus;

import android.support.annotation.Nullable;

public class DefaultEvent {
    public Object customObject;
    public @BusEvent.Event int eventType;

    public DefaultEvent(@BusEvent.Event int eventType, @Nullable Object customObject) {
        this.eventType = eventType;
        this.customObject = customObject;
    }

    public DefaultEvent(@BusEvent.Event int eventType) {
        this.eventType = eventType;
    }
}
