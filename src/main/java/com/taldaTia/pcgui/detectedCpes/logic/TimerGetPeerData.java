package com.taldaTia.pcgui.detectedCpes.logic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Timer that periodically triggers execution of the remote connection commands.
 *
 */
public class TimerGetPeerData {
	
	
	/** Delay Timer */
    private static final int DELAY_TIMER = 40000;
    
    /** Remote connection logic whose commands are executed */
    private transient RemoteConnectionLogic remoteConnectionLogic;
	
	/** The Retrieve sequence timer */
	private transient Timer rtrvCommTimer = new Timer(DELAY_TIMER, new ActionListener() {
		// Runs on the Swing event thread every 40 s until stopped.
		public void actionPerformed(ActionEvent evt) {
			remoteConnectionLogic.executeCommands();
		}
	});
	
	
	
	
	
	/**
	 * Parameterized ctor
	 * @param newRemoteConnection
	 */
	public TimerGetPeerData(RemoteConnectionLogic newRemoteConnection) {
		// Calls the private constructor first; the timer field is initialised there before the
		// logic reference is assigned.
		this();
		this.remoteConnectionLogic = newRemoteConnection;
	}
	
	/**
	 * Default ctor
	 */
	private TimerGetPeerData() {
		
	}
	
	//============================================ PUBLIC METHODS ============================================
	
	/**
	 * Stops the RTRV-COMM-PEER timer.
	 */
	public void stopCommandTimer() {
		if (this.rtrvCommTimer.isRunning()) {
			this.rtrvCommTimer.stop();
		}
	}
	
	/**
	 * Starts the RTRV-COMM-PEER timer.
	 */
	public void startCommandTimer() {
		// A running timer is stopped before it is started, so each call starts a fresh 40 s delay.
		if (this.rtrvCommTimer.isRunning()) {
			stopCommandTimer();
		}
		
		this.rtrvCommTimer.start();
	}
	

}
