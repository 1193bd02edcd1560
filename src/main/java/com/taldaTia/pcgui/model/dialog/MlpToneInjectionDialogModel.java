/*
 * Turns tone injection on or off for the MLP shown in an MLP view. Only the MLP's AID is kept, and
 * the MLP is looked up from the NE on each call. performEdit releases the tone when TONE is among
 * the MLP's secondary states and operates it otherwise.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.MLP;
import com.taldaTia.mlenum.MLPSecondaryState;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.MLPView;

public class MlpToneInjectionDialogModel extends DialogModel {

    private MLPView view;
    private CAid mlp;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view must be an MLPView whose model is an MLPModel, otherwise a cast fails.
        this.view = (MLPView) view;
        MLPModel model = (MLPModel) view.getModel();
        mlp = model.getAid();
    }

    public boolean isToneOperated(){
        return ((MLP)ne.getEntity(mlp)).getSSTSet().contains(MLPSecondaryState.TONE);
    }

    @Override
    public boolean performEdit() {
        // The choice uses the MLP's current secondary states, so each edit flips whatever state
        // the NE reports.
        if(isToneOperated()){
           ((MLP)ne.getEntity(mlp)).releaseTone();
        }else{
            ((MLP)ne.getEntity(mlp)).operateTone();
        }
        return true;
    }
    
    @Override
    public boolean canBeSkipped() {
        return true;
    }
}
