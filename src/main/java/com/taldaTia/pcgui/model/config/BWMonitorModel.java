/*
 * Backs the bandwidth monitor view: it shows the NE's bandwidth statistics ports in a table and
 * keeps one hidden BWMonitorDialogContent per port in monitoredPorts. On each agent change, and
 * only while the current view belongs to this model, it disposes dialogs whose ports no longer
 * appear, creates dialogs for new aid/type pairs, then reloads the table before the base class
 * runs. getPorts moves this model's listener onto the current set of ports. destroy detaches
 * listeners and disposes every dialog, after which the model cannot be reused.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.BWStatisticsPort;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.dialog.BWMonitorDialogModel;
import com.taldaTia.pcgui.view.dialog.BWMonitorDialogContent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Model for BWMonitorView
 */
public class BWMonitorModel extends ConfigScreenModel 
{
   public static final String AID_PROPERTY = "Aid";    //($NON-NLS-1$
   public static final String TYPE_PROPERTY = "PortType";    //($NON-NLS-1$
   public static final String TXBW_CURRENT_PROPERTY = "TxBwCur"; //($NON-NLS-1$
   public static final String TXTBW_AVG_PROPERTY = "TxBwAvg";    //($NON-NLS-1$
   public static final String TXBW_PEAK_PROPERTY = "TxBwPeak";    //($NON-NLS-1$
   public static final String RXBW_CURRENT_PROPERTY = "RxBwCur";    //($NON-NLS-1$
   public static final String RXTBW_AVG_PROPERTY = "RxBwAvg";    //($NON-NLS-1$
   public static final String RXBW_PEAK_PROPERTY = "RxBwPeak";    //($NON-NLS-1$
   public static final String GRAPH_PROPERTY = "Graph";    //($NON-NLS-1$

   /**
    * The ports this model currently listens on; getPorts replaces it after unregistering from the
    * previous set, and destroy unregisters from it.
    */
   private ConfigurableAgentEntity[] entities;

   private EntityTableData tableData;

   /**
    * Maps a key built by getKey from a port's aid and type to that port's dialog.
    */
   private Map monitoredPorts = new HashMap();

   public BWMonitorModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
   {
      super(ConfigViewTypeSpecifier.BWMONITOR, newMetaLightNE, newNetworkElement);
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));
      // Starts without entities; updateData or doAgentChanged fills it.
      tableData = new EntityTableData(null);
      metaLightNE.getBWStat().addAgentChangeListener(this);
	   metaLightNE.getPair().addConnectionStatusListener(this);
      // The type column only has a value for ports whose aid prefix matches the CPE Ethernet
      // prefix; all other ports give null there.
      tableData.setRetrieveLogic(TYPE_PROPERTY, new EntityTableData.RetrieveLogic()
      {
	      public Object getEntityProperty(IAgentEntity ent)
	      {		 	
		      if (((BWStatisticsPort)ent).getAid().getPrefix().equals(CEthAid.CPE(1).getPrefix()))	    	  
		      {
		    	  return ((BWStatisticsPort)ent).getPortType();     		       
		      }
		      else 
		      {
		    	  return null;
		      }
		           
	      }
      });
   }

   protected void destroy()
   {
      super.destroy();
      metaLightNE.getBWStat().removeAgentChangeListener(this);
      if (entities != null)
      {
         for (int i = 0; i < entities.length; i++)
         {
            entities[i].removeAgentChangeListener(this);
         }
      }
	   metaLightNE.getPair().removeConnectionStatusListener(this);
      
      // Keys are copied into an array first because removePort deletes from the map during the
      // loop.
      String oldPortsKeys[] = new String[monitoredPorts.size()];
      monitoredPorts.keySet().toArray(oldPortsKeys);
      for (int i = 0; i < oldPortsKeys.length; i++)
      {
         removePort(oldPortsKeys[i]);
      }
      monitoredPorts.clear();
      // After this getMonitoredPorts returns null, so the model must not be used after destroy.
      monitoredPorts = null;
   }

   protected void recalculateSelfStatus()
   {
	   if (metaLightNE.isRemoteAccess())
		{
			setSelfStatus(AgentEntityStatus.Inaccessible);
		}
		else
		{
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
   }

   public void doRefreshFromNE()
   {
      //need no data
   }
   public void updateData()
   {
	   // As a side effect getPorts re-registers this model on every current port.
	   tableData.setEntities((IAgentEntity[]) (Object) getPorts());
   }

   public IBWStatisticsPort[] getPorts()
   {
      if (entities != null)
      {
         for (int i = 0; i < entities.length; i++)
         {
            entities[i].removeAgentChangeListener(this);
         }
      }
      IBWStatisticsPort newPorts[] = metaLightNE.getBWStat().getPorts();
      // The array is sized to the new ports, and each port must be an EnabledAgentEntity for the
      // cast in the loop to succeed.
      entities = new EnabledAgentEntity[newPorts.length];
      if (newPorts != null)
      {
         for (int i = 0; i < newPorts.length; i++)
         {
            newPorts[i].addAgentChangeListener(this);
	    entities[i] = (EnabledAgentEntity)newPorts[i];
         }
      }
      return newPorts;
   }

   public Map getPortsMap()
   {
      return metaLightNE.getBWStat().getPortsMap();
   }

   public EntityTableData getTableData()
   {
      return tableData;
   }

   public Map getMonitoredPorts()
   {
      return monitoredPorts;
   }

   protected void doAgentChanged(AgentChangeEvent evt)
   {
      // Events are ignored, including the base class handling, while another model's view is
      // current.
      if (!getNetworkElement().isCurrentViewBelongsToModel(this)) return;
      Map newPorts = metaLightNE.getBWStat().getPortsMap();
      String oldPortsKeys[] = new String[monitoredPorts.size()];
      monitoredPorts.keySet().toArray(oldPortsKeys);
      for (int i = 0; i < oldPortsKeys.length; i++)
      {
         if (!newPorts.containsKey(oldPortsKeys[i]))
            removePort(oldPortsKeys[i]);
      }
      IBWStatisticsPort newPortKeys[] = metaLightNE.getBWStat().getPorts();
      for (int i = 0; i < newPortKeys.length; i++)
      {
         String key = getKey(newPortKeys[i].getAid(), newPortKeys[i].getPortType());
         // A port whose key is already present keeps its existing dialog; only a new aid/type pair
         // gets a new one.
         if (!monitoredPorts.containsKey(key))
            addPort(key, newPortKeys[i]);
      }
      tableData.setEntities(metaLightNE.getBWStat().getPortsAgents());
      // The base class runs last, after the dialogs and the table reflect the new port set.
      super.doAgentChanged(evt);
   }

   private void addPort(String key, IBWStatisticsPort port)
   {
      // Each dialog gets its own model, initialised from this model and bound to one port; it is
      // created hidden at 500 by 570.
      BWMonitorDialogModel dialogModel = new BWMonitorDialogModel();
      dialogModel.initFromModel(this);
      dialogModel.setPort(port);
      BWMonitorDialogContent dialog = new BWMonitorDialogContent(getNetworkElement());
      dialog.setModelObject(dialogModel);
      dialog.setVisible(false);
      dialog.setSize(500, 570);
      monitoredPorts.put(key, dialog);
   }

   private void removePort(String key)
   {
      BWMonitorDialogContent dialog = (BWMonitorDialogContent)monitoredPorts.get(key);
      // The model object is cleared before dispose, so the dialog lets go of the port model.
      dialog.setModelObject(null);
      dialog.dispose();
      monitoredPorts.remove(key);
   }

   private String getKey(CAid aid, StringEnumeration type)
   {
      // Plain concatenation with no separator between aid and type text.
      return aid.toString() + type.toString();
   }

}
