package com.taldaTia.util;

import java.util.ArrayList;

public class Queue extends ArrayList
{
	public synchronized void clear()
	{
		super.clear();
	}
	
	public synchronized void put( Object o )
	{
		add( o );
		// One object wakes one waiting consumer.
		notify();
	}
	
	public synchronized void put( Object[] objs )
	{
		// One waiting consumer is woken per object added, as put( Object ) does.
		for( int i = 0; i < objs.length; i++ )
		{
			add( objs[i] );
			notify();
		}
	}
	
	public synchronized Object get()
	{
		return get( 0 );
	}
	
	/**
	 * A timeout of 0 waits with no limit, so get() blocks until something arrives; returns null on
	 * interrupt or when still empty after the wait.
	 */
	public synchronized Object get( int timeout )
	{
		try
		{
			if( size() == 0 )
				wait( timeout );
		}
		catch( InterruptedException e )
		{
			return null;
		}
		
		if( size() == 0 )
			return null;
		
		return remove( 0 );
	}

	public Object peek(int pos)
	{
		return super.get(pos);
	}
	
	public boolean isEmpty()
	{
		return size()==0;
	}
	
	public synchronized Object[] getMany()
	{
		try
		{
			while( size() == 0 )
				wait();
		}
		catch( InterruptedException e )
		{
			return null;
		}
		Object[] objs = toArray();
		clear();
		return objs;
	}
	
	public synchronized Object[] getMany( int timeout )
	{
		try
		{
			// Waits once, as get( int ) does; still empty after the timeout gives an empty array.
			if( size() == 0 )
				wait( timeout );
		}
		catch( InterruptedException e )
		{
			return null;
		}
		Object[] objs = toArray();
		clear();
		return objs;
	}
}
