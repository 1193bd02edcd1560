package com.taldaTia.util;

import java.util.Arrays;

/**
 * Holds listeners of several types as class/listener pairs. getListenerList returns the pairs
 * flat, {class0, listener0, class1, listener1, ...}, oldest first; callers walk it from the end
 * and test each class. Adding or removing makes a new array, so an array already handed out can
 * be walked while other threads change the list.
 */
public class ListenerList
{
    private static final Object[] EMPTY = new Object[0];

    /**
     * The field is volatile so that readers without the lock see the latest array. A published
     * array is never changed.
     */
    private volatile Object[] list = EMPTY;

    public Object[] getListenerList()
    {
        return list;
    }

    /**
     * Adds the listener under the type; a null listener is ignored.
     * @throws IllegalArgumentException if the listener is not of the type
     */
    public synchronized void add(Class<?> type, Object listener)
    {
        if (listener == null)
        {
            return;
        }
        if (!type.isInstance(listener))
        {
            throw new IllegalArgumentException("Listener " + listener + " is not a " + type.getName());
        }
        // The new pair goes at the end, so the newest listeners sit nearest the end, where callers
        // start walking.
        Object[] tmp = Arrays.copyOf(list, list.length + 2);
        tmp[list.length] = type;
        tmp[list.length + 1] = listener;
        list = tmp;
    }

    /**
     * Removes the last pair of this type and listener, if any.
     */
    public synchronized void remove(Class<?> type, Object listener)
    {
        for (int i = list.length - 2; i >= 0; i -= 2)
        {
            // The type is compared by identity and the listener with equals. list[i + 1] is never
            // null, since add ignores null listeners.
            if (list[i] == type && list[i + 1].equals(listener))
            {
                Object[] tmp = new Object[list.length - 2];
                System.arraycopy(list, 0, tmp, 0, i);
                System.arraycopy(list, i + 2, tmp, i, list.length - i - 2);
                list = tmp;
                return;
            }
        }
    }

    public synchronized void removeAll()
    {
        // The shared EMPTY array has length zero, so there is nothing in it to change.
        list = EMPTY;
    }
}
