package com.taldaTia.metalight;

import com.actelis.mlenum.CEthAid;

/**
 * Class for the CO LAN port.
 */
public class COLanPort extends EthernetPort {
/**
 * Ethernet port bound to the fixed COLAN access identifier.
 */
public COLanPort(MetaLightNE metaLightNE) { super(CEthAid.COLAN(), metaLightNE); }
}
