// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): an event sent through MobileCore.dispatchEvent.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a name, type, source and read-only data map built through Builder; unlike the SDK's Event,
 * it carries no unique identifier or timestamp.
 */
public final class Event {
    private final String name;
    private final String type;
    private final String source;
    private final Map<String, Object> eventData;

    private Event(String name, String type, String source, Map<String, Object> eventData) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.eventData = eventData;
    }

    public String getName() { return name; }

    public String getType() { return type; }

    public String getSource() { return source; }

    public Map<String, Object> getEventData() { return eventData; }

    @Override
    public String toString() { return name + " " + type + " " + source + " " + eventData; }

    public static final class Builder {
        private final String name;
        private final String type;
        private final String source;
        private Map<String, Object> data = Collections.emptyMap();

        public Builder(String name, String type, String source) {
            this.name = name;
            this.type = type;
            this.source = source;
        }

        public Builder setEventData(Map<String, ?> data) {
            this.data = data == null ? Collections.<String, Object>emptyMap() : new HashMap<String, Object>(data);
            return this;
        }

        public Event build() { return new Event(name, type, source, Collections.unmodifiableMap(data)); }
    }
}
