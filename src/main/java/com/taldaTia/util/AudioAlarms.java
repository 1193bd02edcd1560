package com.taldaTia.util;

import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.metalight.MetaLightNE;

/**
 * AudioAlarms class is responsible to play Audio for each fault.
 *
 */
public class AudioAlarms
    implements AutonomousClient, ConnectionStatusListener
{
    /**
     * A single shared instance is registered with every NE, so all NEs play through the same set
     * of sounds.
     */
    private static AudioAlarms audioAlarms = new AudioAlarms();
    private static Audioable critical;
    private static Audioable major;
    private static Audioable minor;
    private static Audioable nonAlarm;
    private static Audioable clear;
    private static Audioable mavNoComm;
    // time of the last login; reports are ignored until DELAY ms after it
    private long time;
    /**
     * In milliseconds, giving 10 seconds after login in which reports are ignored.
     */
    private static long DELAY = 10000;

    /**
     * Each call replaces the static Audioable fields, so the constructor also runs again whenever
     * a new instance is made.
     */
    public AudioAlarms()
    {
        critical = new Audioable("critical");
        major = new Audioable("major");
        minor = new Audioable("minor");
        nonAlarm = new Audioable("notAlarmed");
        clear = new Audioable("cleared");
        mavNoComm = new Audioable("NoConnection");
    }

    /**
     * Operations to Start listen on the given NE Alarms.
     *
     * @param ne a given NE to listen.
     */
    public static void registerNe(MetaLightNE ne)
    {
        ne.getInterface().getAutonomousDispatcher().addClient(audioAlarms);

        ne.getPair().addConnectionStatusListener(audioAlarms);
    }

    /**
     * Releases resources of the given NE.
     *
     * @param ne a given NE .
     */
    public static void destroy(MetaLightNE ne)
    {
        ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
        // The pair may be null at teardown, but the dispatcher is used without a check.
        if (ne.getPair() != null)
        {
            ne.getPair().removeConnectionStatusListener(audioAlarms);
        }
    }

    /**
     * Each time we got a Message from the listened NE. For an alarm report the
     * sound of its notification code is played when it is more severe than the
     * one currently playing and enabled. For other reports the non-alarmed
     * sound is played when it is more severe than the one currently playing.
     *
     * @param event the received autonomous message.
     */

    public void notifyNewAutonomous(TL1Autonomous event)
    {
        if (event.getReport().equals(AutonomousReport.ALM))
        {
            NotificationCode code = (NotificationCode) event.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
            // The lookup throws for a code it has no Audioable for. Sounds are stopped only after
            // the new code is known to outrank the one playing and to be enabled.
            if (isNeedSoundAlarm(code) && getAudioableByNotificationCode(code).isEnable())
            {
                stopAll();
                getAudioableByNotificationCode(code).play();
            }
        }
        else
        {
            // For a non-alarm report, NA is compared with the sound playing, and nothing is
            // stopped first.
            if (isNeedSoundAlarm(NotificationCode.NA))
            {
                nonAlarm.play();
            }
        }
    }

    /**
     * Accepts alarm reports and the EVT_COM, EVT_ETH, EVT_HSL, EVT_MLP and
     * EVT_EQPT event reports, once DELAY has passed since the last login.
     */
    public boolean accept(TL1Autonomous event)
    {
        // A report counts as accepted only when both rules hold: DELAY has passed since login and
        // the report type is one listed. Before any login, time is 0, so the delay check passes.
        return
            (time + DELAY < System.currentTimeMillis()) &&
            (event.getReport().equals(AutonomousReport.ALM) ||
            event.getReport().equals(AutonomousReport.EVT_COM) ||
            event.getReport().equals(AutonomousReport.EVT_ETH) ||
            event.getReport().equals(AutonomousReport.EVT_HSL)||
            event.getReport().equals(AutonomousReport.EVT_MLP) ||
            event.getReport().equals(AutonomousReport.EVT_EQPT)
        );
    }

    private boolean isNeedSoundAlarm(NotificationCode code)
    {
        NotificationCode currPlaying = getPlayingAlarm();
        if (currPlaying == null)
        {
            return true;
        }
        // The order comes from NotificationCode's compareTo. Only a strictly greater code replaces
        // the sound playing, and an equal code does not restart it.
        return code.compareTo(currPlaying) > 0;
    }

    private NotificationCode getPlayingAlarm()
    {
        // Checked from most to least severe, so when several sounds play, the highest one is
        // reported. The no-connection sound is not counted.
        if (critical.isPlaying() == true)
        {
            return NotificationCode.CR;
        }
        if (major.isPlaying() == true)
        {
            return NotificationCode.MG;
        }
        if (minor.isPlaying() == true)
        {
            return NotificationCode.MN;
        }
        if (nonAlarm.isPlaying() == true)
        {
            return NotificationCode.NA;
        }
        if (clear.isPlaying() == true)
        {
            return NotificationCode.CL;
        }

        return null;
    }

    /**
     * Returns the Audioable of the given notification code.
     *
     * @param code the notification code.
     */
    public static Audioable getAudioableByNotificationCode(NotificationCode code)
    {
        if (code.equals(NotificationCode.CR))
        {
            return critical;
        }
        if (code.equals(NotificationCode.MG))
        {
            return major;
        }
        if (code.equals(NotificationCode.MN))
        {
            return minor;
        }
        if (code.equals(NotificationCode.CL))
        {
            return clear;
        }
        if (code.equals(NotificationCode.NA))
        {
            return nonAlarm;
        }
        throw new InternalSoftwareException("NotificationCode " + code + " Not found");
    }

    /**
     * Returns the Audioable played when the connection to the NE is lost.
     */
    public static Audioable getAudioableMavNoComm()
    {
        return mavNoComm;        
    }

    private void stopAll()
    {
        critical.stop();
        major.stop();
        minor.stop();
        nonAlarm.stop();
        clear.stop();
        mavNoComm.stop();
    }

    /**
     * Records the login time, or plays the no-connection sound when the
     * connection is lost.
     *
     * @param event the connection status event.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        // Logging in starts the quiet period. Only the three failure statuses play the
        // no-connection sound, and other statuses are ignored.
        if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
        {
            time = System.currentTimeMillis();
        }
        else if (event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR) ||
            event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED) ||
            event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT))
        {
            stopAll();
            mavNoComm.play();
        }
    }
}
