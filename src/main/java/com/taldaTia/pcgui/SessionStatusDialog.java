/*
 * Shows a modal dialog with the local node's session details: connection state, interface, user,
 * privilege, timeout, and the two day counts for password expiry and allowed change. The
 * constructor takes the pair model from the given network element, builds the layout and fills the
 * labels once through NodePanel.updateNode. showDialog makes the dialog visible on the event
 * thread and registers it for connection status events. Each event, and each call to refresh,
 * reruns updateNode on the event thread. Closing removes the listener before disposing, so
 * showDialog and hideDialog are meant to run as a pair.
 */
package com.taldaTia.pcgui;

import com.actelis.metalight.IMetaLightPair;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.PairModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SessionStatusDialog extends ModalDialog implements ConnectionStatusListener {

    /**
     * Built with true, so every format method takes its local branches and reads the attached node
     * rather than the peer. It is created during field initialization, before the constructor
     * assigns model. The NodePanel constructor never reads model, so the first model access is the
     * updateNode call at the end of the constructor.
     */
    private final transient NodePanel localPanel = new NodePanel(true);

    private transient PairModel model;

    private transient VersionNetworkElement networkElement;

    public SessionStatusDialog(VersionNetworkElement newNetworkElement) {
        super(com.taldaTia.pcgui.GlobalResources.getComTopFrame());
        this.networkElement = newNetworkElement;
        // The cast assumes getPairModel returns a PairModel; any other implementation makes
        // construction fail with a ClassCastException.
        this.model = (PairModel) networkElement.getPairModel();
        initLayout();
        // Fills every value label before the dialog is first shown, replacing the "---"
        // placeholders. It also replaces the title set in initLayout with the LocalTitle text.
        localPanel.updateNode();
    }

    private void initLayout() {
        setTitle(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.Title"));
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        final DialogButton buttonOk = new DialogButton();
        buttonOk.setText(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.Close"));
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                buttonOkActionPerformed();
            }
        });

        // Row 1 is left empty, so the close button in row 2 sits directly under the node panel,
        // pushed right by EAST anchoring.
        getContentPane().add(localPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 5), 0, 0));

        getContentPane().add(buttonOk, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(10, 0, 5, 7), 0, 0));

        // An empty label with a 400-pixel right inset sets a minimum width, so pack cannot shrink
        // the dialog below about 400 pixels.
        getContentPane().add(new JLabel(),
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
        // pack runs after every component is added, so the computed size includes all of them.
        pack();
        // Enter in the dialog triggers the close button.
        getRootPane().setDefaultButton(buttonOk);
        setLocationRelativeTo(com.taldaTia.pcgui.GlobalResources.getComTopFrame());
    }

    @Override
    public void connectionStatusChanged(final ConnectionStatusEvent connectionStatusEvent) {
        // Posting the update to the event thread keeps Swing label changes off whatever thread
        // delivers the event.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                localPanel.updateNode();
            }
        });
    }

    public void refresh() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localPanel.updateNode();
            }
        });
    }

    private void buttonOkActionPerformed() {
        hideDialog();
    }

    public void showDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
            }
        });
        // The listener is registered at once, while setVisible is only queued. Any events that
        // arrive before the dialog appears queue their updates behind it.
        networkElement.getPairModel().addConnectionStatusListener(this);
    }
    

    private void hideDialog() {
        // Unregistering before dispose stops later status events from updating a dialog that is
        // already gone.
        networkElement.getPairModel().removeConnectionStatusListener(this);
        dispose();
    }

    
    private class NodePanel extends JPanel {
        /**
         * Placeholder text, visible only until the constructor's first updateNode replaces it.
         */
        private static final String DEF_VAL = "---"; //$NON-NLS-1$

        private final transient DialogPlainLabel v_status = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_iface = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_user = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_priv = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_tmout = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_reqChange = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_allowedChange = new DialogPlainLabel(DEF_VAL);
        /**
         * Selects which side each format method reads: the attached node when true, the peer when
         * false.
         */
        private final transient boolean isLocal;
        /**
         * Cached by updateNode before any format method runs. Every format method branches on it,
         * so it must be assigned first.
         */
        private transient SessionStatus sessionStatus;

        NodePanel(boolean newLocal) {
            isLocal = newLocal;
            setOpaque(false);
            setLayout(new GridBagLayout());
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.Status")),
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(-2, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.Interface")),
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.User")),
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.Privilege")),
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.TimeOut")),
                    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.ReqChange")),
                    new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.AllowedChange")),
                    new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add(v_status, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(-2, 5, 0, 0), 0, 0));
            add(v_iface, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_user, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_priv, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_tmout, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_reqChange, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_allowedChange, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        }

        private void updateNode() {
            sessionStatus = getStatus();

            // JPanel has no setTitle, so this call resolves to the enclosing dialog and retitles
            // it on every update.
            setTitle(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.LocalTitle"));

            v_status.setText(com.taldaTia.pcgui.GlobalResources.getLocalString(sessionStatus));
            v_iface.setText(formatInterface());
            v_user.setText(formatUser());
            v_tmout.setText(formatTimeOut());
            v_priv.setText(formatPrivilege());
            v_reqChange.setText(formatReqChange());
            v_allowedChange.setText(formatAllowedChange());
            // Unlike the format methods, this check always looks at the attached element, whatever
            // isLocal is. Without a pair, without an attached element, or without SECURITY
            // support, both change-related rows are shown disabled.
            if (model.getPair() != null && model.getPair().getAttached() != null 
            		&& model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
            	v_reqChange.setEnabled(true);
            	v_allowedChange.setEnabled(true);
            } else {
            	v_reqChange.setEnabled(false);
            	v_allowedChange.setEnabled(false);
            }
            repaint();
        }

        private SessionStatus getStatus() {
            // LOGGED_IN comes only from the attached status. Any other status becomes RECONNECTING
            // if the connection manager reports a local reconnect, and NOT_CONNECTED otherwise.
            if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                return SessionStatus.LOGGED_IN;
            } else {
                if (networkElement.getConnectionManager().isLocalReconnect()) {
                    return SessionStatus.RECONNECTING;
                } else {
                    return SessionStatus.NOT_CONNECTED;
                }
            }
        }

        private String formatUser() {
            // A RECONNECTING session still shows the user name; only NOT_CONNECTED or a missing
            // pair blanks it.
            if (sessionStatus.equals( SessionStatus.NOT_CONNECTED) || model.getPair() == null) {
                return ""; //$NON-NLS-1$
            } else {
                return isLocal ? model.getPair().getAttachedUser() : model.getPair().getPeerUser();
            }
        }

        /**
         * @return String time out in minutes
         */
        private String formatTimeOut() {
            // Needs LOGGED_IN and a session on the chosen side. For example, a local login with an
            // attached session fills TimeoutFormat with its timeout minutes boxed as an Integer,
            // while RECONNECTING yields an empty string.
            if (sessionStatus == SessionStatus.LOGGED_IN && ((isLocal && model.getAttached() != null
            		&& model.getAttached().getISession() != null) || 
            		(!isLocal && model.getPeer() != null && model.getPeer().getISession() != null))) {
                return MessageFormat.format(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat"),  //$NON-NLS-1$                        
                        new Integer((isLocal ? model.getAttached() : model.getPeer()).getISession().getTimeOutMinutes()));
            } else {
                return ""; //$NON-NLS-1$
            }
        }

        private String formatPrivilege() {
            if (sessionStatus == SessionStatus.LOGGED_IN && ((isLocal && model.getAttached() != null && 
            		model.getAttached().getISession() != null) || 
            		(!isLocal && model.getPeer() != null && model.getPeer().getISession() != null))) {
                // Same guard as the timeout; the privilege object's toString becomes the label
                // text.
                return (isLocal ? model.getAttached() : model.getPeer()).getISession().getPrivilege().toString();
            } else {
                return ""; //$NON-NLS-1$
            }
        }

        /**
         * @return String expiration in days
         */
        private String formatReqChange() {
            // The checks are ordered and the first match wins: a non-null reqChange is formatted
            // as days; otherwise isExpires true gives the expired text, and isExpires false gives
            // the never-expired text. If isExpires is null, a product without SECURITY support
            // also gives never-expired. Any remaining case gives an empty string.
            if (sessionStatus == SessionStatus.LOGGED_IN) {
                if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		model.getAttached().getISession().getReqChange() != null) || 
                        (!isLocal && model.getPeer() != null  &&
                        		model.getPeer().getISession() != null && 
                        		model.getPeer().getISession().getReqChange() != null)) {
                    return MessageFormat.format(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"),  //$NON-NLS-1$                        
                            (isLocal ? model.getAttached() : model.getPeer()).getISession().getReqChange());
                } else if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		model.getAttached().getISession().isExpires() != null &&
                		model.getAttached().getISession().isExpires().booleanValue()) || 
                        (!isLocal && model.getPeer() != null  &&
                        		model.getPeer().getISession() != null && 
                        		model.getPeer().getISession().isExpires() != null && 
                        		model.getPeer().getISession().isExpires().booleanValue())) {
                    return com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.UserExpired");  //$NON-NLS-1$                        
                } else if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		model.getAttached().getISession().isExpires() != null &&
                		model.getAttached().getISession().isExpires().booleanValue()==false) || 
                        (!isLocal && model.getPeer() != null  &&
                        		model.getPeer().getISession() != null && 
                        		model.getPeer().getISession().isExpires() != null && 
                        		model.getPeer().getISession().isExpires().booleanValue()==false)) {
                    return com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");  //$NON-NLS-1$                        
                } else if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		!model.getAttached().getIProductSupport().isSupported(SupportItem.SECURITY)) || 
                        (!isLocal && model.getPeer() != null  &&
                        		model.getPeer().getISession() != null && 
                        		!model.getPeer().getIProductSupport().isSupported(SupportItem.SECURITY))) {
                    // Example: reqChange null, isExpires null and SECURITY unsupported reaches
                    // this branch and shows the never-expired text.
                    return com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");  //$NON-NLS-1$                        
                } else {
                    return ""; //$NON-NLS-1$
                }
            } else {
                return ""; //$NON-NLS-1$
            }
        }

        /**
         * @return String days until a change is allowed
         */
        private String formatAllowedChange() {
            if (sessionStatus == SessionStatus.LOGGED_IN) {
                // A non-null allowedChange is formatted as a day count with FlipDaysFormat. A
                // session whose value is null shows the FlipAllowed text. Without a session, or
                // when not LOGGED_IN, the result is empty.
                if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		model.getAttached().getISession().getAllowedChange() != null) || 
                        (!isLocal && model.getPeer() != null && 
                        		model.getPeer().getISession() != null && 
                        		model.getPeer().getISession().getAllowedChange() != null)) {
                    return MessageFormat.format(com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat"),  //$NON-NLS-1$                        
                            (isLocal ? model.getAttached() : model.getPeer()).getISession().getAllowedChange());
                } else if ((isLocal && model.getAttached() != null && 
                		model.getAttached().getISession() != null && 
                		model.getAttached().getISession().getAllowedChange() == null) || 
                        (!isLocal && model.getPeer() != null && 
                        		model.getPeer().getISession() != null && 
                        		model.getPeer().getISession().getAllowedChange() == null)) {
                    return com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed");  //$NON-NLS-1$                        
                } else {
                    return ""; //$NON-NLS-1$
                }
            } else {
                return ""; //$NON-NLS-1$
            }
        }

        private String formatInterface() {
        	
            // The local side shows connection details while logged in or reconnecting;
            // NOT_CONNECTED falls through to an empty string.
            if (isLocal && (sessionStatus == SessionStatus.LOGGED_IN || sessionStatus == SessionStatus.RECONNECTING)) {
                // Here the pair is read without a null check, unlike formatUser.
                final IMetaLightPair pair = model.getPair();

                final boolean isSerial = pair.isSerialConnection();
                String format =
                		com.taldaTia.pcgui.GlobalResources.getLocalString(isSerial ? "SessionStatusDialog.CraftFormat" :  //$NON-NLS-1$
                        "SessionStatusDialog.TCPFormat"); //$NON-NLS-1$ //$NON-NLS-1$
                // A serial link passes the port and craft rate to CraftFormat. TCP passes the IP
                // address, the DNS-name flag as Integer 1 or 0, and the connection name to
                // TCPFormat.
                Object[] args = isSerial ? new Object[]{pair.getConnectionPort(), pair.getCraftRate()} :
                        new Object[]{pair.getConnectionIP(), Integer.valueOf(pair.isDNSNameUsed() ? 1 : 0),
                                pair.getConnectionName()};
                return MessageFormat.format(format, args);
            } else if (!isLocal && sessionStatus != SessionStatus.NOT_CONNECTED) {
                return com.taldaTia.pcgui.GlobalResources.getLocalString("SessionStatusDialog.HSLInterface");  //$NON-NLS-1$
            } else {
                return ""; //$NON-NLS-1$
            }
        }
    }

    /**
     * The private constructor limits instances to these three constants. The code compares them
     * with == and also with equals, and passes them directly to getLocalString to fetch display
     * text.
     */
    private static final class SessionStatus extends StringEnumeration {
        static final SessionStatus LOGGED_IN = new SessionStatus("LOGGED_IN"); //$NON-NLS-1$
        static final SessionStatus RECONNECTING = new SessionStatus("RECONNECTING"); //$NON-NLS-1$
        static final SessionStatus NOT_CONNECTED = new SessionStatus("NOT_CONNECTED"); //$NON-NLS-1$

        private SessionStatus(String val) {
            super(val);
        }
    }
}
