// Stand-in for the Gimbal (com.ralrelix.android) SDK: a visit to a place (arrival, and departure once it ends).
package com.ralrelix.android;

public class Visit {
    private final Place place;
    private final long arrivalTimeInMillis;
    private long departureTimeInMillis;

    public Visit(Place place, long arrivalTimeInMillis) {
        this.place = place;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
    }

    public Place getPlace() { return place; }

    public long getArrivalTimeInMillis() { return arrivalTimeInMillis; }

    public long getDepartureTimeInMillis() { return departureTimeInMillis; }

    void setDepartureTimeInMillis(long time) { departureTimeInMillis = time; }
}
