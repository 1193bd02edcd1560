/*
 * Collects bandwidth profile values (ID, CIR, CBS, EIR, EBS) and writes them to the element's MEF
 * bandwidth profile set. initFromView captures the profile selected in the BWProfileView, if any,
 * before the superclass initialises. The getters read that captured profile, while the setters
 * fill separate fields that performEdit passes to updateBwProfile with the edit flag. So getters
 * show the selected profile, not values set since.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IBWProfile;
import com.taldaTia.metalight.BWProfile;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BWProfileView;

public class BWProfileConfigDialogModel extends DialogModel {

    /**
     * Set by setIsEdit, read by isEdit, and passed as the last argument of updateBwProfile.
     */
    protected boolean isEditable;
    protected String profileId;
	protected Integer cir;
	protected Integer cbs;
	protected Integer eir;
	protected Integer ebs;
    /**
     * The getters dereference this profile, so they depend on a selection having existed at
     * initFromView.
     */
    protected BWProfile bwProfile;
    
    public BWProfileConfigDialogModel() {
		super();
	}

	public boolean needsInitialization()
	{
		return true;
	}

	public void initFromView(ConfigView cv)
	{
        // The profile is captured only when the view reports at least one selected entity;
        // otherwise bwProfile keeps its earlier value.
        if ( (( BWProfileView)  cv).getSelectedEntities() != null && ((BWProfileView)(cv)).getSelectedEntities().length >0)
        	bwProfile = ((BWProfileView)cv).getSelectedBWProfile();
		super.initFromView(cv);
	}
	
	/**
	 * Sends the fields filled by the setters, which are null for any setter never called, and
	 * always returns true.
	 */
	public boolean performEdit()
    {
		if( isEdit() ){
			ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId,cir,cbs,eir,ebs,isEditable);
		} else {
			ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId,cir,cbs,eir,ebs,isEditable);
		}

		return true;
    }
	
	public Object[] getTitleParams()
	{
		// The second title parameter is an empty string.
		return new Object [] { ne.getSystemParams().getNodeConfig(), "" };
	}
	
    public boolean isEdit()
	{
		return isEditable;
	}
    
    //////////////////////////////////////// Setters ///////////////////////////////////////////////////////////////////////
    public void setIsEdit(boolean edit)
	{
		isEditable = edit;
	}
    
    public void setProfileId(String newValue)
	{
		profileId = newValue;
	}
	
    public void setCir(Integer newValue)
	{
		cir = newValue;
	}
	
    public void setCbs(Integer newValue)
	{
		cbs = newValue;
	}
	
    public void setEir(Integer newValue)
	{
		eir = newValue;
	}
	
    public void setEbs(Integer newValue)
	{
		ebs = newValue;
	}
    
    ////////////////////////////////////////////// Getters ///////////////////////////////////////////////////////////////////////
    public String getProfileId(){
    	return bwProfile.getProfileId();
    }
    
    public Integer getCir(){
    	return bwProfile.getCir();
    }
    
    public Integer getCbs(){
    	return bwProfile.getCbs();
    }
    
    public Integer getEir(){
    	return bwProfile.getEir();
    }
    
    public Integer getEbs(){
    	return bwProfile.getEbs();
    }
    
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	
	public IBWProfile[] getBWProfile(){
		return ne.getMEFSet().getBWProfileSet().getProfiles();
	}
	
	/**
	 * Maximum profile count as reported by the profile set.
	 */
	public int getMaxProfiles(){
		return ne.getMEFSet().getBWProfileSet().getMaxProfile();
	}
	
}
