/*
 * Drives a dialog that re-initialises the STP data of the selected STP instance ports.
 * initFromView hands the aids of every selected port to the STP handler, and performEdit then asks
 * that handler to reset them. The dialog can always be skipped.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.STP;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class StpPortInitDataDialogModel extends MultipleEntitiesDialogModel {
  STP handler;

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    handler = ne.getSTP();
    CAid[] aids = new CAid[entities.length];
    for(int i = aids.length; i-- > 0;)
      aids[i] = ((STPInstancePort)entities[i]).getAid();
    handler.setAids(aids);
  }

  @Override
  public boolean performEdit() {
    // Acts on the aids registered in initFromView, so initFromView must run before this.
    handler.initDataStpPorts();
    return true;
    }
  
  @Override		
  public boolean canBeSkipped(){
    return true;
  }

  
}
