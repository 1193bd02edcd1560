/*
 * Presents the NE's active alarm list and its alarm event buffer to Swing views as two separate
 * AlarmsContainers: this model itself and the inner PairEventBuffer. setMetaLightNE moves both
 * listeners from the old NE to the new one, and each change from either source is rebroadcast to
 * that container's own listeners on the Swing event thread. Counts and alarm conditions are read
 * live from the current NE on every call, not cached. Building the model empties the NE's event
 * buffer.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.util.ListenerList;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class AlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener
{


   /**
    * Created on the first setMetaLightNE call with a non-null NE and then kept across NE changes,
    * so view listeners registered on it stay attached after a switch.
    */
   private PairEventBuffer eventBuffer;

	public AlarmsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
   {
      super(ConfigViewTypeSpecifier.ALARMS, newMetaLightNE, newNetworkElement);
      // Building a model with a NE empties that NE's event buffer.
      if (metaLightNE != null) metaLightNE.clearEventBuffer();
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
   }

    protected void destroy()
    {
       metaLightNE.removeAlarmListListener(this);
       metaLightNE.getEventBuffer().removeAlarmListListener(eventBuffer);
       super.destroy();
    }

    protected void setMetaLightNE(MetaLightNE newMetaLightNE)
    {
        // Old registrations are dropped only when the NE really changes; passing the same NE again
        // leaves listeners untouched and avoids registering twice.
        if (metaLightNE != null && metaLightNE != newMetaLightNE)
        {
           metaLightNE.removeAlarmListListener(this);
           metaLightNE.getEventBuffer().removeAlarmListListener(eventBuffer);
        }
        if (newMetaLightNE != null && metaLightNE != newMetaLightNE) 
        { 
            newMetaLightNE.addAlarmListListener(this);
                // Reused if it already exists, so its listener list carries over to the new NE.
                if (eventBuffer == null) eventBuffer = new PairEventBuffer();
            newMetaLightNE.getEventBuffer().addAlarmListListener(eventBuffer);
        }

        // The base setter runs last, so metaLightNE still names the old NE while its listeners are
        // being removed above.
        super.setMetaLightNE(newMetaLightNE);
    }
     
    public void recalculateSelfStatus()
    {
       // With no NE the screen reports Inaccessible.
       setSelfStatus(metaLightNE != null ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
    }

   /**
    * Returns array of title label format parameters
    */
   public Object[] getTitleLabelArgs()
   {
      return new Object[] {metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
   }

   /**
    * Refreshes all alarms from the NE
    */
   public void doRefreshFromNE()
   {
      metaLightNE.refreshAlarmsAll();
   }


    public boolean isExternalControl()
    {
		BoolYN b = metaLightNE.getSystemParams().getExternalControl();
        return  b != null ? b.booleanValue() : false;
    }

    /**
     * Returns the inner buffer view, which is null until setMetaLightNE has run with a non-null
     * NE.
     */
    public AlarmsContainer getEventBuffer()
    {
        return eventBuffer;
    }

    public void clearEventBuffer()
    {
       metaLightNE.clearEventBuffer();
    }

    public int getAlarmsCount()
    {
       return metaLightNE.getAlarmsCount();
    }

    public IAlarmCondition getAlarmConditionAt(int index)
    {
       return metaLightNE.getAlarmConditionAt(index);
    }

	public void addAlarmListListener(AlarmListListener listener)
    {
        // Stored under the AlarmListListener class key in the inherited listenerList;
        // fireListChanged only notifies entries with that key.
        listenerList.add(AlarmListListener.class, listener);
    }

	public void removeAlarmListListener(AlarmListListener listener)
    {
        listenerList.remove(AlarmListListener.class, listener);
    }

	public void alarmListChanged(AlarmListEvent event)
    {
        fireListChanged(event);
    }

    private void fireListChanged(final AlarmListEvent event)
    {
       // Delivery is deferred to the Swing event thread, and all listeners receive the same event
       // object.
       SwingUtilities.
          invokeLater(new Runnable() {
                public void run() {
                   Object[] listeners = listenerList.getListenerList();
                   // The array holds key and listener in pairs, so stepping back by 2 from
                   // length-2 visits each key with its listener at i+1; with two listeners the
                   // length is 4 and i takes 2, then 0.
                   for (int i = listeners.length-2; i>=0; i-=2)
                   {
                      if (listeners[i] != AlarmListListener.class) continue;
                      ((AlarmListListener)listeners[i+1]).alarmListChanged(event);
                   }
                }
          });
    }

    /**
     * Reads through to metaLightNE's event buffer on each call, so it follows NE changes, and
     * keeps its own listener list, so its listeners hear only buffer changes and not active alarm
     * changes.
     */
    private class PairEventBuffer implements AlarmsContainer, AlarmListListener
    {

        private ListenerList listenerList = new ListenerList();

        public int getAlarmsCount() { return AlarmsModel.this.metaLightNE.getEventBuffer().getAlarmsCount(); }

        public IAlarmCondition getAlarmConditionAt(int index) { return AlarmsModel.this.metaLightNE.getEventBuffer().getAlarmConditionAt(index); }

        public void addAlarmListListener(AlarmListListener listener) { listenerList.add(AlarmListListener.class, listener); }

        public void removeAlarmListListener(AlarmListListener listener) { listenerList.remove(AlarmListListener.class, listener); }

        public void alarmListChanged(AlarmListEvent event) { fireListChanged(event); }

        private void fireListChanged(final AlarmListEvent event)
        {
           SwingUtilities.
              invokeLater(new Runnable() {
                    public void run() {
                       // Qualified to use the inner class's own list, not the model's inherited
                       // one.
                       Object[] listeners = PairEventBuffer.this.listenerList.getListenerList();
                       for (int i = listeners.length-2; i>=0; i-=2)
                       {
                          if (listeners[i] != AlarmListListener.class) continue;
                          ((AlarmListListener)listeners[i+1]).alarmListChanged(event);
                       }
                    }
              });
        }

    }
}
