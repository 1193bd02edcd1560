/*
 * Status-bar label that, while the attached element is logged in, shows the CO element's clock,
 * worked out every second from its last refresh; a double click opens the CO's SNTP configuration
 * screen. A one-second Swing timer drives showTime. init starts that timer and a local login
 * restarts it. It stops itself when the CO has no refreshed date yet.
 */
package com.taldaTia.pcgui;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1NEInterface;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.SNTPModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class DateStatus extends JLabel implements ConnectionStatusListener {
    
    
    private static final int CO_RT_DIFFERENCE = 60000;
    private static final int REFRESH_RATE = 1 * 1000;
 
    private VersionNetworkElement versionNetworkElement;

    private Icon diffIcon;
    private Timer timer;

    /**
     * Builds only the timer; the element, font, colour and size are set only by the other
     * constructor.
     */
    public DateStatus() {
        diffIcon = com.actelis.pcgui.UIResources.ICON_TIMEERROR;
        timer = new Timer(REFRESH_RATE, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showTime();
            }
        });
    }

    public DateStatus(VersionNetworkElement newVersionNetworkElement) {
        diffIcon = com.actelis.pcgui.UIResources.ICON_TIMEERROR;
        timer = new Timer(REFRESH_RATE, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showTime();
            }
        });
        super.setHorizontalTextPosition(SwingConstants.LEFT);
        versionNetworkElement = newVersionNetworkElement;
        setFont(UIResources.getFontResource("StatusBar.Date.FONT"));
        setForeground(UIResources.getColorResource("StatusBar.Date.FG"));
        setPreferredSize(new Dimension(145, 17));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount() == 2) navigateToTimeSet();
            }
        });
    }


    /**
     * Navigation needs both the attached element and the CO to be logged in; otherwise the double
     * click does nothing.
     */
    private void navigateToTimeSet() {
        IPairModel model = versionNetworkElement.getPairModel();
        if(model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN ) {
        	PairTreeModel treeModel = (PairTreeModel) versionNetworkElement.getPairModel().getPairTreeModel();
        	if (model.getCOStatus() == NEConnectionStatus.LOGGED_IN)
        		versionNetworkElement.getTopFrame().navigate(treeModel.getConfigScreenModel((MetaLightNE)model.getPair().getCO(), SNTPModel.class));
        }
    }


    /**
     * With no pair model the label stays as it is. When the attached element is not logged in, it
     * shows empty text and no icon.
     */
    private void showTime() {

        String text = "";
        Icon icon = null;
        long neDate;
        IPairModel model = versionNetworkElement.getPairModel();
        if(model == null) return;
        if(model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN ) {
            MetaLightNE mainSource = (MetaLightNE) ((MetaLightPair)model.getPair()).getCO();
            if(mainSource == null || mainSource.getSystemDate() == null || mainSource.getSystemDate().getLastRefreshDate() == null) {
                stopTimer();
            } else {
                // NE time now = NE time at last refresh plus the local time elapsed since then
                long lastRefresh = mainSource.getSystemDate().getLastRefreshDate().getTime();
                neDate = mainSource.getSystemDate().getDate().getTime();
                long now = System.currentTimeMillis();
                // Example: the NE reported 12:00:00 when the local clock read 09:00:00; at local
                // 09:00:05 the label shows 12:00:05.
                Date date = new Date((now - lastRefresh + neDate));
                text = GlobalResources.fullYearFormatDate(date);
            }
        }
        setText(text);
        setIcon(icon);
    }
    
    void init() {
        showTime();
        startTimer();
    }


    /**
     * Only a local login restarts the timer; a logout leaves it running, and showTime then shows
     * an empty label.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        if(evt.getNewStatus() == NEConnectionStatus.LOGGED_IN)
            if(((TL1NEInterface)evt.getSource()).isLocalNE())
                startTimer();
    }
    
    /**
     * Stopping first makes start apply the full delay again, so the first tick comes one second
     * later.
     */
    private void startTimer() {
        if(timer.isRunning())
            timer.stop();
        timer.start();
    }
    
    void stopTimer() {
        if(timer.isRunning())
            timer.stop();
    }
}
