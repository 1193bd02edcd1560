package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IServiceSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * THis model represents functionality related to the service entity and its components.
 * This model get service information from the service set object.
 */
public class ServiceModel extends ConfigScreenModel {
  /** Property id. */
  public final static String SERVICE_ID_PROPERTY = "ServiceId";
  /** Property id. */
  public final static String EVC_ID_PROPERTY = "EvcAid";
  /** Property id. */
  public final static String DESCR_PROPERTY = "Description";
  /** Property id. */
  public final static String BWPROFILE_ID_PROPERTY = "BWProfileId";
  /** Property id. */
  public final static String QUEUE_ID_PROPERTY = "QueueRule";
  /** Property id. */
  public final static String RULE_PROPERTY = "ServiceConnection";

  // This entities variable holds an array of the service entities. it is duplicated here from EntityTableData
  private ConfigurableAgentEntity[] entities;
  /** Table data. */
  private EntityTableData tableData;
  /** Service set. */
  private IServiceSet serviceSet;
  
  /**
   * The constructor. 
   */
  public ServiceModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
  	// The tree label format must be set before the service set is fetched, because later steps
  	// depend on the element's MEF set.
  	super(ConfigViewTypeSpecifier.SERVICE, newMetaLightNE, newNetworkElement);
	 treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
	 // The service set is kept for later calls, and the model listens to it so changes to the set
	 // reach doAgentChanged.
	 serviceSet = newMetaLightNE.getMEFSet().getServiceSet();
	 ((AgentEntity)serviceSet).addAgentChangeListener(this);
	 // The table starts with the services present at construction; updateData and doAgentChanged
	 // replace them later.
	 tableData = new EntityTableData(serviceSet.getServicesAsAgentEntity());
	 // Listens to pair connection status; destroy removes this listener.
	 newMetaLightNE.getPair().addConnectionStatusListener(this);	 
	}

  /**
   * Clears the service set reference before removing the pair listener. Listeners on the set and
   * on individual services are removed here.
   */
  protected void destroy() {
    super.destroy();
    ((AgentEntity)serviceSet).removeAgentChangeListener(this);
    if(entities != null){
      for(int i = 0; i < entities.length; i++) entities[i].removeAgentChangeListener(this);
    }
    serviceSet = null;
    metaLightNE.getPair().removeConnectionStatusListener(this);
  }

  protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
  }
  
  public IServiceSet getServiceSet(){
	  return serviceSet;
  }

  public void doRefreshFromNE() {
    serviceSet.refresh();
  }
  
  /**
   * Rebuilds the table rows, re-registering listeners on each service through getServiceEntities.
   */
  public void updateData(){
	  tableData.setEntities(getServiceEntities());
  }
  
  public boolean isCo(){
	  return (metaLightNE != null && metaLightNE instanceof COMetaLightNE);
  }
  
  /**
   * Moves listeners from the previous service array to the current one, so each service only ever
   * carries one registration from this model.
   */
  public ConfigurableAgentEntity[] getServiceEntities(){
	  if(entities != null){
		  for(int i = 0; i < entities.length; i++) entities[i].removeAgentChangeListener(this);
	  }
 	  // Reads the service set fresh from the element rather than using the stored field, so this
 	  // still works after destroy clears it.
 	  ConfigurableAgentEntity [] newService = (ConfigurableAgentEntity[]) metaLightNE.getMEFSet().getServiceSet().getServicesAsAgentEntity ();
 	  if (newService != null) {
 		  for (int i = 0; i < newService.length; i++) {
 			 ((AgentEntity)newService[i]).addAgentChangeListener(this);
 		  }
 	  }
 	  // Stores the new array, which may be null, so the next call knows which listeners to remove.
 	  entities = newService;
	  return newService;
  }

  public EntityTableData getTableData() {
    return tableData;
  }

  /**
   * Updates the table before passing the event to the superclass, so handling further up sees the
   * new rows.
   */
  protected void doAgentChanged(AgentChangeEvent evt) {
	  tableData.setEntities(getMetaLightNE().getMEFSet().getServiceSet().getServicesAgents());
	  super.doAgentChanged(evt);
	}
 
   public int getMaxServices() {
	   return serviceSet.getMaxServices();
   }
  
   public boolean isServiceAttached(String ServId) {
	   return serviceSet.isServiceAttached(ServId);
   }
}
