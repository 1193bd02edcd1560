/*
 * Keeps each node of the configuration tree in step with the network element it shows: it listens
 * to the element's session for agent changes and to the pair for connection-status changes, and
 * forwards both to its own listeners. Each node has a self status, which a subclass computes, and
 * a tree status, which also takes in its descendants' statuses while the node is collapsed in the
 * tree panel. A change moves upward through updateTreeStatus, firing node-changed events on the
 * pair tree model, and network nodes keep a separate maximum over their whole subtree. Agent
 * events are moved onto the Swing event thread, while connection events run on the caller's
 * thread. When a node is detached, its listener registrations are dropped and its children are
 * torn down.
 */
package com.taldaTia.pcgui.model;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.util.ListenerList;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class ConfigScreenModel extends DefaultMutableTreeNode
                                        implements AgentChangeListener, ConnectionStatusListener {  
    private ConfigViewTypeSpecifier type;  
    private boolean isShowing = false;  
    protected ListenerList listenerList;
    private AgentEntityStatus selfStatus; 
    private AgentEntityStatus treeStatus;
    protected MetaLightNE metaLightNE; 
    protected CAid aid;
    protected MessageFormat treeLabelFormat;
    public VersionNetworkElement networkElement;

    protected abstract void recalculateSelfStatus();
    public abstract void doRefreshFromNE();

    /**
     * The type specifier doubles as the user object, so the tree renders the node from it. The
     * listener list is created before setMetaLightNE, so any agent event that arrives after this
     * node joins the session finds the list ready.
     */
    protected ConfigScreenModel(ConfigViewTypeSpecifier newType,
                                MetaLightNE newMetaLightNE, 
                                VersionNetworkElement newNetworkElement) {
      super();     
      setTypeSpecifier(newType);
      setUserObject(newType);
      networkElement = newNetworkElement; 
      listenerList = new ListenerList();  
      setMetaLightNE(newMetaLightNE);
      // Default label pattern; the field is protected, so a subclass can assign its own pattern.
      treeLabelFormat = new MessageFormat("Put in model!!!");
    }
      
    /**
     * Moves the agent-change registration from the old session to the new one. The identity checks
     * keep a repeated call with the same element from adding this node twice. Passing null only
     * unregisters.
     */
    protected void setMetaLightNE(MetaLightNE newMetaLightNE) {            
        if (metaLightNE != null && metaLightNE != newMetaLightNE)
            metaLightNE.getSession().removeAgentChangeListener(this);          
        
        if (newMetaLightNE != null && metaLightNE != newMetaLightNE)
            newMetaLightNE.getSession().addAgentChangeListener(this); 
        
        metaLightNE = newMetaLightNE;
    }
              
    public String getTid() {      
        if (getMetaLightNE() != null)
            return getMetaLightNE().getTID();                        
        // With no element attached, the TID is an empty string and never null.
        return 	"";
    }
    
    public boolean isRemoteAccess() {
        if (getMetaLightNE() != null)
            return getMetaLightNE().isRemoteAccess();       
        
        return false;
    }
    
    /**
     * removeAllChildren detaches each child through setParent(null), so the override below runs on
     * every child and the teardown recurses down the whole subtree.
     */
    public void destroyAllChildren() {
        if (metaLightNE != null)
            destroy();
        
        removeAllChildren();
    }
        
    /**
     * Detaching (parent null) tears the node down, except for a CardModel whose attached element
     * is still LOGGED_IN. Such a card keeps its listeners and children, so it can be reattached
     * without rebuilding.
     */
    @Override
    public void setParent(MutableTreeNode parent) {
        if (parent == null && (!(this instanceof CardModel) ||
              metaLightNE.getPair().getAttached().getConnectionStatus() != 
                NEConnectionStatus.LOGGED_IN))
            destroyAllChildren();
            
        super.setParent(parent);
    }
    
    /**
     * Reverses the registrations made for this node: the pair and the pair model as a connection
     * listener, and the session as an agent listener. It dereferences networkElement
     * unconditionally, so that field must be set.
     */
    protected void destroy() {
        if (metaLightNE != null)
            metaLightNE.getPair().removeConnectionStatusListener(this); 
        networkElement.getPairModel().removeConnectionStatusListener(this);
        if (metaLightNE != null)
            metaLightNE.getSession().removeAgentChangeListener(this); 
    }
 
    /**
     * Asks the subclass to recompute before every read. recalculateSelfStatus is expected to store
     * its result through setSelfStatus.
     */
    protected AgentEntityStatus getSelfStatus() { 
        recalculateSelfStatus();
        return selfStatus; 
    }    
    
    /**
     * Reads the cached self status as last computed and does not recalculate it.
     */
    public boolean isAccesible(){
    	return !selfStatus.equals(AgentEntityStatus.Inaccessible);
    }
    
    protected void setSelfStatus(AgentEntityStatus newSelfStatus) { 
        selfStatus = newSelfStatus; 
    }
        
    public MetaLightNE getMetaLightNE() { 
        return metaLightNE; 
    }

    public CAid getAid() {
      return aid;
    } 
      
    public boolean isPeerAccessible() {
        return false;
    }
      
    /**
     * Any privilege except read-only allows editing, while only RWA allows administration.
     */
    public boolean isEditable() {
        return !(metaLightNE.getSession().getPrivilege().equals(UserPrivilege.R));
    }
    
    public boolean isAdminable() {
        return (metaLightNE.getSession().getPrivilege().equals(UserPrivilege.RWA));
    }
      
    public boolean isPeerEditable() {
        return false;
    }

    public boolean isPeerAdminable() {
        return false;
    }
     
    /**
     * Returns null when there is no element or no session, rather than failing.
     */
    public UserPrivilege getPrivilege() {
        if (metaLightNE != null)
        	if(metaLightNE.getSession() != null)
        		return metaLightNE.getSession().getPrivilege();
        
        return null;
    }
            
    public AgentEntityStatus getTreeStatus() { 
      return treeStatus; 
    }
    
    protected void setTreeStatus(AgentEntityStatus newTreeStatus) { 
        treeStatus = newTreeStatus; 
    }
    
    /**
     * Builds tree statuses bottom-up. Each child initializes its own subtree first, and this node
     * keeps the highest level among itself and its children. For example, if the self status is
     * NonAlarmed and one child returns a higher level, the node takes that child's status. A
     * NetworkModel stores that aggregate as its max status but shows only its own self status.
     */
    public AgentEntityStatus initTreeStatus() { 
        setTreeStatus(getSelfStatus());              
        for (int i = getChildCount(); i-- > 0;) {
            setTreeStatus(getTreeStatus().maxByLevel(
              ((ConfigScreenModel)getChildAt(i)).initTreeStatus()));
        }

        if (this instanceof NetworkModel) {
            ((NetworkModel)this).setMaxStatus(getTreeStatus());
            setTreeStatus(getSelfStatus());
            return getTreeStatus();
        }
        else
            return getTreeStatus();
    }

    protected void setTypeSpecifier(ConfigViewTypeSpecifier newType) {
        type = newType;
    }
        
	public ConfigViewTypeSpecifier getTypeSpecifier() {
	    return type; 
	}
    
    public boolean isShowing() { 
        return isShowing; 
    }
    
    public void setIsShowing(boolean b) { 
        isShowing = b; 
    }
	
    public MessageFormat getTreeLabelFormat() {
        return treeLabelFormat;         
    }
    
    public Object [] getTreeLabelArgs() {   
        return new Object[0];
    }
 
    public Object [] getTitleLabelArgs() { 
        return new Object[0];
    }

    void doEntitySpecificPostRefreshLogic() { }
 
    /**
     * Tree events must fire on the Swing event thread, so the work is queued through invokeLater
     * and the final event is captured by the runnable.
     */
    @Override
    public void agentChanged(final AgentChangeEvent evt) {        
        SwingUtilities.invokeLater(new Runnable() {                                   
            @Override
            public void run() {
                doAgentChanged(evt);
            }
        });        
    }
    
    protected void doAgentChanged(AgentChangeEvent evt) {
        calculateNewTreeStatus();
        
        // getTreeModel dereferences networkElement, so the tree is only notified when a network
        // element is present.
        if (networkElement != null)           
            getTreeModel().fireNodeChanged(this);
        
        // The listener array holds (class, listener) pairs, so it is walked two entries at a time
        // from the last pair, reaching the most recently added listener first.
        Object[] listeners = listenerList.getListenerList();
        for (int i = (listeners.length - 2); i>=0; i-=2)
            if (listeners[i]== AgentChangeListener.class) {
                ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
            }      
        
        // Subclass hook that runs after the status update and listener notification.
        doEntitySpecificPostRefreshLogic();  
    } 
    
    /**
     * An inaccessible node reports Inaccessible at once. Otherwise the maximum is taken over every
     * node from the tree root, not just this subtree, and nodes without a tree status are skipped.
     * Every node in the tree must be a ConfigScreenModel for the cast to hold.
     */
    public AgentEntityStatus getMaxAlarmLevel() {
    	AgentEntityStatus actualTreeStatus;
    	
    	if(getSelfStatus() == AgentEntityStatus.Inaccessible)
    		actualTreeStatus = getSelfStatus();
    	else
    	{
        	{
	        	actualTreeStatus = getSelfStatus();
	        	for (@SuppressWarnings("rawtypes")
				Enumeration e=((DefaultMutableTreeNode)getRoot()).depthFirstEnumeration(); 
            		e.hasMoreElements();) {
	        		Object ee = e.nextElement();
	        		if(ee != null && ((ConfigScreenModel)ee).getTreeStatus() != null)              	 
	        			actualTreeStatus = actualTreeStatus.maxByLevel(
	                		((ConfigScreenModel)ee).getTreeStatus());
	        	}
        	}
    	}
    	
    	return actualTreeStatus;
    }
            
    @SuppressWarnings("unchecked")
	public void calculateNewTreeStatus() {
        AgentEntityStatus oldTreeStatus = getTreeStatus();                
        if (getSelfStatus() == AgentEntityStatus.Inaccessible){
            setTreeStatus(getSelfStatus());
        }
        else{                    
            setTreeStatus(getSelfStatus());
            // Descendants count only while the node is collapsed, because an expanded node shows
            // its children separately. depthFirstEnumeration also yields this node last, but it
            // adds nothing new to the running maximum.
            if (isCollapsed()) {
                for (Enumeration e = depthFirstEnumeration();e.hasMoreElements();) {
                    setTreeStatus(getTreeStatus().maxByLevel(
                    	((ConfigScreenModel)e.nextElement()).getTreeStatus()));                          
                }
                
                // Keeps the Maintenance marking visible when the subtree is otherwise NonAlarmed,
                // so quiet children do not hide it.
                if (getSelfStatus().equals(AgentEntityStatus.Maintenance) &&
                    getTreeStatus().equalsByLevel(AgentEntityStatus.NonAlarmed))        
                    setTreeStatus(getSelfStatus());     
            }
        }    
        
        ConfigScreenModel parentModel = getParentModel();                
        // Statuses are compared by reference here. If the status changed, the node is redrawn and
        // the parent recomputes. If it did not change, a NetworkModel parent is still told, so
        // that its subtree maximum is refreshed.
        if (oldTreeStatus != getTreeStatus()) {
            if (networkElement != null)
                getTreeModel().fireNodeChanged(this);
            
            if (parentModel != null)
                parentModel.updateTreeStatus(getTreeStatus());
        } else {            
            if (parentModel != null && parentModel instanceof NetworkModel)                      
                parentModel.updateTreeStatus(getTreeStatus());
        }
    }
              
    @SuppressWarnings("unchecked")
    private void updateTreeStatus(AgentEntityStatus childStatus) {    	
    	// A node whose own entity is known to be inaccessible ignores updates from its children.
    	if(metaLightNE != null && aid != null)
    	{
    		if(metaLightNE.getEntity(aid) != null && !metaLightNE.getEntity(aid).isAccessible())
    		{
    			return;
    		}
    	}
    	
        // A NetworkModel always recomputes its max status over its whole subtree and is redrawn,
        // even if its own tree status does not change below.
        if (this instanceof NetworkModel) {
            ((NetworkModel)this).setMaxStatus(getTreeStatus());
            for (Enumeration e = depthFirstEnumeration();e.hasMoreElements();)
                ((NetworkModel)this).setMaxStatus(((NetworkModel)this).getMaxStatus().
                                 maxByLevel(((ConfigScreenModel)e.
                                             nextElement()).getTreeStatus()));
            getTreeModel().fireNodeChanged(this);
        }
        
        AgentEntityStatus oldTreeStatus = getTreeStatus();      
        // Expanded nodes and Maintenance nodes do not fold in child statuses, so the upward walk
        // stops here.
        if (((!isCollapsed()) ||
        		(getSelfStatus() == AgentEntityStatus.Maintenance)))
            return;                
                
        // Recomputes only when the reporting child's level differs from this node's current
        // status, or when no status exists yet. A child at the same level cannot change the
        // maximum.
        if (getTreeStatus() == null || 
            // if the new status is different from the actual status.
            childStatus.compareByLevel(getTreeStatus()) != 0)        
        {                               
            setTreeStatus(getSelfStatus());
            for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements();) {            
                setTreeStatus(getTreeStatus().maxByLevel(((ConfigScreenModel)e.
                                                            nextElement()).
                                                            getTreeStatus()));
            }
        } else return;
            
        // Continues upward only on a real change. The walk ends at a node whose parent is not a
        // ConfigScreenModel.
        if (getTreeStatus() != oldTreeStatus) {
            getTreeModel().fireNodeChanged(this); 
            ConfigScreenModel parentModel = getParentModel();            
            if (parentModel != null)
                parentModel.updateTreeStatus(getTreeStatus());
        }
    }
    
    /**
     * Returns null at the top of the model hierarchy, which ends the upward propagation.
     */
    public ConfigScreenModel getParentModel() {
        if (getParent() instanceof ConfigScreenModel) 
            return (ConfigScreenModel)getParent(); 
        else  
            return null;
    }  

    protected PairTreeModel getTreeModel() {                
        return (PairTreeModel)networkElement.getPairModel().getPairTreeModel();        
    }
    
    public  void addAgentListener(AgentChangeListener l) {
        listenerList.add(AgentChangeListener.class, l);
    }
    
    public  void removeAgentListener(AgentChangeListener l) {
        listenerList.remove(AgentChangeListener.class, l);
    }   

    public  void addConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.add(ConnectionStatusListener.class, l);
    }
        
    public  void removeConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.remove(ConnectionStatusListener.class, l);
    } 
    
    /**
     * Unlike agentChanged, this runs synchronously on the thread that delivers the connection
     * event.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent evt) {        
        doConnectionStatusChanged(evt);
    }
    
    protected void doConnectionStatusChanged(ConnectionStatusEvent evt) {
        calculateNewTreeStatus();
        
        Object[] listeners = listenerList.getListenerList();
        for (int i = (listeners.length - 2); i>=0; i-=2)
            if (listeners[i]== ConnectionStatusListener.class) {
                ((ConnectionStatusListener)
                    listeners[i+1]).connectionStatusChanged(evt);
            }

        doEntitySpecificPostRefreshLogic();
    } 

    public void registerExtraRefreshView(ConfigView view) {
        if (metaLightNE != null)
            metaLightNE.registerExtraRefreshEntity(view);
    }
        
    /**
     * Chooses, by view type, which element entities get the extra refresh. Network, system,
     * equipment-list and SDU views, and any type not listed here, register nothing. For a card
     * view, only an MLU card registers its AID. The timing views cast the element to the CO or RT
     * subtype, so the view type must match the element's site.
     */
    public void registerExtraRefreshEntities() { 
        if (type == ConfigViewTypeSpecifier.NETWORK ||
            type == ConfigViewTypeSpecifier.SYSTEM ||
			type == ConfigViewTypeSpecifier.EQUIPMENTLIST ||
            type == ConfigViewTypeSpecifier.SDU) {            
            return;            
        } else if (type == ConfigViewTypeSpecifier.CARD && 
                  aid.getPrefix() == AIDPrefix.MLU) {
            metaLightNE.registerExtraRefreshEntity(aid);
        } else if (type == ConfigViewTypeSpecifier.MLPLIST) {
            // On elements without MLxx_CARD support, MLP data comes from the EQPT entities, so
            // those are refreshed too.
            if(!metaLightNE.isSupported(SupportItem.MLxx_CARD))
                metaLightNE.registerExtraRefreshEntities(AIDType.EQPT);
            metaLightNE.registerExtraRefreshEntities(AIDType.MLP);
            
        } else if(type == ConfigViewTypeSpecifier.MLPVIEW) {
            // Without MLxx_CARD support, the MLU card in the MLP's slot is refreshed alongside the
            // MLP itself.
            if(!metaLightNE.isSupported(SupportItem.MLxx_CARD))
                metaLightNE.registerExtraRefreshEntity(EQPTAid.MLU(
                                                ((MLPAid)aid).getMLUSlot()));
            metaLightNE.registerExtraRefreshEntity(aid);
            
        } else if (type == ConfigViewTypeSpecifier.T1PORTLIST) {            
            metaLightNE.registerExtraRefreshEntities(AIDType.T1);           
            
        } else if (type == ConfigViewTypeSpecifier.T1PORT) {            
            metaLightNE.registerExtraRefreshEntity(aid);
            
        } else if (type == ConfigViewTypeSpecifier.T3UNCHANNALIZED) {            
            metaLightNE.registerExtraRefreshEntity(aid);
            
        } else if (type == ConfigViewTypeSpecifier.T3CHANNALIZED) {            
            metaLightNE.registerExtraRefreshEntity(aid);     
            
        } else if (type == ConfigViewTypeSpecifier.T3ATM) {            
            metaLightNE.registerExtraRefreshEntity(aid);
      
        } else if (type == ConfigViewTypeSpecifier.T1CHANNELLIST) {            
            metaLightNE.registerExtraRefreshEntities(AIDType.T1);
            
        } else if (type == ConfigViewTypeSpecifier.T1CHANNEL) {            
            metaLightNE.registerExtraRefreshEntity(aid);
            
        } else if (type == ConfigViewTypeSpecifier.E1PORTLIST) {            
            metaLightNE.registerExtraRefreshEntities(AIDType.E1);
            
        } else if (type == ConfigViewTypeSpecifier.E1PORT) {            
            metaLightNE.registerExtraRefreshEntity(aid);
            
        } else if (type == ConfigViewTypeSpecifier.COHSL ||
                   type == ConfigViewTypeSpecifier.RTHSL) {
        // nothing to register
            
        } else if (type == ConfigViewTypeSpecifier.CONNECTIONS) {                      
        // nothing to register
            
        } else if (type == ConfigViewTypeSpecifier.COTIMING) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getClock());
            
        } else if (type == ConfigViewTypeSpecifier.RTTIMING) { 
            metaLightNE.registerExtraRefreshEntity(((RTMetaLightNE)metaLightNE).getClock());
            
        } else if (type == ConfigViewTypeSpecifier.USERLIST) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getUserDB());
        } else if (type == ConfigViewTypeSpecifier.LOGLIST ||
                   type == ConfigViewTypeSpecifier.ALARMS) {
        // nothing to register
            
        } else if (type == ConfigViewTypeSpecifier.SETUPBACKUP) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getSetupBackup());                    
            
        } else if (type == ConfigViewTypeSpecifier.SNTP) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getSystemDate());
            
        } else if (type == ConfigViewTypeSpecifier.BRIDGETRACER) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getBridgeTracer());
            
        } else if (type == ConfigViewTypeSpecifier.STPPORTLISTVIEW) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getSTP());
            
        } else if (type == ConfigViewTypeSpecifier.BRIDGE) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getSTP());
            
        }
    }
    
    /**
     * Uses the element's unregister-all call, so it also removes entities registered by other
     * views of the same element.
     */
    public void unregisterExtraRefreshEntities() {
        if (metaLightNE != null)
            metaLightNE.unregisterAllExtraRefreshEntities();
    }
       
    /**
     * The base answer is false for these tree-structure queries and for removeWhenLeaf.
     */
    public boolean isModelFor(IAgentEntity ent) {
        return false;
    }  
  
    public boolean isParentOf(ConfigScreenModel model) {
        return false;
    }
    
    public boolean isBigger(ConfigScreenModel model) {
        return false;
    }
    
    public boolean removeWhenLeaf() {
        return false;
    }
    
    /**
     * Reports false, as if expanded, when there is no network element or top frame. In that case
     * the status methods do not fold in descendants.
     */
    @SuppressWarnings("deprecation")
    private boolean  isCollapsed()
    {
    	TreePath path = new TreePath(getPath());
    	return networkElement != null && null != networkElement.getTopFrame() && networkElement.getTopFrame().getTreePanel().getTree().isCollapsed(path);
    }
    
	public VersionNetworkElement getNetworkElement() {
		return networkElement;
	}
}
