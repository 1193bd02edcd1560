package com.taldaTia.metalight;

import com.actelis.mlenum.CEthAid;

/**
 * Interface to data and methods associated with Metalight GBE port of the 
 * {@linkplain MetaLightNE}
 *
 */
public class GBEPort extends EthernetPort
{
  /**
   * GBE port at the given index of the element.
   */
  public GBEPort(int idx, MetaLightNE ne)
  {
    super(CEthAid.GBE(idx), ne);
  }
}
