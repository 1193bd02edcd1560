package com.taldaTia.util;

import static org.junit.Assert.assertEquals;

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
}
