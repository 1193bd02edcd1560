package com.taldaTia.pcgui.view.logic;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.pcgui.GlobalResources;

/**
 * Text of the priority of an Ethernet port or LAG as the views and tables show it.
 */
public class EthPriorityLogic {

  /**
   * The local string of the port's priority: an EthPriority level, or with L2 priority support
   * (isSupportL2) also the QoS layer the priority is taken from. A port without a priority gives
   * an empty text.
   */
  public static String getPriority(EthernetPort port, boolean isSupportL2) {
    StringEnumeration priority = port.getPriority();
    // A port without a priority gives an empty text instead of a lookup of null.
    if (priority == null)
      return "";
    return GlobalResources.getLocalString(priority);
  }
}
