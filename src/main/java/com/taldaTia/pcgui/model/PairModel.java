/*
 * Ties one network element entry to its MetaLightPair connection and rebroadcasts the pair's
 * events to the GUI. It registers itself with the pair for connection status and TL1 activity. It
 * forwards those events, agent changes and autonomous messages to listeners kept in one
 * ListenerList keyed by listener type. On login of the attached element it hooks that element's
 * system parameters, session, HSL entities and autonomous dispatcher, and on logout it unhooks
 * them and clears that element's alarms. It also owns the network, tree and alarm status models,
 * which destroy tears down together with the pair.
 */
package com.taldaTia.pcgui.model;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.RefreshHandler;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.AlarmsManager;
import com.actelis.pcgui.model.IPairModel;
import com.taldaTia.tl1.Animator;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.tl1.ConnectionLogger;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1NetworkInterface;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.ListenerList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class PairModel implements ConnectionStatusListener,
        AgentChangeListener, TL1ActivityListener, RefreshHandler, AutonomousClient, IPairModel
{
  /**
   * Holds listener type and listener pairs flattened into one array, the type at an even index and
   * the listener after it, which is why every dispatch loop steps by two from the end.
   */
  private ListenerList listenerList;
  private AlarmStatusModel alarmStatusModel;
  /**
   * Only handed to a pair when one is hooked in addToMetaLightPair, so setAnimator affects only
   * pairs set after it.
   */
  private Animator animator;
  private IMetaLightPair metaLightPair;
  /**
   * Null until set; getCurrentConfigScreenModel then falls back to networkModel.
   */
  private ConfigScreenModel currentConfigScreenModel;
  private PairTreeModel pairTreeModel;
  private VersionNetworkElement versionNetworkElement;

  private NetworkModel networkModel;

  public PairModel(VersionNetworkElement newVersionNetworkElement)
  {
    versionNetworkElement = newVersionNetworkElement;
    listenerList = new ListenerList();
    networkModel = new NetworkModel(versionNetworkElement);
    // The tree model is built from this object and the network model, so networkModel must exist
    // first.
    pairTreeModel = new PairTreeModel(this, networkModel);
    alarmStatusModel = new AlarmStatusModel();
  }

  /**
   * The new pair is wired through setMetaLightPair, which may defer to the Swing event thread, so
   * its listeners may not be hooked yet when this returns.
   */
  public MetaLightPair createPair(TL1NetworkInterface iface, ConnectionLogger logger)
  {
    MetaLightPair ret = new MetaLightPair(iface, logger, versionNetworkElement);
    setMetaLightPair(ret);
    return ret;
  }

  public void setAnimator(Animator newAnimator)
  {
    animator = newAnimator;
  }

  public void addTL1ActivityListener(TL1ActivityListener listener)
  {
    listenerList.add(TL1ActivityListener.class, listener);
  }

  public void removeTL1ActivityListener(TL1ActivityListener listener)
  {
    listenerList.remove(TL1ActivityListener.class, listener);
  }

  /**
   * Dispatch runs from the last registered listener to the first.
   */
  public void incomingTL1Activity(int bytes)
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == TL1ActivityListener.class)
        ((TL1ActivityListener)listeners[i+1]).incomingTL1Activity(bytes);
    }
  }

  public void outgoingTL1Activity(int bytes)
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == TL1ActivityListener.class)
        ((TL1ActivityListener)listeners[i+1]).outgoingTL1Activity(bytes);
    }
  }

  /**
   * Each client is asked through accept first. An exception from one client is printed and the
   * remaining clients are still notified.
   */
  public void notifyNewAutonomous(TL1Autonomous autonomous)
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AutonomousClient.class)
        try
        {
          if ( ( (AutonomousClient)listeners[i + 1]).accept(autonomous))
          ( (AutonomousClient)listeners[i + 1]).notifyNewAutonomous(autonomous);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }
  }

  public boolean accept(TL1Autonomous autonomous)
  {
    // Accepts every autonomous message.
    return true;
  }

  private void removeFromMetaLightPair()
  {
    if (metaLightPair != null)
    {
      metaLightPair.removeConnectionStatusListener(this);
      metaLightPair.removeTL1ActivityListener(this);
      metaLightPair.setAnimator(null);
    }
  }

  private void addToMetaLightPair()
  {
    if (metaLightPair != null)
    {
      metaLightPair.addConnectionStatusListener(this);
      metaLightPair.addTL1ActivityListener(this);
      metaLightPair.setAnimator(animator);
    }
  }

  /**
   * Off the Swing event thread the call reposts itself with invokeLater, so the swap always
   * happens on that thread. The old pair is unhooked before the new one is hooked, so events from
   * the old pair stop reaching this model.
   */
  public void setMetaLightPair(final MetaLightPair newMetaLightPair)
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
                                 {
        public void run()
        {
          setMetaLightPair(newMetaLightPair);
        }
      });
    }
    else
    {
      removeFromMetaLightPair();
      metaLightPair = newMetaLightPair;
      addToMetaLightPair();
    }
  }

  public void setKeepAliveInterval(int keepAliveInterval)
  {
     getAttached().setKeepAliveInterval(keepAliveInterval);
  }

  /**
   * Applied only when a pair exists and its attached element is logged in; otherwise the call does
   * nothing.
   */
  public void setDBCHFileterOnUserEnabled(boolean enabled)
  {
    if  (
         (metaLightPair != null)
      && (metaLightPair.getAttached() != null)
      && (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        )
      metaLightPair.getAttached().setDBCHFileterOnUserEnabled(enabled);
  }

  public void reconnect()
  {
    if (metaLightPair != null)
      metaLightPair.reconnect();
  }

  /**
   * A refresh is sent only when the attached element is logged in.
   */
  public void refresh()
  {
    if  (
         (metaLightPair != null) &&
         (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        )
      metaLightPair.getAttached().refresh();
  }

  public void doRefreshHandle()
  {
    if (metaLightPair != null)
      metaLightPair.doRefreshHandle();
  }

  public IMetaLightPair getPair()
  {
    return metaLightPair;
  }

  public IMetaLightNE getAttached()
  {
    return (metaLightPair == null) ? null : metaLightPair.getAttached();
  }

  public IMetaLightNE getPeer()
  {
    // This model keeps no separate peer, so getPeer and getPeerStatus return null.
    return null;
  }

  public void disconnect(boolean logout)
  {
    if (metaLightPair != null)
      metaLightPair.disconnect(logout);
  }

  public void load()
  {
  }

  public void unload()
  {
  }

  /**
   * Teardown order: the alarm model and animator are dropped, the pair is unhooked from this
   * listener and destroyed, then the tree and network models go, and finally all registered
   * listeners are removed.
   */
  public void destroy()
  {
    alarmStatusModel.destroy();
    alarmStatusModel = null;

    metaLightPair.setAnimator(null);
    animator = null;
    
    removeFromMetaLightPair();

    metaLightPair.destroy();
    metaLightPair = null;

    pairTreeModel.destroy();
    pairTreeModel = null;

    networkModel.destroy();
    networkModel = null;

    if (currentConfigScreenModel != null)
    {
    }
    currentConfigScreenModel = null;

    removeAllListenerList();
    listenerList = null;

    versionNetworkElement = null;
  }

  public void setIPAddress(IPAddress newIPAddress)
  {
    if (metaLightPair != null)
      metaLightPair.setIPAddress(newIPAddress);
  }

  public NEConnectionStatus getCOStatus()
  {
    // The field is only assigned through setMetaLightPair, which takes a MetaLightPair, so these
    // casts hold.
    return (metaLightPair == null) ? null : ((MetaLightPair)metaLightPair).getCOStatus();
  }

  public NEConnectionStatus getRTStatus()
  {
    return (metaLightPair == null) ? null : ((MetaLightPair)metaLightPair).getRTStatus();
  }

  public ICOMetaLightNE getCO()
  {
    return (metaLightPair == null) ? null : ((MetaLightPair)metaLightPair).getCO();
  }

  public IMetaLightNE getRT()
  {
    return (metaLightPair == null) ? null : ((MetaLightPair)metaLightPair).getRT();
  }

  public NEConnectionStatus getPeerStatus()
  {
    return null;
  }

  public NEConnectionStatus getAttachedStatus()
  {
    return (metaLightPair == null) ? null : metaLightPair.getAttachedStatus();
  }

  public NetworkModel getNetworkModel()
  {
    return networkModel;
  }

  public PairTreeModel getTreeModel()
  {
    return pairTreeModel;
  }

  public DefaultTreeModel getPairTreeModel()
  {
    // Returns the same object as getTreeModel, typed as its DefaultTreeModel supertype.
    return pairTreeModel;
  }

  public AlarmStatusModel getAlarmStatusModel()
  {
    return alarmStatusModel;
  }

  public void calculateRootStatus()
  {
    pairTreeModel.calculateRootStatus();
  }

  /**
   * Hooks only a logged-in element. HSLs are numbered from 1 to getHSLCount inclusive, so the cast
   * to COMetaLightNE is reached only when the count is above zero. The autonomous dispatcher is
   * joined only for the attached element.
   */
  private void installNE(MetaLightNE ne)
  {
    if (ne.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN))
    {
      ne.getSystemParams().addAgentChangeListener(this);
      ne.getSession().addAgentChangeListener(this);
      for (int i = 1; i <= ne.getHSLCount(); i++)
      {
        ((ConfigurableAgentEntity)((COMetaLightNE)ne).getHSL(i)).addAgentChangeListener(this);
      }
      if (ne.isAttached())
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }
  }
  /**
   * Mirrors installNE but without the login check, so it unhooks whatever installNE may have
   * hooked.
   */
  private void uninstallNE(MetaLightNE ne)
  {
    ne.getSystemParams().removeAgentChangeListener(this);
    ne.getSession().removeAgentChangeListener(this);
    for (int i = 1; i <= ne.getHSLCount(); i++)
    {
      ((ConfigurableAgentEntity)((COMetaLightNE)ne).getHSL(i)).removeAgentChangeListener(this);
    }
    if (ne.isAttached())
      ne.getInterface().getAutonomousDispatcher().deleteClient(this);
  }

  /**
   * Alarm models and hooks follow the attached element's status. Entering LOGGED_IN binds the
   * alarm status model to the pair and installs the hooks. Leaving LOGGED_IN unbinds it, clears
   * that element's alarms and the multi-element alarm tables, and uninstalls the hooks. Other
   * transitions only notify. Registered listeners hear the event afterwards, and then the tree
   * node is refreshed.
   */
  public void connectionStatusChanged (ConnectionStatusEvent evt)
  {
    DebugUtil.println(versionNetworkElement.getKey()+" PairModel ::: connectionStatusChanged");

    MetaLightNE ne = (MetaLightNE)metaLightPair.getAttached();
    if (ne != null)
    {
      if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
      {
        alarmStatusModel.setPair( (MetaLightPair) metaLightPair);

        installNE(ne);
      }
      else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
      {
        alarmStatusModel.setPair(null);

        AlarmsManager.getInstance().clearAlarms(ne.getNEKey());

        if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() !=null)
        {
          GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
          GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
          GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
        }
        uninstallNE(ne);
      }
    }

    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ConnectionStatusListener.class)
        ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(evt);
    }

    if (pairTreeModel != null)
      pairTreeModel.fireNodeChanged();
  }

  public void addAutonomousClient(AutonomousClient listener)
  {
    listenerList.add(AutonomousClient.class, listener);
  }

  public void removeAutonomousClient(AutonomousClient listener)
  {
    listenerList.remove(AutonomousClient.class, listener);
  }

  public void addConnectionStatusListener(ConnectionStatusListener listener)
  {
    listenerList.add(ConnectionStatusListener.class, listener);
  }

  public void removeConnectionStatusListener(ConnectionStatusListener listener)
  {
    listenerList.remove(ConnectionStatusListener.class, listener);
  }

  public void addAgentChangeListener(AgentChangeListener listener)
  {
    listenerList.add(AgentChangeListener.class, listener);
  }

  public void removeAgentChangeListener(AgentChangeListener listener)
  {
    listenerList.remove(AgentChangeListener.class, listener);
  }

  /**
   * Forwarding is always posted to the Swing event thread, so listeners run there whatever thread
   * reported the change.
   */
  public void agentChanged(final AgentChangeEvent evt)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
          if (listeners[i] == AgentChangeListener.class)
            ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
        }
      }
    });
  }

  private void removeAllListenerList()
  {
    listenerList.removeAll();
  }

  public VersionNetworkElement getNetworkElement()
  {
    return versionNetworkElement;
  }

  public IVersionNetworkElement getINetworkElement()
  {
    return (IVersionNetworkElement)versionNetworkElement;
  }

  public void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel)
  {
    currentConfigScreenModel = newConfigScreenModel;
  }

  public ConfigScreenModel getCurrentConfigScreenModel()
  {
    // Lazily falls back to the network model when no screen model has been set.
    if (currentConfigScreenModel == null)
      setCurrentConfigScreenModel(networkModel);
    return currentConfigScreenModel;
  }

  public void setNetworkConfigScreenModel()
  {
    setCurrentConfigScreenModel(networkModel);
  }

  public void clearAgentsFromModel()
  {
  }
}
