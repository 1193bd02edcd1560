/*
 * Backs a dialog that lists the ports of one L2CP MAC handler in a table and lets the user
 * initialise all ports or one chosen port. initFromView takes the first entity passed in as the
 * handler and runs initHandler. It then calls refreshEntities, which swaps the inherited entities
 * array for the handler's ports, so from then on entities holds L2CPPort objects rather than the
 * handler. Each device call runs inside a ProcessWindow, and a TimeoutException stops that window
 * and reports the timeout on the Swing event thread.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.metalight.L2CPMAC;
import com.taldaTia.metalight.L2CPPort;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public class L2CPPortDialogModel extends MultipleEntitiesDialogModel
{
    /**
     * Table column keys; initFromView pairs each one with the RetrieveLogic that reads its value
     * from an L2CPPort.
     */
    public static final String PORT_PROPERTY = "id";
    public static final String BEHAVIOR_PROPERTY = "behavior";
    public static final String EGRESS_PORT_PROPERTY = "egressPort";

    /**
     * Prefix of the localisation key for a behaviour; the handler type's toString is appended,
     * giving a key of the form L2CPHandlerType.<type>.
     */
    public static final String BehaviorTypeBaseString = "L2CPHandlerType."; //NOI18N

    /**
     * The L2CP MAC handler whose ports are shown. It is set from entities[0] in initFromView
     * before entities is replaced by its ports, and destroy leaves it set.
     */
    L2CPMAC handler;

    /**
     * Created on the first refreshEntities and then reused, so retrieve logic registered on it
     * survives later refreshes.
     */
    private EntityTableData tableData;

    public L2CPPortDialogModel()
    {

    }

    /**
     * Asks the handler to read all of its ports inside a ProcessWindow tied to the view, showing
     * the preparing message. Only a TimeoutException is caught. The window is stopped first, then
     * the error dialog is queued with invokeLater so that it is built on the Swing event thread
     * rather than on the thread running the task.
     */
    private void initHandler(final ConfigView view)
    {
        final ProcessWindow processWindow=new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        handler.initAllPorts();
                                    }
                                    catch(TimeoutException ex)
                                    {
                                        processWindow.stop();
                                        SwingUtilities.invokeLater(new Runnable()
                                                                   {
                                                                       public void run()
                                                                       {
                                                                           MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("ControlDialog.Error.Timeout")); //NOI18N
                                                                       }
                                                                   });
                                    }
                                }
                            },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),view); //NOI18N

    }

    /**
     * Reloads the handler's current ports into entities and into the table. The first call creates
     * tableData; later calls hand the new array to the existing one. Requires handler to be set,
     * so initFromView must run first.
     */
    public void refreshEntities()
    {
        entities=handler.getPorts();
        if (tableData==null)
        {
            tableData=new EntityTableData(entities);
        }
        else
        {
            tableData.setEntities(entities);
        }
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // The dialog is opened on the handler itself, so the first entity must be an L2CPMAC or
        // this cast throws ClassCastException.
        handler=(L2CPMAC)entities[0];

        initHandler(view);

        // Runs after initHandler returns, so the table starts with whatever ports the handler
        // holds at that point.
        refreshEntities();

        tableData.setRetrieveLogic(PORT_PROPERTY,new EntityTableData.RetrieveLogic()
        {
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPPort port=(L2CPPort)ent;
                return port.getAid();
            }
        });

        tableData.setRetrieveLogic(BEHAVIOR_PROPERTY,new EntityTableData.RetrieveLogic()
        {
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPPort port=(L2CPPort)ent;
                L2CPHandlerType currBehaviorType=port.getBehaviorType();
                // The text is the localised handler type, with extra detail for the two tunnel
                // types. For example, a TUNNELBYTAG port with tag T and VID 100 shows its
                // localised name followed by " T used by Vid 100".
                String behavior=GlobalResources.getLocalString(BehaviorTypeBaseString+currBehaviorType.toString());
                if (currBehaviorType==L2CPHandlerType.TUNNELBYMAC)
                {
                    behavior+=" by "+port.getMacOut();  //NOI18N
                }
                else if (currBehaviorType==L2CPHandlerType.TUNNELBYTAG)
                {
                    behavior+=" "+port.getTag()+" used by Vid "+port.getVId(); //NOI18N
                }

                return behavior;
            }
        });

        tableData.setRetrieveLogic(EGRESS_PORT_PROPERTY,new EntityTableData.RetrieveLogic()
        {
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPPort port=(L2CPPort)ent;
                return port.getEgPort();
            }
        });
    }

    /**
     * Same flow and timeout handling as initHandler, but it starts the init of every port through
     * performInitAllPorts; the table is not refreshed here.
     */
    public void performInitALL(DialogContent view)
    {
        final ProcessWindow processWindow=new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        handler.performInitAllPorts();
                                    }
                                    catch(TimeoutException ex)
                                    {
                                        processWindow.stop();
                                        SwingUtilities.invokeLater(new Runnable()
                                                                   {
                                                                       public void run()
                                                                       {
                                                                           MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("ControlDialog.Error.Timeout")); //NOI18N
                                                                       }
                                                                   });
                                    }
                                }
                            },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),view); //NOI18N
    }

    /**
     * Initialises only the first selected port, so selectedEntities must hold at least one
     * L2CPPort, and any further selections are ignored. The inner block only scopes the locals.
     */
    public void performInit(IAgentEntity[] selectedEntities, DialogContent view)
    {
        {
            final L2CPPort currentPort=(L2CPPort)selectedEntities[0];

            final ProcessWindow processWindow=new ProcessWindow(ne.getPair().getNetworkElement());
            processWindow.start(new Runnable()
                                {
                                    public void run()
                                    {
                                        try
                                        {
                                            currentPort.performInit();
                                        }
                                        catch(TimeoutException ex)
                                        {
                                            processWindow.stop();
                                            SwingUtilities.invokeLater(new Runnable()
                                                                       {
                                                                           public void run()
                                                                           {
                                                                               MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("ControlDialog.Error.Timeout")); //NOI18N
                                                                           }
                                                                       });
                                        }
                                    }
                                },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),view); //NOI18N

        }
    }

    /**
     * Returns true without sending anything; changes in this dialog go through the init methods
     * rather than through edit.
     */
    @Override
    public boolean performEdit()
    {
        return true;
    }

    public String getHandlerName()
    {
        return handler.getMACAddressString();
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    /**
     * Empties and drops the entities array. Handler and tableData stay set, and calling
     * refreshEntities would fill entities again from the handler.
     */
    public void destroy()
    {
        Arrays.fill(entities,null);
        entities=null;
    }

    /**
     * Returns the handler's MAC string and a protocol suffix. For example, the suffix is " ( X )"
     * when the protocol's toString gives X, and an empty string when the handler has no protocol.
     */
    public Object [] getTitleParams()
    {
        String protocolName="";
        if (handler.getProtocol()!=null)
        {
            protocolName=" ( "+handler.getProtocol().toString()+" )"; //NOI18N
        }
        return new Object[] {getHandlerName(),protocolName};
    }

    /**
     * Read-only only when a session exists and its privilege is R; with no element or no session
     * the dialog stays editable.
     */
    public boolean isReadOnly()
    {
        if (ne!=null && ne.getSession()!=null)
        {
            return ne.getSession().getPrivilege().equals(UserPrivilege.R);
        }
        else
        {
            return false;
        }
    }
}
