package com.taldaTia.metalight;

import com.actelis.metalight.RefreshHandler;
import com.actelis.pcgui.ProcessWindow;
import com.taldaTia.util.MemoryLogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Worker thread that runs queued tasks and the current refresh handler.
 * It wakes up when a task is queued and, through a helper thread, every 1.5 seconds.
 */
public class TL1Worker extends Thread {
    /**
     * Pending tasks in FIFO order; invokeLaterAsFirst inserts at the front.
     */
    private ArrayList tasks = new ArrayList();
    /**
     * Maps a task queued by invokeAndWait to the object its caller waits on.
     */
    private HashMap monitors = new HashMap();
    private RefreshHandler handler;
    
    private Thread wakeUpThread;
    
    private boolean continueWorking = true;
    
    public TL1Worker() {
        super("TL1WorkerThread");
        // Periodic notify, so run() also wakes every 1.5 s with an empty queue and the refresh
        // handler keeps running.
        wakeUpThread = new Thread() {
            public void run() {
                while (continueWorking) {
                    try { sleep(1500); } catch (Exception exc) { }
                    // getInstance() is used because inside this anonymous Thread "this" is the
                    // helper, not the worker.
                    synchronized (getInstance()) {
                        getInstance().notify();
                    }
                }
            }
        };
        wakeUpThread.start();
        start();
    }

    /**
     * On each wake-up runs at most one queued task and then the refresh handler,
     * until stopWorking is called.
     */
    public void run() {
        // Counts successful refreshes; every 200th triggers a memory status dump.
        int count = 0;
        
        while (continueWorking) {
            Runnable task = null;
            RefreshHandler handler = null;
            
            synchronized (this) {
                // Each wake-up takes at most one task; a notify sent while the worker is busy is
                // not kept, so remaining tasks wait for the next wake-up, at most about 1.5 s
                // later.
                try { wait(); } catch (Exception exc) {}
                if (tasks.size() != 0) task = (Runnable) tasks.remove(0);
                // The handler is copied under the lock so it can be called without holding it.
                if (this.handler != null) handler = this.handler;
            }
            
            if (task != null) {
                try {
                    task.run();
                } catch (final Throwable thr) {
                    // rethrow on the event dispatch thread so this thread keeps running
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (thr instanceof RuntimeException)
                                throw (RuntimeException) thr;
                            if (thr instanceof Error)
                                throw (Error) thr;
                            thr.printStackTrace();
                        }
                    });
                } finally {
                    // In finally so an invokeAndWait caller is released even when the task threw.
                    Object monitor = null;
                    synchronized (this) {
                        monitor = monitors.get(task);
                    }
                    if (monitor != null) {
                        synchronized (monitor) {
                            ((boolean[]) monitor)[0] = true;
                            monitor.notify();
                        }
                    }
                }
            }
            
            if (handler != null) {
                try {
                    handler.doRefreshHandle();
                    count++;
                    if (count % 200 == 0)
                        MemoryLogWriter.dumpMemoryStatus();
                } catch (final Throwable thr) {
                    // rethrow on the event dispatch thread so this thread keeps running
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (thr instanceof RuntimeException)
                                throw (RuntimeException) thr;
                            if (thr instanceof Error)
                                throw (Error) thr;
                            thr.printStackTrace();
                        }
                    });
                }
            }
        }
    }
    
    public void setRefreshHandler(RefreshHandler newHandler) {
        synchronized (this) {
            handler = newHandler;
        }
    }
    
    /**
     * Queues the task to run once in this thread.
     * @param task runnable task to be invoked once.
     */
    public void invokeLater(Runnable task) {
        synchronized(this) {
            tasks.add(task);
            notify();
        }
    }
    
    /**
     * Puts the task at the head of the queue so it runs before tasks already waiting.
     */
    public void invokeLaterAsFirst(Runnable task) {
        synchronized(this) {
            tasks.add(0, task);
            notify();
        }
    }
    
    
    
    /**
     * Queues the task to run once in this thread and waits until it has finished.
     * @param task runnable task to be invoked once.
     */
    public void invokeAndWait(Runnable task) {
        // The caller blocks on a private monitor that run() notifies after the task finishes.
        boolean[] monitor = new boolean[1];
        synchronized(this) {
            tasks.add(task);
            monitors.put(task, monitor);
            notify();
        }
        synchronized (monitor) {
            try { while (!monitor[0]) monitor.wait(); } catch (Exception exc) {}
        }
    }
    
    public void removeAllTasks() {
        synchronized(this) {
            for (Iterator it = monitors.values().iterator(); it.hasNext();) {
                boolean[] monitor = (boolean[]) it.next();
                synchronized (monitor) {
                    monitor[0] = true;
                    monitor.notify();
                }
            }
            tasks.clear();
            monitors.clear();
            ProcessWindow.stop();
        }
    }
    
    public void stopWorking() {
        synchronized(this) {
            // Clears pending tasks first; the loop ends after its current wake-up, once
            // continueWorking is false.
            removeAllTasks();
            continueWorking = false;
        }
    }
    
    /**
     * True only when called from this worker thread itself.
     */
    public boolean isTL1WorkerThread() {
        return (Thread.currentThread().equals(this));
    }
    
    private TL1Worker getInstance() {return this;}
}
