package com.welsavel.sdk.config;

import android.location.Location;

/**
 * Representation of a location provider event that occurs over the course
 * of a location provider's lifecycle, when retrieving location information.
 */
public class LocationProviderEvent {

    /**
     * Representation of all currently available location request events
     * that can be triggered during the course of a location request.
     */
    public enum Type {
        /**
         * Represents an event in which the client is connecting.
         */
        PROVIDER_CONNECTING,
        /**
         * Represents an event in which the client failed to connect.
         */
        PROVIDER_CONNECTION_FAILED,
        /**
         * Represents an event in which the client has connected.
         */
        PROVIDER_CONNECTED,
        /**
         * Represents an event in which the client's connection was suspended.
         */
        PROVIDER_CONNECTION_SUSPENDED,
        /**
         * Represents an event in which the Location Provider is unavailable.
         */
        PROVIDER_UNAVAILABLE,
        /**
         * Represents an event in which the client is disconnected.
         */
        PROVIDER_DISCONNECTED,
        /**
         * Represents an event in which the client has
         * received the last known location.
         */
        LAST_KNOWN_LOCATION,
        /**
         * Represents an event in which the location has changed.
         */
        LOCATION_CHANGED,
        /**
         * Event signifying a force request of the location.
         */
        FORCE_REQUESTING_LOCATION,
        /**
         * Represents an event in which the location is being requested.
         */
        REQUESTING_LOCATION,
        /**
         * Represents an event in which the client timed out on retrieving
         * the location.
         */
        LOCATION_REQUEST_TIMEOUT,
        /**
         * Represents an event in which the app lacks the location permission
         * and has requested permission from the user.
         */
        LOCATION_PERMISSION_REQUEST,
        /**
         * Represents an event in which the app has been granted the location
         * permission by the user.
         */
        LOCATION_PERMISSION_GRANTED,
        /**
         * Represents an event in which the app has been denied the location
         * permission by the user.
         */
        LOCATION_PERMISSION_DENIED
    }

    //The underlying event indicator.
    private Type eventType;
    /**
     * The setters below are package-private, so code outside this package can only read an event.
     * Fields the builder never set keep their defaults: null location and message, error code 0
     * and no resolution.
     */
    private Location location;
    private String errorMessage;
    private int errorCode;
    private boolean hasResolution;

    private LocationProviderEvent(final Type type) {
        this.eventType = type;
    }

    /**
     * Retrieves the event type.
     *
     * @return event type
     */
    public Type getEventType() {
        return this.eventType;
    }

    /**
     * Retrieves the error code.
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Retrieves the location.
     *
     * @return location possibly null
     */
    public Location getLocation() {
        return location;
    }

    void setLocation(final Location location) {
        this.location = location;
    }

    /**
     * Retrieves the error message.
     *
     * @return error message possibly null
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Instructs whether or not the error of this event has a resolution.
     *
     * @return true if we have a resolution for this event.
     */
    public boolean hasResolution() {
        return hasResolution;
    }

    void setHasResolution(final boolean hasResolution) {
        this.hasResolution = hasResolution;
    }

    /**
     * Each create() builds a new event from the builder's current values, so one builder can
     * produce several events. Later builder changes do not alter events already created, though
     * the Location object itself is shared, not copied.
     */
    public static class Builder {

        //The underlying event indicator.
        private Type eventType;
        private Location location;
        private String errorMessage;
        private int errorCode;
        private boolean hasResolution;

        /**
         * The type is stored as given; a null type is not rejected.
         */
        public Builder(final Type type) {
            this.eventType = type;
        }

        public Builder location(final Location location) {
            this.location = location;
            return this;
        }

        public Builder hasResolution(final boolean hasResolution) {
            this.hasResolution = hasResolution;
            return this;
        }

        public Builder errorCode(final int code) {
            this.errorCode = code;
            return this;
        }

        public Builder errorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * Copies every builder field onto the new event. A field added to both classes must also
         * be copied here, or it stays at its default.
         */
        public LocationProviderEvent create() {
            final LocationProviderEvent event = new LocationProviderEvent(this.eventType);
            event.setErrorCode(this.errorCode);
            event.setErrorMessage(this.errorMessage);
            event.setHasResolution(this.hasResolution);
            event.setLocation(this.location);
            return event;
        }
    }

}
