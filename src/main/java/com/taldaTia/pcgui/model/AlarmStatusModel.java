/*
 * Exposes the alarm list of one MetaLightPair to GUI listeners and relays alarm-list,
 * connection-status and agent-change events to them. setPair moves this model's alarm subscription
 * from the old pair to the new one and announces a list change for each. When the pair's CO is
 * logged in, the model also subscribes to the CO's HSL 1 and system parameters. agentChanged
 * re-fires events from those sources as agent changes (HSL) or as alarm-list changes (system
 * parameters), and every fire method scans one shared ListenerList for its own listener class.
 */
package com.taldaTia.pcgui.model;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.RTHSL;
import com.taldaTia.metalight.SystemParams;
import com.taldaTia.util.ListenerList;

public class AlarmStatusModel implements  AlarmsContainer,
    									  AlarmListListener,
    									  ConnectionStatusListener,
                                          AgentChangeListener
    									 
{
	//properties
	private ListenerList listenerList = new ListenerList();
	/**
	 * The pair whose alarms are reported; while it is null, getAlarmsCount returns 0 and
	 * getAlarmConditionAt returns null.
	 */
	private MetaLightPair metaLightPair;
		
	public AlarmStatusModel()
	{
	}
	
	/**
	 * Example: going from pair A to null removes this model from A, fires one event sourced at A,
	 * and afterwards getAlarmsCount returns 0.
	 */
	public void setPair(MetaLightPair newMetaLightPair)
	{
		if (metaLightPair != null)
		{
			metaLightPair.removeAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		
		metaLightPair = newMetaLightPair;
		
		if (metaLightPair != null)
		{
			metaLightPair.addAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));	
		}
		// Called even for a null pair; it does nothing then, because isCOAccessible returns false.
		addAgentChangedListeners();
	}
	
	private void addAgentChangedListeners()
	{
	  if(isCOAccessible())
	  {
	   // remove before add so the listener is never registered twice
	   ((IMetaLightNE)metaLightPair.getCO()).getIHSL(1).removeAgentChangeListener(this);
	   ((IMetaLightNE)metaLightPair.getCO()).getIHSL(1).addAgentChangeListener(this);
 	   
	    ((IMetaLightNE)metaLightPair.getCO()).getISystemParams().removeAgentChangeListener(this);
	    ((IMetaLightNE)metaLightPair.getCO()).getISystemParams().addAgentChangeListener(this);
	   
	    // Listeners receive an initial agent event for HSL 1 right after subscribing, so they can
	    // read its current state.
	    fireAgentChanged(new AgentChangeEvent(((IMetaLightNE)metaLightPair.getCO()).getIHSL(1)));
	  }
	}
	
	public void addAlarmListListener(AlarmListListener listener)
	{
	  listenerList.add(AlarmListListener.class,listener);
	}
	
	public void removeAlarmListListener(AlarmListListener listener)
	{
	  listenerList.remove(AlarmListListener.class,listener);
	}
	
	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class,listener);
	}

	public void removeConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class,listener);
	}
	
	public void addAgentChangeListener(AgentChangeListener listener) {
		listenerList.add(AgentChangeListener.class,listener);
	}

	public void removeAgentChangeListener(AgentChangeListener listener) {
		listenerList.remove(AgentChangeListener.class,listener);
	}
	

	public int getAlarmsCount()
	{
	  return metaLightPair==null?0:metaLightPair.getAlarmsCount();
	}

  
	public IAlarmCondition getAlarmConditionAt(int i)
	{
		return metaLightPair==null?null:metaLightPair.getAlarmConditionAt(i);
	}

  
	public void alarmListChanged(AlarmListEvent event)
	{
	  fireAlarmListChanged(event);
	}

  
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		// Re-registering here picks up the CO's HSL and system parameters once the CO is logged
		// in; the remove-then-add pattern keeps repeated calls from duplicating the subscription.
		addAgentChangedListeners();
		fireConnectionStatusChanged(event);
	}  
	
	public void agentChanged(AgentChangeEvent event)
	{
		// HSL changes pass through as agent changes; a system-parameter change is reported as an
		// alarm-list change of the current pair, and events from other sources are dropped.
		if(
			(event.getSource() instanceof COHSL) || 
			(event.getSource() instanceof RTHSL)
		)
			fireAgentChanged(event);
		else
			if(event.getSource() instanceof SystemParams)
				fireAlarmListChanged(new AlarmListEvent(metaLightPair));	
	}
	
	public boolean isCOAccessible()
	{
		if (metaLightPair==null)
			return false;

	    // Logged in is the only accessible state; a missing CO also counts as inaccessible.
	    return 	metaLightPair.getCO()==null?false:
	    		metaLightPair.getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	
	public boolean isRTAccessible()
	{
	    return false;
	}
	
	public boolean isHSLUp()
	{
		// Checking access first guards the getCO call against a null pair or a null CO.
		if(isCOAccessible())
			return (metaLightPair.getCO().getIHSL(1).isUp());
		else
			return false;
	}
	
	public MetaLightPair getPair() 
	{
	  return metaLightPair;
	}
	
	private void fireAlarmListChanged(AlarmListEvent event)
	{
		// The array alternates listener class and listener, so with three registrations (length 6)
		// i visits 4, 2 and 0, and the entry at i+1 is the listener registered under the class at
		// i.
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i] == AlarmListListener.class) 
			{
				((AlarmListListener)listeners[i+1]).alarmListChanged(event);
			}
		}
	}	

	private void fireConnectionStatusChanged(ConnectionStatusEvent event)
	{
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i] == ConnectionStatusListener.class) 
			{
				((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
			}
		}
	}
	
	private void fireAgentChanged(AgentChangeEvent event) 
	{
		 Object[] listeners = listenerList.getListenerList();  
		  for (int i = listeners.length-2; i>=0; i-=2) { 
		    if (listeners[i] == AgentChangeListener.class) { 
		    	((AgentChangeListener)listeners[i+1]).agentChanged(event); 
		    } 
		  }  
	}  

	void destroy()
	{
		
	}

}
