/*
 * Mirrors an element's SSH server settings and its authorized keys as agent entities. Scalar
 * settings are bound to private fields through static property-to-Field maps filled by reflection,
 * so responses and transactions can write them by property. Each key is a Key held in keyIdToKey,
 * with the server registered as its change listener. refresh, run off the event dispatch thread,
 * retrieves the general settings and then all keys. It reconciles the map on the event dispatch
 * thread and fires events. The server registers with the autonomous dispatcher when constructed,
 * refreshes on SSH or key-generation reports for its own TID, and unregisters in destroy.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISSHServer;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.SSHProperty;
import com.taldaTia.mlenum.KeyType;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * SSH Server
 * Agent includes Keys as sub-agents.
 */

public class SSHServer 
extends ConfigurableAgentEntity 
implements com.actelis.metalight.event.AgentChangeListener, AutonomousClient, ISSHServer
{
    public static final int MAX_KEYS = 20;
    
    // keyId => Key
    private Map keyIdToKey=new HashMap();
    
    SSHServer(MetaLightNE netElement){
        super(null, netElement);
        
        // This registration is undone only by destroy, which must be called to stop receiving
        // reports.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
    
    /* Implementing the interface AutonomousClient */
    public void notifyNewAutonomous(TL1Autonomous event) {
        // accept lets every report through, so filtering happens here: only SSH or SSH_KEYGEN
        // reports whose SID matches this element's TID cause a refresh.
        if( event.getSid().equals(getMetaLightNE().getTID()) &&
                (event.getReport()==AutonomousReport.SSH_KEYGEN ||
                        event.getReport()==AutonomousReport.SSH))
            refresh();
    }
    public boolean accept( TL1Autonomous event ) {
        return true;
    }
    
    void handleDBCHG(TL1Autonomous event){
        refresh();
    }
    
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SSH);
    }
    
    /**
     * Null until edit has run, since edit is the only method here that assigns it.
     */
    protected MetaLightCommand getUpdateCommand() {
        return updateCommand;
    }
    
    /**
     * Only edit_properties are applied, so only the authentication flag is sent with ED-SSH.
     */
    public void edit(){
        updateCommand = new MetaLightCommand(CommandVerb.ED,
                CommandModifier.SSH);
        updateAgent(false,getEditProperties());
    }
    
    /**
     * Sends key_size as stored, which setKeySize or a refresh sets. The 768 default applies only
     * to getkeySize. The refresh then picks up the new generation status.
     */
    public void genKey(){
        MetaLightCommand cmd =
            new MetaLightCommand(CommandVerb.ACT,CommandModifier.SSH,CommandModifier.KEYGEN);
        cmd.setProperty(SSHProperty.KEY_SIZE,key_size);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }
    
    /**
     * One authorized key on the element, identified by keyId. Its static map binds KEYID and
     * AUTHKEY to private fields so applyProperties can write them.
     */
    public static class Key 
    extends EnabledAgentEntity
    {
        private static Map properties=new HashMap(),
        rept_prop=new HashMap();
        private String keyId, authKey;
        
        static {
            // A field name that does not match a declaration makes class initialisation fail with
            // InternalSoftwareException.
            try {
                associateProperty(properties,SSHProperty.KEYID,"keyId");
                associateProperty(properties,SSHProperty.AUTHKEY,"authKey");
            }
            catch (NoSuchFieldException exc){
                throw new InternalSoftwareException("One of the Key fields not found");
            }
        }
        
        private static void associateProperty(Map properties,Property prop,String fieldName)
        throws NoSuchFieldException
        {
            Field f=Key.class.getDeclaredField(fieldName);
            // Needed because the target fields are private, and applyProperties writes them
            // through the stored Field.
            f.setAccessible(true); // private access
            properties.put(prop,f);
        }
        
        /**
         * Private, so keys are only created by SSHServer, in refresh and updateKey.
         */
        private Key(String keyId, MetaLightNE netElement) {
            super(null,netElement);
            this.keyId=keyId;
        }
        public String getKeyId() { return keyId; }
        public String getAuthKey() { return authKey; }
        /**
         * The value is not assigned here. It is queued as a set call and written when the
         * transaction is applied.
         */
        public void setAuthKey(String authKey) {
            if(isEnabled() == false ){
                addSetCall(getField("authKey"),authKey);
            }else{
                addSetCall(getField("authKey"),authKey);
            }
        }
        public Map getProperties() { return properties; }
        
        public MetaLightCommand getRefreshCommand() {
            MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SSH,CommandModifier.AUTHKEY);
            cmd.setProperty(SSHProperty.KEYID,keyId);
            return cmd;
        }
        /**
         * An enabled key already exists on the element and is edited with ED. Otherwise it is
         * created with ENT.
         */
        public MetaLightCommand getUpdateCommand() {
            //ENT-SSH-AUTHKEY:::RTR-SRU-1-2-3-55:CTAG::KEYID="1",AUTHKEY="xxxxxxxxx";
            MetaLightCommand cmd =
                new MetaLightCommand(isEnabled()?CommandVerb.ED:CommandVerb.ENT,
                                     CommandModifier.SSH,CommandModifier.AUTHKEY);
            cmd.setProperty(SSHProperty.KEYID,keyId);
            return cmd;
        }
        
        protected void completeTransaction(MetaLightCommand cmd) {
        }
        
        /**
         * The refresh in finally runs even when DLT fails, so the enabled state then matches the
         * element either way.
         */
        private void delete() {
            try {
                MetaLightCommand cmd =
                    new MetaLightCommand(CommandVerb.DLT,CommandModifier.SSH,CommandModifier.AUTHKEY);
                cmd.setProperty(SSHProperty.KEYID,keyId);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally {
                refresh();
            }
        }
        
        /**
         * An IENE error means the key is gone from the element: it is marked disabled and events
         * are fired instead of the error being thrown. Any other TL1 error is rethrown.
         */
        public void refresh() {
            try {
                super.refresh();
            }
            catch (TL1ErrorException e){
                if( e.getTL1Error().getErrorCode() != ErrorCode.IENE ) {
                    throw e;
                }
                // the key no longer exists on the NE
                updateEnabledState(false);
                super.manageEvents();
            }
        }
        
    }// end of class Key
    
    // ----------------------------------------------------------------
    // Init SSH Attributes
    // ----------------------------------------------------------------
    private static Map properties=new HashMap();
    /**
     * Holds only the authentication flag, which is the one setting sent by edit.
     */
    private static Map edit_properties=new HashMap();
    /**
     * Binds the report status and progress properties to the same fields as the general
     * properties.
     */
    private static Map rept_properties=new HashMap();
    
    private BoolYN authen_enabled;
    private KeyType key_type;
    private Integer key_size;
    private String sign;
    private String public_Key;
    private ProgStatus gen_status;
    private String gen_progress;
    
    private MetaLightCommand updateCommand;
    
    static {
        try {
            // Each field name string must match a declared field of SSHServer. A mismatch surfaces
            // as InternalSoftwareException at class load.
            associatePropertyToField(properties,SSHProperty.AUTHEN_ENABLED,"authen_enabled");
            associatePropertyToField(properties,SSHProperty.KEY_TYPE,"key_type");
            associatePropertyToField(properties,SSHProperty.KEY_SIZE,"key_size");
            associatePropertyToField(properties,SSHProperty.KEY_SIGN,"sign");
            associatePropertyToField(properties,SSHProperty.KEY_GEN_STATUS,"gen_status");
            associatePropertyToField(properties,SSHProperty.KEY_GEN_PROG,"gen_progress");
            
            associatePropertyToField(rept_properties,SSHProperty.REPT_STATUS,"gen_status");
            associatePropertyToField(rept_properties,SSHProperty.REPT_PROG,"gen_progress");
            
            associatePropertyToField(edit_properties,SSHProperty.EDIT_AUTHEN_ENABLED,"authen_enabled");
        }
        catch (NoSuchFieldException exc){
            throw new InternalSoftwareException("One of the SSHServer fields not found");
        }
    }
    
    static void associatePropertyToField( Map properties,Property prop,String fieldName )
    throws NoSuchFieldException
    {
        Field f=SSHServer.class.getDeclaredField(fieldName);
        f.setAccessible(true); // private access
        properties.put(prop,f);
    }
    
    // Read commands
    public boolean isAuthenEnabled() {
        // Unboxes authen_enabled, which is null until a refresh has filled it, so a refresh must
        // have completed first.
        return authen_enabled.booleanValue();
    }
    // Write commands
    public void setAuthenEnabled(boolean flag) {
        // Queued as a set call and sent by the next edit, not stored directly.
        addSetCall(getField("authen_enabled"),BoolYN.valueOf(flag));
    }
    
    public KeyType getkeyType() {
        // Returns DSA while the field has not been set or retrieved.
        return (key_type==null?KeyType.DSA:key_type);
    }
    public void setKeyType(KeyType type) {
        key_type = type;
    }
    
    public Integer getkeySize() {
        return (key_size==null?new Integer(768):key_size);
    }
    public void setKeySize(Integer size) {
        key_size=size;
    }
    
    public String getSign() {
        return sign;
    }

	public ProgStatus getGenStatus() {
        return gen_status;
	}
    
    public String getGenProgress() {
        return gen_progress;
    }
    public Integer percentDone() {
        // Drops the last character before parsing, e.g. "45%" gives 45. Returns null while no
        // progress has been reported.
        return (gen_progress==null?null:new Integer(gen_progress.substring(0,gen_progress.length()-1)));
    }
    
    public Key getKey(String keyId){
        return (Key)keyIdToKey.get(keyId);
    }
    
    /** Access to persistent properties that can be edited/set */
    public Map getProperties() {
        return properties;
    }
    
    /** Access to persistent properties that can be edited/set */
    public Map getEditProperties() {
        return edit_properties;
    }
    
    public Key[] getAllKeyDetails() {
        // A snapshot taken from a HashMap, so key order is unspecified.
        Key result[]=new Key[keyIdToKey.size()];
        keyIdToKey.values().toArray(result);
        return result;
    }
    
    public void refresh(){
    	if(SwingUtilities.isEventDispatchThread()){
    		
    		// Same thread hand-off as in the other refresh methods, for the same reason: the
    		// blocking commands and invokeAndWait must not run on the event dispatch thread.
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){public void run(){refresh();}});
    		return;
    	}
    	// Retrieves the general settings first. The keys are then retrieved with a separate
    	// command.
    	super.refresh();// refresh the SSH general properties
    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SSH,CommandModifier.AUTHKEY);
    	final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    	 try {
             SwingUtilities.invokeAndWait(new Runnable() {
                 public void run() {
                	 // Records every key ID seen in this response, for the removal pass below.
                	 HashMap map = new HashMap(); // tableId => Key
                     for( int i=resp.getLines().length;i-->0; ) {
                         String tableId=
                         	(String)resp.getLines()[i].getPropertyValue(SSHProperty.KEYID);
                         Key key=(Key)keyIdToKey.get(tableId);
                         if( key==null ) { // New key found
                             key=new Key(tableId,getMetaLightNE());
                             // A key found in the response exists on the element, so it starts
                             // enabled, and its events reach this server.
                             key.updateEnabledState(true); // because key exist
                             key.addAgentChangeListener(SSHServer.this);
                             keyIdToKey.put(tableId,key);
                             entityChanged=true;
                         }
                     
                         // applyProperties returns true only when a value changed, so only changed
                         // keys fire their own events.
                         if( resp.getLines()[i].applyProperties(key,key.getProperties()) ) {
                             key.entityChanged=true;
                             key.manageEvents();
                         }
                         map.put(key.getKeyId(),key);
                     }
                     /*
                      * Remove every old Key which is not found in the table.
                      */
                     Object[] keys=keyIdToKey.keySet().toArray();
                     // Iterates over a copied array of the key set, so removing entries does not
                     // disturb the iteration.
                     for( int i=0;i<keys.length;i++ ) {
                         Object key=keys[i];
                         if( map.get(key)==null ) {

                             keyIdToKey.remove(key);
                             entityChanged=true;// means we have a lower amount of keys

                         }
                     }
                     // Fires once after all adds, updates and removals have been made.
                     manageEvents();
                 }
             });
         }catch(Exception exc) {
             (new ExcHandler()).handle(exc);
         }    	
    }
    
    /**
     * A new key goes into the map only if it is enabled after the ENT/ED. For a key that is
     * already known, addKey does nothing.
     */
    public void updateKey(String keyId,String authenKey){
        Key key=(Key)keyIdToKey.get(keyId);
        if( key==null ) { //means new Key
            key= new Key(keyId,getMetaLightNE());
        }
        key.setAuthKey(authenKey);
        
        try { // ENT/ED the key with the new AUTH
            key.updateAgent();
        } finally {
            if ( key.isEnabled() ) {
                addKey(key);
            }
        }
    }
    
    /**
     * An unknown ID is ignored. The key is dropped from the map only if it is disabled after the
     * delete and refresh.
     */
    public void deleteKey(String keyId){
        Key key=(Key)keyIdToKey.get(keyId);
        if( key != null ) {
            try {
                key.delete();
            } finally {
                if( !key.isEnabled() ) {
                    removeKey(keyId);
                }
            }
        }
    }
    
    @SuppressWarnings("rawtypes")
	public String toString() {
        Key[] keys=getAllKeyDetails();
        StringBuffer ret=
            new StringBuffer("SSHServer (").append(keys.length).append(" keys):\n");
        for( int i=0;i<keys.length;i++ ) {
            ret.append("\t").append(keys[i]).append("\n");
        }
        return ret.toString();
    }
    
    /**
     * Add a key.
     */
    private void addKey(Key key){
        addKey(key,true);
    }
    @SuppressWarnings("unchecked")
	private void addKey(Key key,boolean dispatchEvent){
        // A duplicate key ID is ignored, so no second listener is attached and no event is fired.
        if( keyIdToKey.get(key.getKeyId())==null ) {
            key.addAgentChangeListener(this);
            keyIdToKey.put(key.getKeyId(),key);
            if( dispatchEvent ) {
                super.entityChanged=true;
                super.manageEvents();
            }
        }
    }
    
    /**
     * Remove a key.
     */
    private void removeKey(String uid){
        removeKey(uid,true);
    }
    private void removeKey(String uid,boolean dispatchEvent){
        Key key;
        // An unknown ID is ignored. Otherwise the listener is detached before removal, so the
        // removed key no longer notifies this server.
        if( (key=(Key)keyIdToKey.get(uid))!=null ) {
            key.removeAgentChangeListener(this);
            keyIdToKey.remove(uid);
            if( dispatchEvent ) {
                super.entityChanged=true;
                super.manageEvents();
            }
        }
    }
    /** for Keys changes*/
    public void agentChanged(com.actelis.metalight.event.AgentChangeEvent e){
        // A key that became disabled is removed, which fires the server's events. Any other key
        // change is passed on as a change of the server itself.
        if(((Key)e.getEntity()).isEnabled() == false){
            removeKey(((Key)e.getEntity()).getKeyId());
        }else{
            super.entityChanged = true;
            super.manageEvents();
        }
    }
    public void destroy() {
        // Unregistered before super.destroy, so no further reports trigger a refresh.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }
    
    /**
     * The transaction is cancelled and a refresh runs even when the command fails, so local fields
     * fall back to what the element reports.
     */
    protected final void updateAgent(boolean validate,Map newProperties) {
        try {
            MetaLightCommand command = getUpdateCommand();
            applyTransaction(command,newProperties);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } finally {
            cancelTransaction();
            refresh();
        }
    }
}
