package com.actelis.pcgui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the open network elements by key (host or serial port), in the order they were
 * added.
 */
public final class NeMng {

    private static final NeMng instance = new NeMng();

    /**
     * Insertion order is kept, and putting an existing key keeps that key's place.
     */
    private final Map<String, NetworkElement> elements = new LinkedHashMap<String, NetworkElement>();

    private NeMng() {
    }

    public static NeMng getInstance() {
        return instance;
    }

    /** The element with this key, or null; a null key finds nothing. */
    public synchronized NetworkElement getNe(String key) {
        if (key == null) {
            return null;
        }
        return elements.get(key.trim());
    }

    public synchronized void addNe(NetworkElement ne) {
        // An element with the same key replaces the earlier one in its old place.
        elements.put(ne.getKey(), ne);
    }

    public synchronized void removeNe(String key) {
        elements.remove(key);
    }

    /** The element whose logged-in TID is tid (case ignored), or null. */
    public synchronized NetworkElement getNeByTID(String tid) {
        if (tid == null) {
            return null;
        }
        for (NetworkElement ne : elements.values()) {
            // Elements with no TID report "", so an empty tid matches the first of them.
            if (tid.equalsIgnoreCase(ne.getTid())) {
                return ne;
            }
        }
        return null;
    }

    public synchronized List<NetworkElement> getAll() {
        // A copy, so callers can iterate it without the lock.
        return new ArrayList<NetworkElement>(elements.values());
    }

    /** Moves an element to a new key, e.g. after its IP address changed. */
    public synchronized void rekey(String oldKey, NetworkElement ne) {
        // Put again after the remove, so the element moves to the end of the order. ne must
        // already carry the new key (setKey).
        elements.remove(oldKey);
        elements.put(ne.getKey(), ne);
    }
}
