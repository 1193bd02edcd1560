/*
 * Edits one SNMP trap destination. initFromView copies the destination, community, version, state
 * and port of the trap selected in an SNMPView, and the setters change those copies; the
 * destination has no setter. editTrap writes the copies back to the NE's SNMP object under the
 * same destination. performEdit writes nothing, so changes reach the NE only through editTrap.
 * Peer editing is always refused here because existsOnPeer returns false.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.metalight.SNMP;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SNMPView;

public class EditSNMPTrapDialogModel extends DialogModel
{
    private IPAddress dest;
    private String community;
    private SNMPVer ver;
    private BoolYN enable;
    private Integer port;

    public EditSNMPTrapDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        SNMP.TrapDestination trap=((SNMPView)view).getSelectedTrapDestination();
        dest=trap.getDestination();
        community=trap.getCommunityStr();
        ver=trap.getSNMPVersion();
        enable=trap.getState();
        port=trap.getPort();
    }

    /**
    *
    * getter and setter
    *
    */
    public IPAddress getDestination()
    {
        return dest;
    }

    public String getCommunity()
    {
        return community;
    }

    public SNMPVer getSNMPVersion()
    {
        return ver;
    }

    public BoolYN getState()
    {
        return enable;
    }

    public Integer getPort()
    {
        return port;
    }

    public void setCommunity(String community)
    {
        this.community=community;
    }

    public void setSNMPVersion(SNMPVer ver)
    {
        this.ver=ver;
    }

    public void setEnabled(BoolYN enable)
    {
        this.enable=enable;
    }

    public void setPort(Integer port)
    {
        this.port=port;
    }

    /**
    *
    * exists
    * existsOnPeer
    * getDeafultPort
    *
    */

    public boolean exists(IPAddress dest)
    {
        // True when the NE already has a trap for the given address, whether or not it is the one
        // being edited.
        return ne.getSNMP().getTrapDestination(dest)!=null;
    }

    private boolean existsOnPeer()
    {
        return false ;
    }

    /**
     * 162 is the standard SNMP trap port.
     */
    public Integer getDeafultPort()
    {
        return new Integer(162);
    }

    /**
     * Writes nothing and always returns true.
     */
    public boolean performEdit()
    {
        return true;
    }

    public void editTrap()
    {
         // The destination copied in initFromView is the key, so only the other four values can
         // change.
         ne.getSNMP().updateTrapDestination(dest,community, ver, enable, port);
    }

    public void editTrapPeer()
    {
    }

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

    @Override
    public boolean isPeerEditable()
    {
        // With existsOnPeer returning false, this is false whatever the superclass allows.
        return super.isPeerEditable() && existsOnPeer();
    }
}
