/*
 * Mirrors eight ingress priority-marking entries of a network element and keeps them in step with
 * the device over TL1. Each entry pairs a fixed source priority, its array index, with a target
 * priority. update sends all eight targets in one edit command and init sends a reset command;
 * both then call refresh, whose retrieve command copies the device's values back into the entries.
 * An autonomous client registered in the constructor calls refresh whenever a database-change
 * report from this element mentions the L2INOUT modifier, and destroy unregisters it. Each public
 * command-sending method first moves itself off the Swing event thread onto the element's TL1
 * worker.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.properties.L2PriorityMarkingIngressProperty;
import com.taldaTia.formatter.properties.LogProperty;

import javax.swing.SwingUtilities;

public class L2PriorityMarkingIngressSet extends AgentEntity
{
   public static final int NUM_OF_LEVELS = 8;
   private static final int NUM_OF_IN = 8;
   /**
    * Sized by NUM_OF_IN, but update and doRefresh address indices 0 to 7 explicitly, so changing
    * the count also means editing those lines.
    */
   private transient L2PriorityMarkingIngress l2PriorityMarkingsIngress[] = new L2PriorityMarkingIngress[NUM_OF_IN];
   private transient AutonomousClient autonomousClient;

   public L2PriorityMarkingIngressSet(MetaLightNE metaLightNE)
   {
      super(metaLightNE);

      for (int i = 0; i < NUM_OF_IN; i++)
      {
         l2PriorityMarkingsIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
      }

      // The listener is held in a field so destroy can remove this same instance from the
      // dispatcher.
      autonomousClient = new AutonomousClient()
      {
         @Override
         public void notifyNewAutonomous(TL1Autonomous message)
         {
            refresh();
         }

         @Override
         public boolean accept(TL1Autonomous message)
         {
            // Only reports whose source id equals this element's TID and whose type is DBCHG pass;
            // reports for other elements or of other types are rejected.
            if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG))
            {
               String command = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
               // Upper-casing before the search makes the match independent of the case of the
               // logged command text.
               command = command.toUpperCase();

               if (command.indexOf("-" + CommandModifier.L2INOUT) >= 0)
               {
                  return true;
               }
            }
            return false;
         }
      };

      getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);
   }

   @Override
   public void destroy()
   {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
   }

   public void update()
   {
      // On the Swing event thread the call reposts itself to the TL1 worker and returns at once,
      // so the command round trip does not block the UI; the rerun takes the normal path because
      // it is no longer on that thread.
      if (SwingUtilities.isEventDispatchThread())
      {
         getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
         {
            public void run()
            {
               update();
            }
         });
         return;
      }

      MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT);

      // Entry i supplies PRIOINi, using whatever callers last stored with setToPriority or the
      // last retrieved value, so an entry never refreshed or set sends null.
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN0, l2PriorityMarkingsIngress[0].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN1, l2PriorityMarkingsIngress[1].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN2, l2PriorityMarkingsIngress[2].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN3, l2PriorityMarkingsIngress[3].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN4, l2PriorityMarkingsIngress[4].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN5, l2PriorityMarkingsIngress[5].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN6, l2PriorityMarkingsIngress[6].getToPriority());
      metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN7, l2PriorityMarkingsIngress[7].getToPriority());

      getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
      // Reads the device back so the entries hold what it accepted rather than what was sent.
      refresh();
   }

   @Override
   public void refresh()
   {
      if (SwingUtilities.isEventDispatchThread())
      {
         getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
         {
            public void run()
            {
               refresh();
            }
         });
         return;
      }

      doRefresh();
      // The flag is set before manageEvents so that call runs with the entity marked as changed.
      entityChanged = true;
      manageEvents();
   }

   public void init()
   {
      if (SwingUtilities.isEventDispatchThread())
         {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
               public void run()
               {
                  init();
               }
            });
            return;
         }

      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT);

      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      refresh();
   }

   private void doRefresh()
   {
      MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
      TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
      // Only the first response line is read; each PRIOINn value is cast to Integer and stored on
      // entry n.
      l2PriorityMarkingsIngress[0].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0));
      l2PriorityMarkingsIngress[1].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1));
      l2PriorityMarkingsIngress[2].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2));
      l2PriorityMarkingsIngress[3].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3));
      l2PriorityMarkingsIngress[4].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4));
      l2PriorityMarkingsIngress[5].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5));
      l2PriorityMarkingsIngress[6].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6));
      l2PriorityMarkingsIngress[7].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7));
   }

   /**
    * Returns the live internal array, not a copy; callers cast elements to
    * L2PriorityMarkingIngress to edit targets, and because the runtime array type is
    * L2PriorityMarkingIngress[], storing any other AgentEntity into it throws ArrayStoreException.
    */
   public AgentEntity[] getL2PriorityMarkingsIngress()
   {
      return l2PriorityMarkingsIngress;
   }

   public static class L2PriorityMarkingIngress extends AgentEntity
   {
      /**
       * Set once from the array index, so entry 3 always stands for source priority 3.
       */
      private final transient int fromPriority;
      private transient Integer toPriority;

      private L2PriorityMarkingIngress(MetaLightNE metaLightNE, int in)
      {
         super(metaLightNE);

         this.fromPriority = in;
      }

      public int getFromPriority()
      {
         return fromPriority;
      }

      public Integer getToPriority()
      {
         return toPriority;
      }

      public void setToPriority(Integer priorityTo)
      {
         this.toPriority = priorityTo;
      }

      /**
       * Empty because the enclosing set's doRefresh fills toPriority for all entries from a single
       * retrieve.
       */
      @Override
      public void refresh()
      {
      }
   }//Ingress
}
