/*
 * Caches the logged-in user's session data on the device: privilege, timeout, user id, password
 * change settings, expiry flag and CID. refresh runs off the event dispatch thread: it sends a
 * user retrieve command, then updates the fields and fires events on the dispatch thread through
 * invokeAndWait, reading only the first response line. Once the expiry flag is set, it notifies
 * the user and disconnects either the attached or the peer connection manager. The getters only
 * read what the last refresh stored, so they return null or 0 until one has run.
 */
package com.taldaTia.metalight;

import com.actelis.data.SessionPrivilegeInstance;
import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISession;
import com.actelis.mlenum.AuthenticationSource;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.LoginStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.formatter.properties.SecurityProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public class Session extends AgentEntity implements ISession {

    private UserPrivilege privilege;
    private int timeout;
    private String user;
    /**
     * Holds raw text such as "90-DAY"; getReqChange parses the number from it, and allowedChange
     * is stored the same way.
     */
    private String reqChange;
    private BoolYN expires;
    private String allowedChange;
    private String cid;

    public Session(MetaLightNE ne) {
        super(ne);
    }

    public void login(String user, String password) {
    }

    public void logout() {
    }

    public void changePassword(String newPassword) {
    }

    /**
     * @return Returns the privilege.
     */
    @Override
    public UserPrivilege getPrivilege() {
        return privilege;
    }

    /**
     * @return Returns the privilege in String
     */
    public String getPrivilegeString() {
        // Needs a completed refresh; while privilege is null, calling toString throws
        // NullPointerException.
        return privilege.toString();
    }

    /**
     * @return Returns the user.
     */
    @Override
    public String getUID() {
        return user;
    }

    /**
     * @return Returns the timeout in minutes.
     */
    @Override
    public int getTimeOutMinutes() {
        return timeout;
    }

    @Override
    public Integer getReqChange() {
        if (reqChange == null) {
            return null;
        }
        // Takes the digits before "-DAY", so "90-DAY" gives 90. The text must contain "-DAY",
        // since indexOf returns -1 otherwise and substring(0, -1) throws.
        int index = reqChange.indexOf("-DAY");
        return new Integer(Integer.parseInt(reqChange.substring(0, index)));
    }

    @Override
    public BoolYN isExpires() {
        if (expires == null) {
            return null;
        }
        return expires;
    }

    @Override
    public Integer getAllowedChange() {
        if (allowedChange == null) {
            return null;
        }
        // Same parsing as getReqChange: "7-DAY" gives 7.
        int index = allowedChange.indexOf("-DAY");
        return new Integer(Integer.parseInt(allowedChange.substring(0, index)));
    }

    @Override
    public String getCID() {
        return cid;
    }

    public SessionPrivilegeInstance getSessionPrivilege() {
        return null;
    }

    public AuthenticationSource getAuthSrc() {
        return null;
    }

    @Override
    public void refresh() {
        // Commands must not run on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event dispatch thread the refresh is queued on the TL1 worker, and this call
            // returns at once.
            ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
        try {
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            final CLine[] lines = resp.getLines();
            // Field updates and manageEvents run on the dispatch thread, while the worker waits
            // for them. Only lines[0] is read, so an empty response throws, and ExcHandler reports
            // it.
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    // Privilege is taken only while it is still null, so it keeps the value from
                    // the first successful refresh.
                    if (privilege == null) {
                        UserPrivilege tempPrivilege = (UserPrivilege) lines[0].getPropertyValue(SecurityProperty.PRIVILEGE);
                        if (privilege != tempPrivilege) {
                            privilege = tempPrivilege;
                            entityChanged = true;
                        }
                    }
                    // Assumes TIMEOUT_SECU holds an Integer; a null value throws on unboxing.
                    int tempTimeout = ((Integer) lines[0].getPropertyValue(SecurityProperty.TIMEOUT_SECU)).intValue();
                    if (timeout != tempTimeout) {
                        timeout = tempTimeout;
                        entityChanged = true;
                    }
                    String tempUser = (String) lines[0].getPropertyValue(SecurityProperty.UID);
                    // Each field is compared with isEqual and replaced only when different, so
                    // entityChanged is set only if something actually changed.
                    if (isEqual(user, tempUser) == false) {
                        user = tempUser;
                        entityChanged = true;
                    }
                    String tempReqChange = (String) lines[0].getPropertyValue(SecurityProperty.APAGE_SECU);
                    if (isEqual(reqChange, tempReqChange) == false) {
                        reqChange = tempReqChange;
                        entityChanged = true;
                    }
                    BoolYN tempExpires = (BoolYN) lines[0].getPropertyValue(SecurityProperty.EXP_SECU);
                    if (isEqual(tempExpires, expires) == false) {
                        expires = tempExpires;
                        entityChanged = true;
                    }
                    String tempAllowedChange = (String) lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU);
                    if (isEqual(tempAllowedChange, allowedChange) == false) {
                        allowedChange = tempAllowedChange;
                        entityChanged = true;
                    }
                    String tempCid = (String) lines[0].getPropertyValue(SecurityProperty.CID);
                    if (isEqual(tempCid, cid) == false) {
                        cid = tempCid;
                        entityChanged = true;
                    }
                    // One manageEvents call covers all fields changed in this refresh.
                    manageEvents();
                }
            });
        } catch (Exception exc) {
            // Errors from the command or the dispatch step are reported and not rethrown, so the
            // expiry check below still runs with whatever values were stored.
            new ExcHandler().handle(exc);
        }
        // Uses the stored flag, which can come from an earlier refresh if this one failed.
        if (isExpires() != null && isExpires().booleanValue()) {
            // The attached element gets the ATTACH_USER_EXPIRED messages and its main connection
            // manager disconnected; otherwise the peer messages are shown and the peer connection
            // manager is disconnected.
            if (getMetaLightNE().isAttached()) {
                MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), LoginStatus.ATTACH_USER_EXPIRED.getMessage());
                MessageDialog.showToolTip(LoginStatus.ATTACH_USER_EXPIRED.getMessage(), (VersionNetworkElement) ne.getPair().getNetworkElement());
                MessageDialog.showStatus(LoginStatus.ATTACH_USER_EXPIRED, (VersionNetworkElement) ne.getPair().getNetworkElement());
                ne.getPair().getNetworkElement().disconnectConnectionManager();
            } else {
                MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), LoginStatus.PEER_USER_EXPIRED.getMessage());
                MessageDialog.showToolTip(LoginStatus.PEER_USER_EXPIRED.getMessage(), (VersionNetworkElement) ne.getPair().getNetworkElement());
                MessageDialog.showStatus(LoginStatus.PEER_USER_EXPIRED, (VersionNetworkElement) ne.getPair().getNetworkElement());
                ne.getPair().getNetworkElement().disconnectPeerConnectionManager();
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private boolean isEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return (obj2 == null);
        }
        return obj1.equals(obj2);
    }

    public boolean isCPEConnection() {
        if (cid != null) {
            // True when the CID contains "CPE" anywhere, case-sensitive; false while the CID is
            // null.
            return cid.indexOf("CPE") != -1;
        }
        return false;
    }
}
