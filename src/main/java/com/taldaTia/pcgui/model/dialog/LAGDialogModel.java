/*
 * Edits one link aggregation group (mode, balance, priority, LLCF, WRED, QoS and enabled state)
 * and answers the checks a view uses to decide which options to offer. initFromView resolves the
 * LAG number from the view or from the first selected entity and fetches that LAG from the
 * element. Setters change that object, and performEdit sends it. Defaults and the AID are read
 * from entities[0] instead, which may be a different object. The port and L3 checks read other
 * ports, VLAN membership and card support from the element on every call.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.LAG;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.LAGView;

public class LAGDialogModel extends MultipleEntitiesDialogModel
{

    /**
     * The LAG that receives edits and is sent by performEdit; it is fetched by number from the
     * element.
     */
    private LAG lag;
    /**
     * First index of the LAG's AID, used as the key for the element's LAG lookup.
     */
    private int LAGId;

    public LAGDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);

        // A LAGView supplies its own model's AID; any other view falls back to the first selected
        // entity, which must then exist.
        if (view instanceof LAGView)
        {
            LAGId=view.getModel().getAid().getIndexes()[0];
        }
        else
        {
            LAGId=entities[0].getAid().getIndexes()[0];
        }

        // If getLAG gives null here, every setter and performEdit will throw NullPointerException.
        lag=(LAG)ne.getLAG(LAGId);
    }

    public void setMode(EthMode mode)
    {
        lag.setMode(mode);
    }

    public void setBalnce(BalanceType balance)
    {
        lag.setBalance(balance);
    }

    public void setPriority(EthPriority priority)
    {
        lag.setPriority(priority);
    }

    public void setLLCF(BoolYN llcf)
    {
        lag.setLLCF(llcf);
    }

    public void setWred(BoolYN wred)
    {
        lag.setWred(wred);
    }

    public void setQos(QoSType qos)
    {
        lag.setQos(qos);
    }

    /**
     * First selected entity cast to LAG; it is used for defaults and the AID, never for edits.
     */
    private LAG getEntity()
    {
        return (LAG)entities[0];
    }

    public BalanceType getDefaultBalance()
    {
        return (BalanceType)getEntity().getDefaultBalance();
    }

    public EthMode getDefaultMode()
    {
        return (EthMode)getEntity().getDefaultMode();
    }

    public StringEnumeration getDefaultPrority()
    {
        return getEntity().getDefaultPriority();
    }

    public BoolYN getDefaultLLCF()
    {
        return getEntity().getDefaultLLCF();
    }

    public BoolYN getDefaultWred()
    {
        return getEntity().getDefaultWred();
    }

    public SchedulerType getDeafultSchedule()
    {
        return (SchedulerType)getEntity().getDeafultSchedule();
    }

    public QoSType getDeafultQos()
    {
        return (QoSType)getEntity().getDeafultQos();
    }

    public CAid getAid()
    {
        return getEntity().getAid();
    }

    /**
     * Any exception while reading the AID or its prefix, such as a null AID, yields false instead
     * of propagating.
     */
    public boolean isColan()
    {
        try
        {
            return getAid().getPrefix().equals(AIDPrefix.COLAN);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean isEnabled() {
        return getEntity().isEnabled();
    }

    public boolean isHslAid()
    {
        // Unlike isColan, a null AID or prefix throws here.
        return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
    }

    public boolean isPortAssign()
    {
        // Gives true whenever the assigned port list is non-null, including an empty array.
        CEthAid [] aid=(CEthAid[])lag.getAssignEthPortAids();

        if (aid==null)
        {
            return false;
        }

        else return true;
    }

    public void setEnabled(Boolean b)
    {
        // Updates both the LAG and the inherited enabled flag so the two agree.
        lag.setEnabled(b);
        this.enabled=b;
    }

    public boolean performEdit()
    {
        // Sends the edited LAG first, then refreshes its port list.
        lag.updateAgent();
        lag.refreshLAGports();
        return true;
    }

    public Object[] getTitleParams()
    {
        // Uses lag's AID, while getAid reads entities[0].
        return new Object[] {lag.getAid()};
    }

    public CEthAid[] getAssignEthPortAids()
    {
        return (CEthAid[])lag.getAssignEthPortAids();
    }

    /**
     * returns true if the port is giga optic
     * @param portsAid - the aid of the port
     * @return return true if the port is giga optic
     */
    public boolean isPortGigaOptic(CEthAid portsAid)
    {
        // An ETH port counts when its first index equals that of CEthAid.Eth for the element's
        // first gigabit number or for the number right after it.
        if (portsAid.getPrefix()==AIDPrefix.ETH && (portsAid.getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0] || portsAid.getIndexes()[0]==CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0]))
        {
            return true;
        }
        //a port with the GBE prefix also counts as giga optic
        if (portsAid.getPrefix()==CEthAid.GBE(1).getPrefix())
        {
            return true;
        }
        return false;
    }

    /**
     * checks whether the port has the GBE prefix
     * @param portsAid - the port Aid to be checked
     * @return the result if it is giga port
     */
    public boolean isPortGigaCopper(CEthAid portsAid)
    {
        // Since isPortGigaOptic also accepts GBE, a GBE port passes both checks.
        if ((portsAid.getPrefix()==AIDPrefix.GBE))
        {
            return true;
        }
        return false;
    }

    /**
     * @return true if the ML60 card is configured as ML638 or ML_68G
     */
    public boolean isPortSupportOnly1000()
    {
        // ML60 card support is tested first, so getML60 is only read when that support is present.
        if (isSupported(SupportItem.ML60_CARD) && (getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML638) || getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML_68G)))
        {
            return true;
        }
        return false;

    }

    /**
     * @return returns true if the device has MLxx card support or the aid has the CPE prefix
     */
    public boolean isPortSupportL3()
    {
       // Element-wide MLxx support is enough on its own; without it the answer depends on this
       // LAG's AID prefix.
       if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
        {
            return true;
        }
        else if (getAid().getPrefix()==AIDPrefix.CPE)
        {
            return true;
        }
        return false;
    }

    /**
     * a function that returns true if this aid represents an ethCPEnn port with 2 as second index - that is the second port in the cpe
     */
    public boolean isPort2OfCPE()
    {
        // For example, an ETHCPE AID with indexes [3, 2] gives true and [3, 1] gives false. It
        // reads index 1, so an ETHCPE AID needs at least two indexes.
        if ((this.getAid().getPrefix())==AIDPrefix.ETHCPE && this.getAid().getIndexes()[1]==2)
        {
            return true;
        }
        return false;
    }


    /**
     * Works in two stages: the scan of other ports runs only with BRIDGE_OTHER_ENCAPSULATION
     * support, while the VLAN check always runs. The port itself is left out of the scan by
     * comparing AIDs.
     */
    public boolean isL3PriorityAvailable()
    {
        //another enabled port with Qos=L3 and priority OFF makes L3 priority unavailable here
        if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
        {
            int numOfEthPorts = getMetaLightNE().getEthPortCount();
            // Ethernet ports are numbered from 1, so loop index i maps to CEthAid.Eth(i + 1).
            for (int i = 0; i < numOfEthPorts; i++)
            {
                if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled())
                {
                    if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getQos().equals(QoSType.L3) && ! getAid().equals(CEthAid.Eth(i + 1)))
                    {
                        return false;
                    }
                }
            }
            if (getMetaLightNE().getCOLanPort() != null && getMetaLightNE().getCOLanPort().isEnabled())
            {
                if (getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3) && ! getAid().equals(CEthAid.COLAN()))
                {
                    return false;
                }
            }

            //HSL ports
            int numOfHslPorts = getMetaLightNE().getHSLCount();
            for (int i = 0; i < numOfHslPorts; i++)
            {
                if (getMetaLightNE().getHSLPort(i + 1) != null && getMetaLightNE().getHSLPort(i + 1).isEnabled())
                {
                    if (getMetaLightNE().getHSLPort(i + 1).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getHSLPort(i + 1).getQos().equals(QoSType.L3) && ! getAid().equals(CEthAid.Hsl(i + 1)))
                    {
                        return false;
                    }
                }
            }
        }

        // Requires the AID to be a CEthAid. HSL port 1 is checked for null here, as in the loops
        // above.
        IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
        //a tagged or stacked membership, or an untagged one without a tagged HSL port, rules out L3 priority
        for (int i = 0; i < vlansOfPort.length; i++)
        {
            // True is returned only if, in every VLAN of this port, the port is neither tagged nor
            // stacked, and it is either not untagged or HSL port 1 is a tagged member. For
            // example, untagged in a VLAN where HSL 1 is tagged passes, untagged in a VLAN without
            // HSL 1 fails, and a port in no VLAN gives true.
            if (vlansOfPort[i].isTagged(getAid()) || vlansOfPort[i].isStacked(getAid()))
            {
                return false;
            }

            boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1) != null && vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid()) && vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid());
            if (vlansOfPort[i].isUntagged(getAid()) && !hslTaggedInVlan)
            {
                return false;
            }
        }
        return true;

    }
    
    public boolean isBridgePppMode()
    {
        // False without BRIDGE_OTHER_ENCAPSULATION support; otherwise true only when the bridge's
        // other encapsulation is PPP.
        if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
        {
            return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
        } 
        else
        {
            return false;
        }
    }

    public boolean isRemoveL3fromPort()
    {
        // True needs FORMATER_PROPERTY_640 support, an existing and enabled HSL port 1, and at
        // least one VID shared by HSL 1 and this LAG. For example, HSL 1 in VIDs 10 and 20 with
        // the LAG in 20 gives true.
        if (isSupported(SupportItem.FORMATER_PROPERTY_640))
        {
            if(getMetaLightNE().getHSLPort(1) != null && getMetaLightNE().getHSLPort(1).isEnabled())
            {
                IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
                // Casts the AID to CEthAid, so a LAG whose AID is of another type throws
                // ClassCastException once this point is reached.
                IVLAN[] vlansLAG = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());

                for(int j = 0; j < vlansHSL.length; j++)
                {
                    for(int i = 0; i < vlansLAG.length; i++)
                    {
                        // The first shared VID ends both loops.
                        if (vlansHSL[j].getVID() == vlansLAG[i].getVID())
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
