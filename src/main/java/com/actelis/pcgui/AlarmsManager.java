/*
 * Keeps one shared set of alarm objects, grouped under a string key per element, with the keys in
 * the order they first got alarms. addAlarms, removeAlarms, clearAlarms and removeAllAlarms change
 * the map while holding the instance lock, then tell every registered ChangeListener on the
 * calling thread after the lock is released. getAlarmCount and getAlarms read under the same lock
 * and return a sum or a new flattened list.
 */
package com.actelis.pcgui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The alarms of all open network elements, by element key, for the views that show alarms of
 * more than one element. Listeners hear of every change.
 */
public final class AlarmsManager {

    private static final AlarmsManager instance = new AlarmsManager();

    /**
     * A key never maps to an empty list, because removeAlarms drops a list once it empties.
     */
    private final Map<String, List<Object>> alarms = new LinkedHashMap<String, List<Object>>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    private AlarmsManager() {
    }

    public static AlarmsManager getInstance() {
        return instance;
    }

    public void addAlarms(String key, Collection<?> added) {
        if (key == null || added == null || added.isEmpty()) {
            return;
        }
        synchronized (this) {
            List<Object> list = alarms.get(key);
            if (list == null) {
                list = new ArrayList<Object>();
                alarms.put(key, list);
            }
            for (Object alarm : added) {
                // Alarms are compared with equals, so adding [a, b] to a list holding [a] leaves
                // [a, b]; listeners are told even when every alarm was already there.
                if (!list.contains(alarm)) {
                    list.add(alarm);
                }
            }
        }
        // Listeners run outside the lock, so the map is never locked while they work.
        fireChanged();
    }

    public void removeAlarms(String key, Collection<?> removed) {
        if (key == null || removed == null || removed.isEmpty()) {
            return;
        }
        synchronized (this) {
            List<Object> list = alarms.get(key);
            if (list == null) {
                return;
            }
            list.removeAll(removed);
            // Removing the emptied list keeps the rule that a key with no alarms is absent.
            if (list.isEmpty()) {
                alarms.remove(key);
            }
        }
        fireChanged();
    }

    /** Drops every alarm of one element. */
    public void clearAlarms(String key) {
        boolean changed;
        synchronized (this) {
            // Listeners are told only when the key had alarms.
            changed = key != null && alarms.remove(key) != null;
        }
        if (changed) {
            fireChanged();
        }
    }

    public void removeAllAlarms() {
        synchronized (this) {
            alarms.clear();
        }
        fireChanged();
    }

    public synchronized int getAlarmCount() {
        int count = 0;
        for (List<Object> list : alarms.values()) {
            count += list.size();
        }
        return count;
    }

    /** The alarms held now for all elements. */
    public synchronized List<Object> getAlarms() {
        List<Object> all = new ArrayList<Object>();
        for (List<Object> list : alarms.values()) {
            all.addAll(list);
        }
        return all;
    }

    public synchronized void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    private void fireChanged() {
        List<ChangeListener> copy;
        synchronized (this) {
            // Listeners are called from a copy, so one may be added during firing without
            // disturbing the loop.
            copy = new ArrayList<ChangeListener>(listeners);
        }
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener l : copy) {
            l.stateChanged(event);
        }
    }
}
