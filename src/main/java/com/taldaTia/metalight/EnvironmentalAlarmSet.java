/*
 * Keeps the environmental-alarm entities of one network element in a fixed array, with the CO
 * inputs first and the CPE inputs second, each group present only when the product supports it. It
 * also keeps a flat list of the active alarm conditions on those entities. The list is rebuilt by
 * refresh, which sends TL1 retrieve commands off the event dispatch thread and applies the replies
 * on it, and is changed one condition at a time by the autonomous client registered in the
 * constructor. After any change, the overall status is recomputed, alarm-list listeners are
 * notified and entity events are managed. The count, index and status queries filter the list by
 * AID prefix or by exact AID.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.metalight.AlarmStatus;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.pcgui.AlarmsManager;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class EnvironmentalAlarmSet extends AgentEntity implements AlarmsContainer
{
	/**
	 * Layout is EC1..ECn followed by ECCPE1..ECCPEm, and the length comes from
	 * calculateNumOfEnvAlarm.
	 */
	private EnvironmentalAlarm [] entities;
	/**
	 * Active conditions. refreshAllAlarms replaces the whole list, and updateAlarms adds or
	 * removes single conditions.
	 */
	private ArrayList <IAlarmCondition> alarms = new ArrayList <IAlarmCondition> ();
	/**
	 * Set by refreshAllAlarms or updateAlarms and cleared only in manageAlarmEvents, after
	 * listeners have been notified.
	 */
	private boolean alarmsChanged;
	/**
	 * Status of the most severe condition across all alarms. It stays null until changeAlarmStatus
	 * first runs.
	 */
	private AlarmStatus lastStatus;
	/**
	 * Kept so that destroy can deregister the same client from the dispatcher.
	 */
	AutonomousClient auto_client;
	
	public EnvironmentalAlarmSet (final MetaLightNE ne)
	{
		super (ne);
		
		// One index serves both loops, so CPE entries follow CO entries. With 4 CO and 2 CPE
		// inputs, EC1..EC4 fill slots 0..3 and ECCPE1..ECCPE2 fill slots 4..5.
		int index = 0;
		
		// The size must agree with the two loops below, which test the same two support items. If
		// they disagree, the loops either run past the end of the array or leave trailing nulls.
		entities = new EnvironmentalAlarm [calculateNumOfEnvAlarm(ne)];
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO))
			for (int i = 0; i < ne.getEnvAlarmCount (); i++)
				entities [index++] = new EnvironmentalAlarm (EnvAlmAid.EC(i + 1), ne);
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE))
			for (int i = 0; i < ne.getCPECount (); i++)
				entities [index++] = new EnvironmentalAlarm (EnvAlmAid.ECCPE(i + 1), ne);
		
 		// accept takes every message. The real filter is in notifyNewAutonomous: only ALM reports
 		// whose SID equals this element's TID and whose ENTITY AID is of ENV type reach
 		// updateAlarms.
 		ne.getInterface().getAutonomousDispatcher().addClient (auto_client = new AutonomousClient ()
			{
				@Override
				public boolean accept(TL1Autonomous msg)
				{
					return true;
				}

				@Override
				public void notifyNewAutonomous(TL1Autonomous msg)
				{
					if (msg.getReport () == AutonomousReport.ALM && msg.getSid ().equals (ne.getTID ())
							&& ((CAid) msg.getLine ().getPropertyValue (Property.ENTITY)).getAIDType () == AIDType.ENV)
						updateAlarms (msg);

				}
			});
	}
	
	/**
	 * Entity lookups and entity queries must not be called afterwards, because entities becomes
	 * null. The element's entries in the AlarmsManager are also cleared, and the autonomous client
	 * is removed before super.destroy.
	 */
	public void destroy ()
	{
		if (entities != null)
			for (int i = 0; i < entities.length; i++)
				entities [i] = null;
		entities = null;
		alarms.clear ();
		AlarmsManager.getInstance ().clearAlarms (getNetworkElement ().getTid ());
		getMetaLightNE ().getInterface ().getAutonomousDispatcher ()
				.deleteClient (auto_client);
		auto_client = null;
		
		super.destroy ();
	}

	/**
	 * Parses the AID string from the DBCHG line and refreshes only that entity. The AID must
	 * belong to this set, because getEnvironmentalAlarm returns null otherwise.
	 */
	void handleDBCHG (final TL1Autonomous msg)
	{
		final EnvAlmAid aid = (EnvAlmAid) Aid.valueOf ((String) msg.getLine ().getPropertyValue (LogProperty.DBCHG_AIDS));
		getEnvironmentalAlarm (aid).refresh ();
	}
	
	/**
	 * Linear search using equals. The null result for a foreign AID is what refresh and
	 * updateAlarms rely on to skip lines.
	 */
	public EnvironmentalAlarm getEnvironmentalAlarm(final EnvAlmAid aid)
	{
		for (int i = 0; i < entities.length; i++)
			if (entities [i].getAid ().equals (aid))
				return entities [i];
		return null;
	}

	/**
	 * Returns the internal array itself, so any writes by callers change this set.
	 */
	public EnvironmentalAlarm [] getEnvironmentalAlarms()
	{
		return entities;
	}
	
	public EnvironmentalAlarm [] getCOEnvironmentalAlarm()
	{
		// Sized by the CO count and filled with entities whose prefix matches EC. Any slot without
		// a match stays null.
		EnvironmentalAlarm [] result = new EnvironmentalAlarm [ne.getEnvAlarmCount ()];
		int index = 0;
		
		for (int i = 0; i < entities.length; i++)
		{
			if (entities [i].getAid ().getPrefix ().equals ((EnvAlmAid.EC(1).getPrefix())))
				result [index++] = entities [i];
		}
		
		return result;
	}
	
	public EnvironmentalAlarm [] getCPEEnvironmentalAlarm()
	{
		// Same as the CO variant, but sized by the CPE count and matched on the ECCPE prefix.
		EnvironmentalAlarm [] result = new EnvironmentalAlarm [this.getMetaLightNE().getCPECount()];
		int index = 0;
		
		for (int i = 0; i < entities.length; i++)
		{
			if (entities [i].getAid ().getPrefix ().equals ((EnvAlmAid.ECCPE(1).getPrefix())))
				result [index++] = entities [i];
		}
		
		return result;
	}
	
	/**
	 * Sends all commands needed to refresh all environmental alarms and 
	 * their properties.
	 */
	public void refresh ()
	{
		// By default the active alarm list is retrieved and rebuilt as well.
		refresh (true);
	}
	
	/**
	 * Sends all commands needed to refresh all environmental alarms and 
	 * their properties.
	 * When called in the event dispatch thread, the work is handed over
	 * to the TL1 worker.
	 */
	public void refresh (final boolean refreshAlarms)
	{
		// The commands below block until replies arrive. SwingUtilities.invokeAndWait also throws
		// an Error when called on the event dispatch thread, so the whole method is rerun on the
		// TL1 worker with the same flag.
		if (SwingUtilities.isEventDispatchThread ())
		{
			getMetaLightNE().getPair ().getNetworkElement().getTL1Worker ()
					.invokeLater(new Runnable()
				{
					@Override
					public void run ()
					{
						refresh (refreshAlarms);
					}
				});
			return;
		}
		// Retrieves the attributes of all ENV entities in one command.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.ATTR, AIDType.ENV);
		final CLine [] lines = getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command()).getLines();

		// temp_alms exists because the runnable can only capture a final variable. almlines stays
		// null when refreshAlarms is false and is only read when it is true.
		CLine[] temp_alms = null;
		if (refreshAlarms)
		{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM,
					AIDType.ENV);
			temp_alms = getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
		}
		final CLine[] almlines;
		almlines = temp_alms;
		try
		{
			// The worker waits here while the replies are applied on the event dispatch thread, so
			// entity state and the alarm list are only changed there.
			SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run ()
					{
						// Lines without an ENTITY are skipped. The loop runs backwards, so for a
						// duplicate AID the lowest-indexed line is put last and wins.
						final HashMap<CAid, CLine> aidToResult = new HashMap<CAid, CLine> ();
						
						int i = lines.length;
						while (i-- > 0)
						{
							CLine line = lines [i];
							EnvAlmAid aid = (EnvAlmAid) line.getPropertyValue (Property.ENTITY);
							if (aid == null) continue;
							
							aidToResult.put (aid, line);
						}
						
						// Entities with a reply get its properties, and entityChanged is set only
						// when applyProperties reports a change. Entities with no reply have their
						// properties cleared.
						i = entities.length;
						while (i-- > 0)
						{
							EnvironmentalAlarm entity = entities [i];
							CLine line = aidToResult.get (entities [i].getAid ());
							if (line != null)
							{
								if (line.applyProperties (entity, entity.getProperties ()))
									entity.entityChanged = true;
							}
							else
								entity.clearProperties ();
						}
						
						// Events are managed only after every entity has been updated, so each
						// entity reports from its final state.
						i = entities.length;
						while (i-- > 0)
							entities [i].manageEvents ();
						
						if (refreshAlarms)
						{
							// Builds one condition per alarm line whose AID belongs to this set.
							// Lines for unknown AIDs are dropped.
							final List <AlarmCondition> newAlarms = new ArrayList <AlarmCondition> ();
							i = almlines.length;
					    	while (i-- > 0)
							{
								EnvAlmAid aid = (EnvAlmAid) almlines [i].getPropertyValue (Property.ENTITY);
								if (aid == null || getEnvironmentalAlarm (aid) == null)
									continue;
								
								EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition (getEnvironmentalAlarm(aid));
	
								almlines [i].applyProperties (newAlarm, newAlarm.getProperties ());
								newAlarms.add (newAlarm);
							}
							
							refreshAllAlarms(newAlarms);
						}
					}
				});
		}
		catch(Exception exc)
		{
			// Exceptions from invokeAndWait go to ExcHandler rather than to the caller. These
			// include interruption and an InvocationTargetException wrapping a failure inside the
			// runnable.
			new ExcHandler()
					.handle(exc);
		}
		
	}
	
	/** 
	 * Refresh all environmental alarms 
	 * @param newAlarms - alarm condition list.
	 */
	public void refreshAllAlarms (final List <AlarmCondition> newAlarms)
	{
		int i;
		
		// Compares the lists both ways using equals. Old {A,B} against new {B,A} leaves the flag
		// alone, while old {A} against new {A,C} sets it.
		for (i = 0; i < newAlarms.size (); i++)
			if (!alarms.contains (newAlarms.get (i)))
			{
				alarmsChanged = true;
				break;
			}
		if (!alarmsChanged)
			for (i = 0; i < alarms.size (); i++)
				if (!newAlarms.contains (alarms.get (i)))
				{
					alarmsChanged = true;
					break;
				}
		
		// Each new condition is pushed to its entity as a one-element list. Every entity that ends
		// up with no condition is then given an empty list.
		List <Object> alarmedEntities = new ArrayList <Object> ();
		i = newAlarms.size ();
		while (i-- > 0)
		{
			alarmedEntities.add (newAlarms.get (i).getEntity ());
			ArrayList <IAlarmCondition> list = new ArrayList <IAlarmCondition> ();
			list.add (newAlarms.get (i));
			getMetaLightNE().maintainAlarmsList (list, (ConfigurableAgentEntity) newAlarms.get (i).getEntity ());
		}
		i = entities.length;
		while (i-- > 0)
			if (!alarmedEntities.contains (entities [i]))
				getMetaLightNE().maintainAlarmsList (new ArrayList <IAlarmCondition> (), entities [i]);
		
		// The list is replaced even when nothing changed, so its order always follows newAlarms.
		alarms.clear ();
		alarms.addAll (newAlarms);
		if (alarmsChanged)
		{
			changeAlarmStatus ();
			manageAlarmEvents ();
			manageEvents ();
		}
	}

	private void updateAlarms (final TL1Autonomous msg)
	{
		// A null or foreign AID makes getEnvironmentalAlarm return null, so the report is ignored.
		final EnvAlmAid aid = (EnvAlmAid) msg.getLine ().getPropertyValue (Property.ENTITY);
		if (getEnvironmentalAlarm (aid) == null)
			return;
		
		EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition (getEnvironmentalAlarm(aid)); 
		
		// REPT property mapping is used here, unlike refresh, which uses getProperties.
		msg.getLine ().applyProperties (newAlarm, newAlarm.getPropertiesREPT ());
		
		if (newAlarm.getNotificationCode () != NotificationCode.CL)
		{
			// A repeated report equal to an existing condition is ignored.
			if (!alarms.contains (newAlarm))
			{
				alarms.add (newAlarm);
				
				ArrayList <IAlarmCondition> list = new ArrayList <IAlarmCondition> ();
				list.add (newAlarm);
				getMetaLightNE().maintainAlarmsList (list, (ConfigurableAgentEntity) newAlarm.getEntity ());
				
				alarmsChanged = true;
			}
		}
		else
		{
			getMetaLightNE().maintainEventList (newAlarm);
			
			getMetaLightNE().maintainAlarmsList (new ArrayList <IAlarmCondition> (), (ConfigurableAgentEntity) newAlarm.getEntity ());
			// Among the conditions with the identical entity and the same condition type, the one
			// with the earliest date is chosen. With dates d1 before d2, the d1 condition is
			// removed. Only one condition is removed per clear.
			AlarmCondition oldAlarm = null;
			Iterator <IAlarmCondition> iter = alarms.iterator ();
			while (iter.hasNext ())
			{
				AlarmCondition removeCandidate = (AlarmCondition) iter.next ();
				if (removeCandidate.getEntity () == newAlarm.getEntity () && removeCandidate.getConditionType ()
						== newAlarm.getConditionType () && (oldAlarm == null || oldAlarm.getDate ()
								.after (removeCandidate.getDate ())))
					oldAlarm = removeCandidate;
			}
			if (oldAlarm != null)
			{	
				alarms.remove (oldAlarm);
				alarmsChanged = true;
			}
		}
		if (alarmsChanged)
		{
			changeAlarmStatus ();
			manageAlarmEvents ();
			manageEvents ();		
		}
	}
	
	@Override
	public int getAlarmsCount()
	{
		// Counts the whole list, CO and CPE together.
		return alarms.size ();
	}
	
	public int getCOAlarmsCount()
	{
		int count = 0;
		
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size () ; i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
		
			// EC(1) is only used to obtain the CO prefix.
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().getPrefix ().equals ((EnvAlmAid.EC(1).getPrefix())))
				count++;
		}
		
		return count;
	}
	
	public int getCPEAlarmsCount()
	{
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size () ; i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
		
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().getPrefix ().equals ((EnvAlmAid.ECCPE(1).getPrefix())))
				count++;
		}
		
		return count;
	}
	
	public int getCPEAlarmsCount(final EnvAlmAid aid)
	{
		int count = 0;
		IAlarmCondition alarm = null;
		
		for (int i = 0; i < alarms.size () ; i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
		
			// Matches the exact AID rather than the prefix, so this counts a single input.
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().equals (aid))
				count++;
		}
		
		return count;
	}
	
	@Override
	public IAlarmCondition getAlarmConditionAt (int index)
	{
		// Index order is the current order of the alarm list.
		return alarms.get (index);
	}
	
	public IAlarmCondition getCOAlarmConditionAt(int index)
	{
		// The filtered list is rebuilt on each call. The index counts only CO conditions in list
		// order, and an index at or past that count throws IndexOutOfBoundsException.
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;

		for (int i = 0; i < alarms.size(); i++)
		{
			alarm = alarms.get(i);

			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals((EnvAlmAid.EC(1).getPrefix())))
			{
				tempAlarms.add(alarm);
			}
		}
		return tempAlarms.get(index);
	}

	public IAlarmCondition getCPEAlarmConditionAt(int index)
	{
		// Same as the CO variant, but filtered on the ECCPE prefix.
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;

		for (int i = 0; i < alarms.size(); i++)
		{
			alarm = alarms.get(i);

			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals((EnvAlmAid.ECCPE(1).getPrefix())))
			{
				tempAlarms.add(alarm);
			}
		}
		return tempAlarms.get(index);
	}
	
	public IAlarmCondition getCPEAlarmConditionAt(final EnvAlmAid aid,int index)
	{
		// Same as the prefix variant, but filtered on the exact AID.
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;

		for (int i = 0; i < alarms.size(); i++)
		{
			alarm = alarms.get(i);

			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid))
			{
				tempAlarms.add(alarm);
			}
		}
		return (AlarmCondition) tempAlarms.get(index);
	}
	
	public void addAlarmListListener(AlarmListListener listener)
	{
		// Registered under the AlarmListListener class key, which manageAlarmEvents matches when
		// notifying.
		addListener (AlarmListListener.class, listener);
	}
	
	public void removeAlarmListListener(AlarmListListener listener)
	{
		removeListener (AlarmListListener.class, listener);
	}
	
	private void manageAlarmEvents ()
	{
		if (alarmsChanged)
		{
			AlarmListEvent evt = new AlarmListEvent (this);
			Object [] listeners = getListeners ();
			// The listener array is read as alternating class and listener entries, walking
			// backwards one pair at a time.
			for (int i = listeners.length - 2; i >= 0; i -= 2) 
				if (listeners[i]==AlarmListListener.class)
					((AlarmListListener)listeners[i+1]).alarmListChanged (evt);
			alarmsChanged = false;
		}
	}
	
	private void changeAlarmStatus ()
	{	
		AlarmCondition maxAlarm = null;
		
		// Folds maxByNotification over the list starting from null. An empty list therefore passes
		// null to getByAlarm.
		for (final Iterator <IAlarmCondition> elements = alarms.iterator (); elements.hasNext (); ) 
		{
			AlarmCondition alarm = (AlarmCondition) elements.next ();
					maxAlarm = AlarmCondition.maxByNotification (maxAlarm, alarm);
			
		}
		AlarmStatus newStatus = AlarmStatus.getByAlarm(maxAlarm);
		
		// entityChanged is set only when the status actually differs from the last one.
		if (newStatus != lastStatus)
		{
			entityChanged = true;
	        lastStatus = newStatus;
		}
	}
	
	private int calculateNumOfEnvAlarm (MetaLightNE ne)
	{
		int numOfEnvAlarm = 0;
		
		// The CO count comes from getMetaLightNE(), and the CPE count from the parameter. With
		// both supported and counts 4 and 2 the result is 6; with only CPE supported it is 2.
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO))
			numOfEnvAlarm = getMetaLightNE().getEnvAlarmCount ();
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE))
			numOfEnvAlarm += ne.getCPECount();
		
		return numOfEnvAlarm;
	}
	
	public AlarmStatus getAlarmStatus ()
	{
		// Cached by changeAlarmStatus rather than computed here, unlike the CO and CPE status
		// queries.
		return lastStatus;
	}
	
	public AlarmStatus getCOAlarmStatus ()
	{
		// Computed on each call from the CO conditions only and not cached.
		AlarmCondition maxAlarm = null;
		
		AlarmCondition alarm = null;
		for (int i = 0; i <alarms.size (); i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
					
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().getPrefix ().equals (EnvAlmAid.EC(1).getPrefix()))
				maxAlarm = AlarmCondition.maxByNotification (maxAlarm, alarm);
		}
		
		return AlarmStatus.getByAlarm(maxAlarm);
	}
	
	public AlarmStatus getCPEAlarmStatus ()
	{
		// Computed on each call from the CPE conditions only and not cached.
		AlarmCondition maxAlarm = null;
		AlarmCondition alarm = null;
		
		for (int i = 0; i < alarms.size (); i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
					
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().getPrefix ().equals (EnvAlmAid.ECCPE(1).getPrefix()))
				maxAlarm = AlarmCondition.maxByNotification (maxAlarm, alarm);
		}
		
		return AlarmStatus.getByAlarm(maxAlarm);
	}
	
	public AlarmStatus getCPEAlarmStatus (final EnvAlmAid aid)
	{
		// Computed on each call from the conditions of exactly one AID.
		AlarmCondition maxAlarm = null;
		AlarmCondition alarm = null;
		
		for (int i = 0; i < alarms.size (); i++)
		{
			alarm = (AlarmCondition) alarms.get (i);
					
			if (((ConfigurableAgentEntity) alarm.getEntity ()).getAid ().equals (aid))
				maxAlarm = AlarmCondition.maxByNotification (maxAlarm, alarm);
		}
		
		return AlarmStatus.getByAlarm(maxAlarm);
	}
}
