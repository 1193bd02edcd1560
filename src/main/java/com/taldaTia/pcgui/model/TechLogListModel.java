/*
 * Backs a technical log list dialog by wrapping the NE's log set in an EntityTableData and
 * listening for changes on the log set and on each CPE. Every change notification from those
 * agents becomes one refresh of the owning dialog, queued on the Swing event thread. The
 * constructor registers the listeners and destroy removes them, so each model built must be
 * destroyed to detach it.
 */
package com.taldaTia.pcgui.model;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.LogSet;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.TechLogListDialog;
import com.taldaTia.pcgui.comp.EntityTableData;

import javax.swing.SwingUtilities;

public class TechLogListModel implements AgentChangeListener
{

   public static final String AID_PROPERTY = "Aid";    //($NON-NLS-1$
   public static final String STATE_PROPERTY = "Enabled";    //($NON-NLS-1$
   public static final String EQPT_PROPERTRY = "EQPT";    //($NON-NLS-1$
   public static final String COPYOP_PROPERTY = "CopyProgress"; //($NON-NLS-1$

   private ConfigurableAgentEntity[] entities;

   /**
    * Built once in the constructor from the log set's logs and never replaced here, so the dialog
    * refresh reads from this same table object.
    */
   private EntityTableData tableData;

	private MetaLightNE ne;

	private TechLogListDialog techLogListDialog;

   public TechLogListModel(MetaLightNE ne, TechLogListDialog techLogListDialog)
   {
		this.ne = ne;
		this.techLogListDialog = techLogListDialog;
      LogSet set = ne.getLogSet();
      set.addAgentChangeListener(this);
      tableData = new EntityTableData(set.getLogs());
       
      // CPE indices are 1-based and inclusive: a count of 3 registers on CPE 1, 2 and 3, and a
      // count of 0 registers on none.
      for (int i = 1; i <= ne.getCPECount(); i++)
      {
         ne.getCPE(i).addAgentChangeListener(this);
      }
   }

   public void destroy()
   {
      if (ne != null && ne.getLogSet() != null)
         ne.getLogSet().removeAgentChangeListener(this);

      // Uses the same 1-based range as the constructor, so each CPE loses exactly the listener
      // added there.
      for (int i = 1; i <= ne.getCPECount(); i++)
      {
         ne.getCPE(i).removeAgentChangeListener(this);
      }

      if (entities != null)
      {
         for (int i = 0; i < entities.length; i++)
         {
            entities[i] = null;
         }
         entities = null;
      }

   }

   /**
    * Calls refresh() method on this entity to refresh information about itself
    */
	public void doRefreshFromNE()
	{
		ne.getLogSet().refresh();
	}

   public boolean isHslUp(int index)
   {
      return ne.getHSL(index).isUp();
   }

   public EntityTableData getTableData()
   {
      return tableData;
   }

   public Object[] getTitleLabelArgs()
   {
      return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
   }

   public void agentChanged(AgentChangeEvent event)
   {
      // Whatever thread delivers the event, the refresh runs later on the Swing event thread;
      // several events in a row queue several refreshes.
      SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				techLogListDialog.refresh();
			}
		});
   }

}
