/*
 * Dialog model that collects a host IP and four protocol flags (HTTP, SSH, Telnet, SNMP) and
 * writes them to a node's ACL as one host entry. Values arrive one at a time through the setters
 * or all together through doUpdateACLHost, and performEdit sends them in a single updateACLHost
 * call. initFromView caches the ACL from the view's node, while initAndPerformEdit takes it from a
 * group-operation element and applies the stored values immediately.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IACL;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class ACLHostAddDialogModel extends DialogModel implements IMultiDialogModel {

    private transient IACL acl;
    /**
     * Protected so ACLHostEditDialogModel can reuse the same pending values.
     */
    protected transient String ip;
    protected transient boolean http;
    protected transient boolean ssh;
    protected transient boolean telnet;
    protected transient boolean snmp;

    public ACLHostAddDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.acl = this.ne.getACL();
    }

    @Override
    public boolean performEdit() {
        // All five pending values go in one call; flags never set are false and an IP never set is
        // null.
        this.acl.updateACLHost(ip, http, ssh, telnet, snmp);
        return true;
    }

    public void doUpdateACLHost(String newIp, boolean newHttp, boolean newSsh, boolean newTelnet, boolean newSnmp) {
        this.ip = newIp;
        this.http = newHttp;
        this.ssh = newSsh;
        this.telnet = newTelnet;
        this.snmp = newSnmp;
    }
    
    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    public void setIP(IPAddress newIp) {
        // Only the text form of the address is kept, which is the same form existsOnLocalNode
        // looks up.
        this.ip = newIp.toString();
    }

    public void setHttp(boolean isHttpEnabled) {
        this.http = isHttpEnabled;
    }

    public void setTelnet(boolean isTelnetEnabled) {
        this.telnet = isTelnetEnabled;
    }

    public void setSnmp(boolean isSnmpEnabled) {
        this.snmp = isSnmpEnabled;
    }

    public void setSsh(boolean isSshEnabled) {
        this.ssh = isSshEnabled;
    }

    public boolean existsOnLocalNode(String ip) {
        // Looks up the IP on the current node's ACL rather than the cached one; a non-null entry
        // means the host is already listed.
        return ne.getACL().getACLHost(ip) != null;
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne changes only for a concrete MetaLightNE, but the ACL is always taken from the passed
        // element.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        this.acl = metaLightNE.getIACL();
        performEdit();
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }

    public void delete(IMetaLightNE newMetaLightNE) {
    }
}
