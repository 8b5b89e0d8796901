// Stand-in for the Gimbal (com.ralrelix.android) SDK: told when a place visit starts or ends.
package com.ralrelix.android;

public abstract class PlaceEventListener {
    public void onVisitStart(Visit visit) {}

    public void onVisitEnd(Visit visit) {}
}
