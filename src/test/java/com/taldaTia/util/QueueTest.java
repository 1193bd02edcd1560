/*
 * Tests that Queue.getMany returns an empty array after its timeout on an empty queue, and that a
 * single put of an array releases two blocked get callers.
 */
package com.taldaTia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class QueueTest
{
    @Test(timeout = 5000)
    public void getManyReturnsWhenItsTimeoutPassesOnAnEmptyQueue()
    {
        Queue q = new Queue();
        assertEquals(0, q.getMany(100).length);
        q.put("a");
        q.put("b");
        assertEquals(2, q.getMany(100).length);
    }

    @Test(timeout = 5000)
    public void aBatchPutWakesAConsumerForEachObject() throws Exception
    {
        final Queue q = new Queue();
        final Object[] got = new Object[2];
        Thread[] consumers = new Thread[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            consumers[i] = new Thread(() -> got[n] = q.get());
            consumers[i].start();
        }
        // Waits until both consumers are WAITING inside get, so that the put comes after they
        // block.
        for (Thread t : consumers)
            while (t.getState() != Thread.State.WAITING)
                Thread.sleep(10);
        q.put(new Object[] {"a", "b"});
        // The join is bounded to 1 s, so a consumer that was never woken leaves a null slot and
        // the test fails instead of hanging.
        for (Thread t : consumers)
            t.join(1000);
        assertNotNull(got[0]);
        assertNotNull(got[1]);
    }
}
