// Stand-in for the Gimbal (com.ralrelix.android) SDK: holds the place listeners and the current
// visits. Without beacon hardware, visits are reported through visitStarted/visitEnded (which a
// test or a location source calls); while Gimbal is started every listener is told.
package com.ralrelix.android;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();

    private final List<PlaceEventListener> listeners = new CopyOnWriteArrayList<PlaceEventListener>();
    private final List<Visit> currentVisits = new CopyOnWriteArrayList<Visit>();

    private PlaceManager() {}

    public static PlaceManager getInstance() { return INSTANCE; }

    public void addListener(PlaceEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) { listeners.remove(listener); }

    public List<Visit> currentVisits() { return new ArrayList<Visit>(currentVisits); }

    public void visitStarted(Visit visit) {
        if (!Gimbal.isStarted()) return;
        currentVisits.add(visit);
        for (PlaceEventListener l : listeners) l.onVisitStart(visit);
    }

    public void visitEnded(Visit visit) {
        if (!currentVisits.remove(visit)) return;
        visit.setDepartureTimeInMillis(System.currentTimeMillis());
        for (PlaceEventListener l : listeners) l.onVisitEnd(visit);
    }
}
