package com.taldaTia.tl1;

import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.util.Queue;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.mlenum.Command;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;

import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This is the TL1 Autonomous Dispatcher. It dispatches incoming TL1 autonomous
 * updates to all currently registered clients.<br>
 * When an autonomous is received it is notified to all registerd clients by
 * calling the <code>notifyNewAutonomous</code> method defined in the
 * <code>AutonomousClient</code> interface. <br>
 */

public class AutonomousDispatcher {

    /**
     * Cycles 0 to 999 on each putOnQueue call; it is static, so it is shared by every dispatcher
     * instance.
     */
    private static int autocount = -1;
    /**
     * Only TL1Autonomous objects are refused once the queue holds this many; the string stop flag
     * is always queued.
     */
    private static final int MAX_QUEUE_SIZE = 500;

    /**
     * List of the registered clients
     */
    private ListenerList listenerList;
    private Vector emsListenerList;
    private AgentEntity logicAgent = null;

    private Queue queue;
    private Queue emsQueue;
    private Object updateQueueLock = new Object();
    private Dispatcher dispatcher;

    /**
     * Creates a new AutonomousDispatcher.
     */
    public AutonomousDispatcher() {
        // This queue feeds the Swing iteration; the EMS dispatcher thread reads a queue of its own.
        queue = new Queue();
        listenerList = new ListenerList();
    }

    /**
     * Must run before addEmsClient or deleteEmsClient, which would otherwise hit a null list, and
     * before stopDispatcherPolling.
     */
    public void startDispatcherPolling() {
        // create the EMS client list and start the dispatcher thread
        emsListenerList = new Vector();
        emsQueue = new Queue();
        // The constructor starts the thread at once.
        dispatcher = new Dispatcher();
    }

    /**
     * Blocks until the dispatcher thread leaves its loop; calling it before startDispatcherPolling
     * hits a null dispatcher.
     */
    public void stopDispatcherPolling() {
        // terminate the dispatcher thread
        dispatcher.stop();
    }

    /**
     * Adds a client to the list of clients
     */
    public void addClient(com.taldaTia.tl1.AutonomousClient c) {
        // Stored as a type and listener pair, which is why dispatch walks the array two slots at a
        // time.
        listenerList.add(com.taldaTia.tl1.AutonomousClient.class, c);
    }

    /**
     * Removes a client from the list of clients
     */
    public void deleteClient(com.taldaTia.tl1.AutonomousClient c) {
        listenerList.remove(com.taldaTia.tl1.AutonomousClient.class, c);
    }

    public void addEmsClient(com.taldaTia.tl1.AutonomousClient c) {
        emsListenerList.add(c);
    }

    public void deleteEmsClient(com.taldaTia.tl1.AutonomousClient c) {
        emsListenerList.remove(c);
    }

    /**
     * Synchronized so the queueing thread sees the agent set by another thread.
     */
    public synchronized void setLogicAgent(AgentEntity logicAgent) {
        this.logicAgent = logicAgent;
    }

    private synchronized AgentEntity getLogicAgent() {
        return logicAgent;
    }

    /**
     * With no logic agent set, every DBCHG report is kept.
     */
    private boolean shouldAcceptTL1Autonomous(TL1Autonomous auto) {
        if (getLogicAgent() == null)
            return true;

        return getLogicAgent().shouldAcceptTL1Autonomous(auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString());
    }

    /**
     * Order matters: the full-queue check drops a report before the filter and the merge run, so a
     * report that could have replaced a queued one is still lost when the queue is full.
     */
    public void putOnQueue(Object o) {

        // Pre-increment then wrap, e.g. 999 becomes 1000 and is reset to 0. Not under the lock, so
        // concurrent callers may skip or repeat a count.
        autocount = ++autocount >= 1000 ? 0 : autocount;

        synchronized (updateQueueLock) {
            // if the queue is full, dump the incoming report
            if (o instanceof TL1Autonomous && queue.size() >= MAX_QUEUE_SIZE) {
                System.out.println(new Date(System.currentTimeMillis())
                                           + ":      Autonomous queue is full - msg dumped: "
                                           + ((TL1Autonomous)o).getLine().toString());
                return;
            }

            // drop dbchg reports that the logic agent does not accept
            if (o instanceof TL1Autonomous
                && ((TL1Autonomous)o).getReport() == AutonomousReport.DBCHG
                && !shouldAcceptTL1Autonomous((TL1Autonomous)o)) {
                return;
            }

            // while the dispatcher thread runs, the EMS clients get every report
            if (dispatcher != null && dispatcher.t != null)
                emsQueue.put(o);

            // if this report is redundant, replace the queued one with it
            if (o instanceof TL1Autonomous
                && ((TL1Autonomous)o).getReport() == AutonomousReport.DBCHG) {

                // Only the first matching queued DBCHG is replaced; the new report takes its queue
                // position, so the queue does not grow.
                for (int i = 0; i < queue.size(); i++) {
                    Object auto = queue.peek(i);
                    if (auto instanceof TL1Autonomous
                        && ((TL1Autonomous)auto).getReport() == AutonomousReport.DBCHG
                        && isRedundantInfo((TL1Autonomous)o, (TL1Autonomous)auto)) {
                        queue.set(i, o);
                        return;
                    }
                }
            }

            queue.put(o);
        }
    }

    /**
     * Handles at most 5 reports per call, on the Swing thread, and waits for them to finish. The
     * bound is read from queue.size() on every pass, so it can shrink while the loop runs.
     */
    public void doAutonomousDispatchIteration() {

        // Get the listeners
        final Object[] listeners = listenerList.getListenerList();
        // For each registered client
        try {
            // Checked exceptions from invokeAndWait, such as an interrupt, go to ExcHandler and
            // leave the rest of the batch unhandled.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {

                    for (int j = 0; j < Math.min(5, queue.size()); j++) {
                        TL1Autonomous
                            auto = null;

                        // The lock is held only for the removal; listeners are called outside it,
                        // so putOnQueue is not blocked while they run.
                        synchronized (updateQueueLock) {
                            Object o;
                            // Checked and removed under the queue's own lock.
                            synchronized (queue) {
                                if (queue.isEmpty())
                                    break;
                                o = queue.remove(0);
                            }
                            // Only reports are handled here; anything else is put back.
                            if (!(o instanceof TL1Autonomous)) {
                                queue.put(o);
                                break;
                            }
                            auto = (TL1Autonomous) o;
                        }

                        // Walked from the end, so listeners added last are notified first.
                        for (int i = listeners.length - 2;
                             i >= 0; i -= 2) {
                            // If the listener is an autonomous client
                            if (listeners[i] == com.taldaTia.tl1.AutonomousClient.class) {
                                // One failing client is logged and skipped so the others still get
                                // the report.
                                try {
                                    // notify the client
                                    if (((com.taldaTia.tl1.AutonomousClient)
                                        listeners[i + 1]).accept(auto)) {
                                    	((com.taldaTia.tl1.AutonomousClient) listeners[i + 1])
                                            .notifyNewAutonomous(
                                                auto);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }//end of catch
    }

    /**
     * Two DBCHG reports count as redundant only if both AID lists are non-empty and equal ignoring
     * case, both have the same SID, and both agree on being connection-related and on being
     * clock-related.
     */
    private boolean isRedundantInfo(TL1Autonomous newAuto, TL1Autonomous oldAuto) {
        String aid2 = (String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        String aid1 = (String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        // With a missing or empty AID list a report never merges, so it is always queued as a
        // separate entry.
        if (aid1 == null || aid2 == null || aid1.equals("") || aid2.equals("")) {
            return false;
        }
        // ignore case differences between the two strings
        if (aid1.equalsIgnoreCase(aid2) && newAuto.getSid().equals(oldAuto.getSid()) ) {
            if ( Command.isConnectionRelatedCommand((String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)) !=
            		Command.isConnectionRelatedCommand((String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)) ) {
            	return false;
            }
            else if ( Command.isClkRelatedCommand((String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)) !=
            		Command.isClkRelatedCommand((String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)) ) {
            	return false;
            } else {
            	return true;
            }
        } return false;
    }

    /**
     * Static, so thread names stay distinct across dispatchers, e.g. AutonomousDispatcher-0 then
     * -1.
     */
    private static int IDX = 0;

    private class Dispatcher implements Runnable {
        Thread t;
        private boolean stopRequested = false;
        private Object stopLock = new Object();

        Dispatcher() {
            t = new Thread(this, "AutonomousDispatcher-" + (IDX++));
            t.start();
        }

        /**
         * The new thread gets no explicit name, unlike the one the constructor starts.
         */
        void restart() {
            stop();
            stopRequested = false;
            t = new Thread(this);
            t.start();
        }

        /**
         * Handshake: set the flag, then queue a string to wake the blocked get(), then wait until
         * run() calls notify.
         */
        void stop() {

            // A second stop after a finished one returns at once.
            if (t == null)
                return; // dispatcher had stopped before.

            synchronized (stopLock) {
                stopRequested = true;
                // Goes through put directly, not putOnQueue, so it skips the size limit.
                emsQueue.put("Stop flag");
                try {
                    stopLock.wait();
                    t = null;
                } catch (InterruptedException e) {
                    t = null;
                    throw new InternalSoftwareException(
                        "Failure in stoping autonomous dispatcher");
                }
            }
        }

        /**
         * Dispatcher main listening loop. Listens to incomming autonomous in a
         * separate thread.
         */
        public void run() {

            // The flag is read without a lock; the string put by stop() wakes get() so the flag is
            // checked again.
            while (!stopRequested) {
                // Blocking , waits until event occurs.
                Object o = emsQueue.get();

                // Only the stop flag is a String; it is skipped and carries no report.
                if (o instanceof String)
                    continue;

                TL1Autonomous auto = (TL1Autonomous)o;
                for (int i = 0; i < emsListenerList.size(); i++) {
                    try {
                        if (((com.taldaTia.tl1.AutonomousClient)emsListenerList.elementAt(i)).accept(auto))
                        	((com.taldaTia.tl1.AutonomousClient)emsListenerList.elementAt(i)).notifyNewAutonomous(auto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // stop() holds stopLock while it queues the flag and waits, and wait() releases the
            // lock, so this notify can only run once stop() is already waiting.
            synchronized (stopLock) {
                stopLock.notify();
            }
        } // end run().

    } // end of Dispatcher

}
