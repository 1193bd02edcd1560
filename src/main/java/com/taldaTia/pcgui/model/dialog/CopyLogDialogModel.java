/*
 * Dialog model for copying a log from the element to a remote host. It resolves the log from the
 * selected AID, either from a log list view or from a tech-log dialog. It offers defaults for the
 * host, user and password taken from the element and its pair. doCopyLog loads every transfer
 * setting into the log's copy progress before it starts the copy.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Log;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.TechLogListDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.LogListView;

public class CopyLogDialogModel extends DialogModel {
    private Log log;

    @Override
    public void initFromView(ConfigView cv) {
        super.initFromView(cv);

        // The view must be a LogListView; initFromDialog offers the same lookup for a
        // TechLogListDialog.
        log = ne.getLog(((LogListView) cv).getSelectedAID());
    }

    public boolean isHSLActive() {
        // Looks only at HSL number 1 of the log's element.
        return log.getMetaLightNE().getHSL(1).isUp();
    }

    public boolean isLocalProtected() {        
       return log.getMetaLightNE().getSystemParams().getSDUProt()==BoolYN.YES; 
    }

    public boolean isACLEnabled() {        
        return ne.getACL().isEnabled();
    }
    
    /**
     * True only if SDU card protection is supported and either the peer is unavailable or the peer
     * has SDU protection set to YES.
     */
    public boolean isPeerProtected() {
        if (log.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT)) {
            if (!isPeerAvailable() || log.getMetaLightNE().getPair().getPeer().getISystemParams().getSDUProt()==BoolYN.YES) {
                return true;
            }
        }
        return false;
    }

    /**
     * All settings are written before copyLog, which starts the transfer with them.
     */
    public void doCopyLog(CopyLogOperation oper, IPAddress ip, String dir, Protocol pro, String uid, String pid) {
        log.getCopyProgress().setCopyOperation(oper);
        log.getCopyProgress().setHost(ip);
        log.getCopyProgress().setDirectory(dir);
        log.getCopyProgress().setProtocol(pro);
        log.getCopyProgress().setFTPUser(uid);
        log.getCopyProgress().setFTPPassword(pid);

        log.getCopyProgress().copyLog();
    }

    public CAid getLogAID() {
        return log.getAid();
    }

    /**
     * Default host, taken from the element's own IP address.
     */
    public String getHost() {
        return ne.getCommunication().getIPAddr().toString();
    }

    public String getUser() {
        return ne.getPair().getUser(ne);
    }

    public String getPasswd() {
        return ne.getPair().getPassword(ne);
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // Builds the singular resource key from the AID prefix, then adds the AID and its
        // equipment.
        return new Object[]{GlobalResources.getLocalString("AIDPrefix." + log.getAid().getPrefix() + ".Single"),
                    log.getAid(), log.getEQPT()};
    }

    @Override
    public void initFromDialog(ModalDialog dialog) {
        super.initFromDialog(dialog);

        log = ne.getLog(((TechLogListDialog) dialog).getSelectedAID());
    }
}
