/*
 * Renders the registry state as text. The int ids of every IdEntry and the values of every
 * ValueEntry are collected into two lists, and their toString() forms are passed with a space to
 * androidx.compose.animation.core.a.D.
 */
package org.nortatec;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StateDump {

    @Override
    public final String toString() {
        Iterable idEntries = (List) EntryRegistry.idEntries.getValue();
        ArrayList ids = new ArrayList<>(CollectionsKt.r(idEntries, 10));
        for (IdEntry entry : (Iterable<IdEntry>) idEntries) {
            ids.add(Integer.valueOf(entry.id));
        }
        String idsText = ids.toString();
        Iterable valueEntries = (List) EntryRegistry.valueEntries.getValue();
        ArrayList values = new ArrayList<>(CollectionsKt.r(valueEntries, 10));
        for (ValueEntry entry : (Iterable<ValueEntry>) valueEntries) {
            values.add(entry.value);
        }
        return androidx.compose.animation.core.a.D(idsText, " ", values.toString());
    }

}
