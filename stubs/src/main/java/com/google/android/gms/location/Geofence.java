// Stand-in for Google Play services Location: a circular geofence.
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private int transitionTypes;
        private double latitude;
        private double longitude;
        private float radius;
        /**
         * The default is NEVER_EXPIRE, so build accepts a geofence with no expiration set, whereas
         * the Play services builder throws.
         */
        private long expirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            expirationDuration = millis;
            return this;
        }

        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (transitionTypes == 0) throw new IllegalArgumentException("Transitions types not set.");
            if (radius <= 0) throw new IllegalArgumentException("Geofence region not set.");
            final String id = requestId;
            return new Geofence() {
                @Override
                public String getRequestId() { return id; }

                @Override
                public String toString() {
                    return "Geofence[" + id + " " + latitude + "," + longitude + " r=" + radius + " t=" + transitionTypes + " exp=" + expirationDuration + "]";
                }
            };
        }
    }
}
