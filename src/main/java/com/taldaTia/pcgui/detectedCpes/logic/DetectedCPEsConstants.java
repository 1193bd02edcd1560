/*
 * String key constants for detected-CPE and HSL fields; NE_TYPE keeps the text
 * "DetectedCpeCardModel" as its value.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

public class DetectedCPEsConstants
{
    public static final String HSL_AID = "HslAid";
    public static final String CPE_TID = "DetectedCpeTid";
    public static final String CPE_IP = "DetectedCpeIp";
    public static final String CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan";
    public static final String CPE_BRIDGE_MODE = "DetectedCpeBridgeMode";
    public static final String CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus";
    public static final String NE_TYPE = "DetectedCpeCardModel";
    public static final String HSL_STATUS ="HslStatus";
    public static final String CPE_GATEWAY = "DetectedCpeGateway";
    public static final String CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
}
