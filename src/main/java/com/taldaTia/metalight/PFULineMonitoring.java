/*
 * Collects per-port fault lines for a PFU card and can send an INIT FLT request for it.
 * getLineData calls refreshPfuData, which sends RTRV PFU PORT and then, on the Swing event thread,
 * replaces the data array with one PFULine per response line, each filled through the PFULine
 * property map. When init or refreshPfuData is called on the event thread, it queues itself on the
 * TL1 worker and returns. In that case getLineData returns the array from an earlier retrieval, or
 * null if none has finished. The aid always comes from the owning entity.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;

import javax.swing.SwingUtilities;

public class PFULineMonitoring extends AgentEntity

{

  /**
   * Replaced rather than updated on each retrieval, and assigned only on the event thread inside
   * invokeAndWait.
   */
  private PFULine[] data;
  private ConfigurableAgentEntity entity;

  public PFULineMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne)
  {
    super(ne);
    this.entity = entity; 
  }


    public void refresh()
    {
    }

    public void handleDBCHG(TL1Autonomous msg)
    {
      // Every database-change notification leads to refresh, which is empty here.
      refresh();
    }

    public CAid getAid()
    {
        return entity.getAid();
    }

    public void init()
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
        {
          public void run()
          {
            init();
          }
        });
        return;
      }

      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
      // The INIT FLT command is sent for the owning card's aid.
      cmd.setAidWithoutChangeModifier(getAid());
        try{
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }catch(TL1ErrorException e){
            // A TL1 error is shown to the user as a localized reset-error dialog and is not
            // rethrown.
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("PfuPortViewDialogContent.Error.Reset"));
        }
    }

    public PFULine[] getLineData()
    {
        refreshPfuData();
        return data;
    }

    private void refreshPfuData()

    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {

                public void run()
                {
                    refreshPfuData();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU, CommandModifier.PORT);
        // This line is reached only off the event thread, so waiting for the response here does
        // not block the GUI.
        final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try
        {
            // invokeAndWait keeps the worker waiting until the event thread has swapped in and
            // filled the new array; any failure, including interruption, goes to ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable()
            {

                public void run()
                {
                    if (data != null)
                    {
                        for (int i = 0; i < data.length; i++)
                        {
                            data[i] = null;
                        }
                        data = null;
                        System.gc();
                    }
                    data = new PFULine[resp.length];
                    // Fills the array from last to first; each PFULine gets the card's aid, and
                    // its port comes from its own response line.
                    for (int i = resp.length; i-- > 0;)
                    {
                        data[i] = new PFULine(getAid(), getMetaLightNE());
                        resp[i].applyProperties(data[i], data[i].getProperties());
                    }
                }
            });
        }
        catch (Exception exc)
        {
          new ExcHandler().handle(exc);
        }
    }
}
