package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

/**
 * Class to represent a ML60 Metalight system device
 */
public class ML60 extends MLxx {

  /* package */ ML60(MetaLightNE ne){
    // Binds this device to the ML60 equipment AID.
    super(ne,EQPTAid.ML60());
  }

}
