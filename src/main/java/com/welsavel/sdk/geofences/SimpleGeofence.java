/*
 * Holds one circular geofence, with its id, centre, radius, expiration, transition type and a
 * distance used only for ordering. It can be built from explicit values or from a GeofenceItem.
 * toGeofence turns it into a Play Services Geofence, isValid checks coordinates, radius and id,
 * and compareTo sorts fences by distance.
 */
package com.welsavel.sdk.geofences;

import android.support.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.welsavel.sdk.geofences.request.GeofenceItem;

public class SimpleGeofence implements Comparable<SimpleGeofence>
{
    private final String fenceId;
    private final double latitude;
    private final double longitude;
    private final double distance;
    private final float radius;
    private long expirationDuration;
    private int transitionType;

    public SimpleGeofence(String fenceId,
                          double latitude,
                          double longitude,
                          double distance,
                          float radius,
                          long expiration,
                          int transition)
    {
        this.fenceId = fenceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.radius = radius;
        this.expirationDuration = expiration;
        this.transitionType = transition;
    }

    /**
     * The -999.00 fallback given to safeDoubleValueOf lies outside the ranges isValid accepts, so
     * such a fence is reported invalid. Expiration is -1 and the transition is always enter.
     */
    public SimpleGeofence(GeofenceItem geofenceItem)
    {
        this.fenceId = String.valueOf(geofenceItem.getFenceId());
        this.latitude = GeofenceUtils.safeDoubleValueOf(geofenceItem.getLatitude(), -999.00);
        this.longitude = GeofenceUtils.safeDoubleValueOf(geofenceItem.getLongitude(), -999.00);
        this.radius = geofenceItem.getFenceRadius();
        this.expirationDuration = -1L;
        this.distance = geofenceItem.getDistance();
        this.transitionType = Geofence.GEOFENCE_TRANSITION_ENTER;
    }

    public String getId()
    {
        return fenceId;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public double getDistance()
    {
        return distance;
    }

    public float getRadius()
    {
        return radius;
    }

    public long getExpirationDuration()
    {
        return expirationDuration;
    }

    public int getTransitionType()
    {
        return transitionType;
    }

    /**
     * Distance is not part of the built Geofence; it only affects sorting.
     */
    public Geofence toGeofence()
    {
        return new Geofence.Builder()
                .setRequestId(getId())
                .setTransitionTypes(transitionType)
                .setCircularRegion(
                        getLatitude(),
                        getLongitude(),
                        getRadius())
                .setExpirationDuration(expirationDuration)
                .build();
    }

    /**
     * Checks run in order and the first failure decides. For example, latitude 91 fails, radius
     * 0.5 fails, and an empty id fails.
     */
    public final boolean isValid()
    {
        boolean isValid = true;

        if (this.latitude > 90 || this.latitude < -90)
        {
            isValid = false;
        }
        else if (this.longitude > 180 || this.longitude < -180)
        {
            isValid = false;
        }
        else if (this.radius < 1)
        {
            isValid = false;
        }
        else if (this.fenceId == null || this.fenceId.length() < 1)
        {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Sorts by ascending distance. For example, 120.0 compared with 80.5 gives a difference of
     * 39.5 and returns 1. Equal distances, or a NaN difference, return 0.
     */
    @Override
    public int compareTo(@NonNull SimpleGeofence simpleGeofence)
    {
        double diff = getDistance() - simpleGeofence.getDistance();
        if(diff < 0.0)
        {
            return -1;
        }
        else if(diff > 0.0)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
