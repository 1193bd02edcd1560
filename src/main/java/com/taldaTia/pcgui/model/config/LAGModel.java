/*
 * Gives the screen for one LAG its data by reading straight from the LAG entity it wraps. The
 * constructor stores the entity and registers as its change listener, and destroy removes that
 * listener. Most getters pass the entity's value through, casting to the enum type the view
 * expects, while status and the assigned port list are derived.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.logic.LAGStatus;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

public class LAGModel extends AlarmedScreenModel {

    /**
     * Holds the same entity passed to the superclass constructor; the getters here assume it is
     * not null.
     */
    private LAG lag;

	public LAGModel(LAG newLAG, VersionNetworkElement newNetworkElement) {
        
        // The LAG is also handed to the superclass, which supplies the aid and metaLightNE fields
        // used by the label methods.
        super(ConfigViewTypeSpecifier.LAG, newLAG, newNetworkElement);
        lag = newLAG;
        
        // Change events from the LAG reach this model until destroy removes the listener.
        lag.addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LAGView.TreeLabelFormat"));
	}

    //##############################################  destroy  ##############################################
    public void destroy() {
        super.destroy();
        // The null check protects teardown only; every other method dereferences lag directly.
        if (lag != null) {
            lag.removeAgentChangeListener(this);        
        }
    }
    
	//##################################### doRefreshFromNE ###########################################
	public void doRefreshFromNE() {
		// Refresh from the element and refreshPort both trigger the same LAG refresh.
		lag.refresh();
    }

	//##################################### refreshPort #########################################
    public void refreshPort() {
        lag.refresh();
    }

	//########################################## isEnabled ###################################
    public boolean isEnabled() {
       	return lag.isEnabled();
    }
    //##############################################  getLAG  ########################################
    public LAG getLAG() {
        return lag;
    }
   
	//########################################## getMode ###################################
    public EthMode getMode() {
       	// The casts rely on the entity returning values of these enum types; another type would
       	// throw ClassCastException.
       	return (EthMode)lag.getMode();
    }
    
    //########################################## getFlowControl ###################################
    public BoolYN getFlowControl() {
       	return lag.getFlowControl();
    }
    
    //########################################## getLLCF ###################################
    public BoolYN getLLCF() {
       	return lag.getLLCF();
    }

	//########################################## getQos ###################################
    public QoSType getQos() {
       	return (QoSType)lag.getQos();
    }

	//############################################## isMaintenance  ############################################
	public Boolean isMaintenance() {	       
		return lag.getMaintenance();
	}

	//########################################## getPriority ###################################
	public EthPriority getPriority() {
       	return (EthPriority)lag.getPriority();
    }

	//########################################## getStatus ###################################
	public LAGStatus getStatus() {
       	// Status is computed from the LAG's Ethernet AID against the network element rather than
       	// stored on the LAG.
       	return LAGStatus.getLAGStatus((CEthAid) lag.getAid(), metaLightNE);
    }
	
	//########################################## init ###################################
	public void init() {
    	lag.init();
    }
	
    //-------------------------------- getTitleLabelArgs ----------------------------------
    public Object[] getTitleLabelArgs() {
    	// Title and tree labels use the same arguments in the same order: AID, node configuration,
    	// TID.
    	return new Object[] {
    			aid,
                metaLightNE.getSystemParams().getNodeConfig(),
                metaLightNE.getTID()
            };
    }

    //-------------------------------- getTreeLabelArgs ----------------------------------
    public Object[] getTreeLabelArgs() {
        return new Object[] {
        		aid,
	            metaLightNE.getSystemParams().getNodeConfig(),
	            metaLightNE.getTID()
	        };
    }

	//########################################## getMac ###################################
    public String getMac() {
       	return lag.getMac();
    } 
    
	//########################################## getWred ###################################
    public BoolYN getWred() {
       	return lag.getWred();
    } 
    
	//########################################## getBalance ###################################
    public BalanceType getBalance() {
       	return (BalanceType)lag.getBalance();
    } 

	//########################################## getPorts ###################################
    public String getPorts() {
       	return lag.getPorts();
    } 
    
	//########################################## getAssignEthPorts ###################################
    public String getAssignEthPorts() {
    	// Joins the assigned port AIDs with ", "; ports A, B and C give "A, B, C", and an empty
    	// array gives the empty string.
    	String portsList="";
    	CEthAid[] portsAid = (CEthAid[])lag.getAssignEthPortAids();
    	// A null list is reported as the literal word None, distinct from the empty string
    	// returned for an empty array.
    	if(portsAid==null)
    		return "None";
    	for(int i=0;i<portsAid.length;i++)
    	{
    		// The separator is added only once something has been appended, so the first AID has
    		// no leading comma.
    		if(!portsList.equals(""))
    			portsList+=", ";
    		portsList+= portsAid[i].toString();
    	}
       	return portsList;
    } 
}
