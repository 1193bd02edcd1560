/*
 * Holds the data behind a dialog, tied to one network element that is taken from a config view,
 * another dialog, the selected link in the links tree, a version element or a config model. One of
 * the init methods must run first, because most other methods dereference ne without a null check.
 * Subclasses supply performEdit and may override the refresh, error-code and initialization hooks.
 * It also checks the user's privilege on the element and on its peer, relays agent-change events
 * to its own listeners, and passes version, support and software-status queries through to the
 * element.
 */
package com.taldaTia.pcgui.model;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.Link;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.pcgui.NeMng;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;
import com.taldaTia.version.ProductSupport;

public abstract class DialogModel implements AgentChangeListener {
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Class Variables
    //
    ///////////////////////////////////////////////////////////////////////////
    protected MetaLightNE ne;
    protected ListenerList listenerList = new ListenerList();
    
    private String[] args;
    
    public Object[] getTitleParams() {
        return new Object[0];
    }
    
    public abstract boolean performEdit();

    public void performRefresh() {
    }
    
    /**
     * Subclasses that report errors must override this, because the base version always throws.
     */
    public int getErrorCode() {
      throw new InternalSoftwareException();
    }
    
    /**
     * Stores the arguments first; getArgs returns null when the other overloads are used.
     */
    public void initFromView(ConfigView view, String[] args) {
      this.args = args;
      initFromView(view);
    }
    
    public void initFromView(ConfigView view) {
        ConfigScreenModel model = view.getModel();
        ne = model.getMetaLightNE();
    }
    
    public void initFromDialog(DialogContent dialog) {
        DialogModel model = dialog.getModelObject();
        ne = model.getMetaLightNE();
    }
    
    /**
     * The element comes from the node selected in the links tree, not from the dialog passed in.
     * If the selection is not a Link, ne keeps its previous value.
     */
    public void initFromDialog(ModalDialog dialog) {
        Object linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().
                getSelectedNode().getUserObject();        
        if (linkObj instanceof Link) {  
            Link link = (Link)linkObj;
            VersionNetworkElement verNe = (VersionNetworkElement)NeMng.getInstance().getNe(link.getName()).
            					getVerNetworkElement();
            
            ne = (MetaLightNE)verNe.getPairModel().getAttached();
        } 
    }
    
    public void initFromDialog(IVersionNetworkElement ver) {
       if (ver != null)
            ne = (MetaLightNE)ver.getPairModel().getAttached();
    }
    public void initFromModel(ConfigScreenModel model) {
        ne = model.getMetaLightNE();
    }
    
    public boolean canBeSkipped() {
      return false;
    }
    
    /**
     * Read-only users cannot edit, while only RWA users can administer.
     */
    public boolean isEditable() {
      return ne.getSession().getPrivilege() != UserPrivilege.R;
    }
    
    public boolean isAdminable() {
      return ne.getSession().getPrivilege() == UserPrivilege.RWA;
    }
    
    /**
     * True only when this element and its peer in the pair are both logged in. The peer checks
     * below rely on it before they read the peer's session.
     */
    public boolean isPeerAvailable(){
      return (ne != null) && (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) &&
             (ne.getPair().getPeer(ne) != null) && (ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }
    
    public boolean isPeerEditable() {
      return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
    }
    
    public boolean isPeerAdminable() {
      return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() == UserPrivilege.RWA;
    }

    public boolean isAttached() {
        return (ne != null) && ne.isAttached();
    }
    
    public boolean isCO() {
        return (ne != null) && (ne instanceof COMetaLightNE);
    }
    
    /**
     * Only an enabled HSL whose site is STU_C counts as CO. isSiteCpe is the plain negation, so a
     * missing or disabled HSL at that index reports as CPE.
     */
    public boolean isSiteCO(int index) {        
        return isHSLEnabled(index) && 
               ((COHSL)ne.getHSL(index)).getSite().equals(Site.STU_C);
    }
    
    public boolean isSiteCpe(int index) {
        return !isSiteCO(index);
    }
    
    private boolean isHSLEnabled(int index) {
        return (ne != null) && (ne.getHSL(index) != null) &&
               ne.getHSL(index).isEnabled();
    }

    public boolean needsInitialization() {
        return false;
    }
    
    public void addAgentListener(AgentChangeListener l) {
        listenerList.add(AgentChangeListener.class, l);
    }
    
    public void removeAgentListener(AgentChangeListener l) {
        listenerList.remove(AgentChangeListener.class, l);
    }
    
    /**
     * Runs synchronously and visits the (class, listener) pairs from the most recently added
     * listener back to the first.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {        
        Object[] listeners = listenerList.getListenerList();        
        for (int i = (listeners.length - 2); i>=0; i-=2)
            if (listeners[i]== AgentChangeListener.class)
                ((AgentChangeListener)listeners[i+1]).agentChanged(evt);        
    }
    
    public MLVersion getMLVersion(){
      return ne.getMLVersion();
    }
    
    public ProductSupport getProductSupport() {
      return ne.getProductSupport();
    }
    
    public boolean isSupported(SupportItem item){
      return ne.isSupported(item);
    }
    
    public boolean isPeerSupported(int Rel){
    	return ne.isPeerSupported(Rel);
    }
    
    public void dispose() {}
    
    public String getTID(){
      return ne.getTID();
    }
    
    public NodeConfig getNodeonfig(){
      return (NodeConfig)ne.getSystemParams().getNodeConfig();
    }

    /**
     * Both checks map the element's copy-revision progress through SWStatus, one testing for
     * INVOKING and the other for CANC_INVOKE.
     */
    public boolean isInvoking()
    {
      return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.INVOKING;    
    }
    
    public boolean isRestoring()
    {
            return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.CANC_INVOKE;
    }
    
    public MetaLightNE getMetaLightNE()
    {
    	return ne;
    }
    
    
    public String[] getArgs()
    {
    	return args;
    }
}
