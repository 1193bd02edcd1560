/*
 * Confirmation dialog that deletes one bandwidth profile from the element's MEF set by its profile
 * ID.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BWProfileView;

public class DeleteBWProfileDialogModel extends DialogModel {

	private String   profileId;
	
	public DeleteBWProfileDialogModel() {
	}

	public void initFromView(ConfigView cv) {
        super.initFromView(cv);
        
        // With no selection the method returns early, so profileId stays null unless setProfileId
        // is called.
        if(((BWProfileView) cv).getSelectedEntities() == null)
        	return;
        
        profileId = ((BWProfileView) cv).getSelectedBWProfile().getProfileId();
    }

	 public boolean performEdit() {
	        ne.getMEFSet().getBWProfileSet().deleteBWProfile(profileId);
	        return true;
	    }
	 
	 public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

    public Object[] getTitleParams() {
        // The title begins with the profile ID, which may be null.
        return new Object[]{profileId, ne.getSystemParams().getNodeConfig(),
                    ne.getTID()};
    }   
}
