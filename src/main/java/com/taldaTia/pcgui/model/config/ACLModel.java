/*
 * Configuration screen model for the NE's access control list, which listens on the ACL agent and
 * keeps a table of the ACL hosts. Each change is first handled by the base class, then the table
 * is refilled with the ACL's current hosts. The screen's own status depends only on the user's
 * privilege.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ACLModel extends ConfigScreenModel
{
   public static final String IP = "IP"; //($NON-NLS-1$
   public static final String SUPPORT_TELNET = "SupportTelnet"; //($NON-NLS-1$
   public static final String SUPPORT_SSH = "SupportSsh"; //($NON-NLS-1$
   public static final String SUPPORT_SNMP = "SupportSnmp"; //($NON-NLS-1$
   public static final String SUPPORT_HTTP = "SupportHttp"; //($NON-NLS-1$
   
   private EntityTableData tableData;
   
   public ACLModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
   {
      super(ConfigViewTypeSpecifier.ACL, newMetaLightNE, newNetworkElement);
      metaLightNE.getACL().addAgentChangeListener(this);
      // Initial fill; doAgentChanged later replaces the entities in this same table object rather
      // than creating a new one.
      tableData = new EntityTableData(metaLightNE.getACL().getACLHostsAsAgent());
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat")); 
     }

   /**
    * Removes listeners and perform necessely cleanup.
    */
   protected void destroy()
   {
      // The listener is removed only when both the NE and its ACL exist, while super.destroy runs
      // in every case.
      if (metaLightNE != null && metaLightNE.getACL() != null)
         metaLightNE.getACL().removeAgentChangeListener(this);
      super.destroy();

   }

    
     public int getACLHostsCount()
     {
         // Counts the ACL's host array directly, not the table rows, so it reflects the ACL's
         // current hosts even before a change event has refilled the table.
         return metaLightNE.getACL().getACLHosts().length;
     }

     public EntityTableData getTableData()
     {
        return tableData;
     }

     /**
      * Calls refresh() method on this entity to refresh information about itself
      */
     public void doRefreshFromNE()
     {
        metaLightNE.getACL().refresh();
     }

     protected void recalculateSelfStatus()
     {
        // Only RWA privilege gives Unchanging; any other privilege value, including null, gives
        // Inaccessible.
        setSelfStatus(getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible); 
     }

     public boolean isACLEnabled()
     {
        return this.metaLightNE.getACL().isEnabled();
     }

     /**
      * Returns the same object as getTableData.
      */
     public EntityTableData getEntityTableData()
     {
        return tableData;
     }

     public Object[] getTitleLabelArgs()
     {
    	 return new Object[] {metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
     }

     
     protected void doAgentChanged(AgentChangeEvent evt)
     {
        // Base handling runs first, then the table receives a fresh host list from the ACL.
        super.doAgentChanged(evt);
        tableData.setEntities(metaLightNE.getACL().getACLHostsAsAgent());
     }

}
