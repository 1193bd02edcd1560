package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

/**
 * Class to represent a ML50 Metalight system device
 */
public class ML50 extends MLxx {

  /* package */ ML50(MetaLightNE ne){
    // Binds this device to the ML50 equipment AID.
    super(ne,EQPTAid.ML50());
  }
}
