/*
 * Base for configuration screens whose status and alarm list come from an AlarmedAgentEntity.
 * setEntity takes the entity's network element and aid and subscribes this model to the entity's
 * alarm changes. Alarm queries read through to the entity, and change notices are passed on to
 * this model's own listeners on the Swing event thread.
 */
package com.taldaTia.pcgui.model;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public abstract class AlarmedScreenModel extends ConfigScreenModel implements 
                                                                                AlarmsContainer,
                                                                                AlarmListListener
{
	private AlarmedAgentEntity entity;
	
	public AlarmedScreenModel(ConfigViewTypeSpecifier type,
	                              VersionNetworkElement newNetworkElement)
	{
	  this(type, null, newNetworkElement);
	}
	
	public AlarmedScreenModel(ConfigViewTypeSpecifier type, 
	                              AlarmedAgentEntity entity,
	                              VersionNetworkElement newNetworkElement)
	{
	  // The superclass gets null in place of the entity; setEntity then fills in the network
	  // element and aid when an entity is given.
	  super(type, null, newNetworkElement);
	  setEntity(entity);
	}
	
	public AlarmedAgentEntity getEntity()
	{
	  return entity;
	}
	
	public void setEntity(AlarmedAgentEntity entity)
	{
	  this.entity = entity;
	  if (entity!=null)
	  {
	    setMetaLightNE(entity.getMetaLightNE());	  
	    aid = entity.getAid();
	    entity.addAlarmListListener(this);
	  }
	}

  protected void recalculateSelfStatus()
  {
    // Priority order: no entity or a disabled entity gives Disabled, then maintenance, then the
    // entity's alarm status; a null maintenance flag counts as not in maintenance.
    if (entity == null || entity.isDisabled())
      setSelfStatus(AgentEntityStatus.Disabled);
    else
    {
      boolean isMaitenance = entity.getMaintenance()!=null?entity.getMaintenance().booleanValue():false;
      if (isMaitenance)
        setSelfStatus(AgentEntityStatus.Maintenance);
      else
        setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus()));
    }
  }

  public int getAlarmsCount()
  {
    return entity==null?0:entity.getConditionsCount();
  }
  
  public IAlarmCondition getAlarmConditionAt(int idx)
  {
    // Unlike getAlarmsCount, this has no null check, so it must only be called while an entity is
    // set.
    return entity.getConditionAt(idx);
  }
  
  public void addAlarmListListener(AlarmListListener listener)
  {
    listenerList.add(AlarmListListener.class, listener);
  }
  
  public void removeAlarmListListener(AlarmListListener listener)
  {
    listenerList.remove(AlarmListListener.class, listener);
  }
  
  // listeners are notified on the Swing event thread
  public void alarmListChanged(final AlarmListEvent event)
  {
    // The event is captured as final so the deferred Runnable can deliver it; the caller returns
    // before any listener runs.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { doAlarmListChanged(event); } });
  }
  
  private void doAlarmListChanged(AlarmListEvent event)
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==AlarmListListener.class)
        ((AlarmListListener)listeners[i+1]).alarmListChanged(event);
    }
  }

}
