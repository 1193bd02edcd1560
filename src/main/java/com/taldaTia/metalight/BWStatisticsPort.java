/*
 * Polls an Ethernet port's bandwidth statistics on a background thread and keeps a small history
 * keyed by time stamp, along with running current, peak and average figures. The constructor
 * starts the thread. run() calls updateSamples() about every 4 seconds. That sends a TL1 retrieve
 * command, getNewSamples() drops inconsistent older entries, and updateNewSamples() folds the rest
 * into the buffer and the statistics. getLastSamples() builds chart columns relative to an origin
 * time stamp, which updateStartPoint() and getLastSamples(int) can move. Buffer and statistics are
 * guarded by the object's monitor.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.PortType;
import com.taldaTia.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BWStatisticsPort extends EnabledAgentEntity
									implements IBWStatisticsPort, Runnable {
	
	/**
	 * Number of chart columns getLastSamples() returns.
	 */
	private final static int NUM_OF_SAMPLES_IN_INTERVAL = 6;
	private final static long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;
	/**
	 * Milliseconds per chart step, used to divide time stamp offsets into x-values.
	 */
	private final static long TIME_STAMP_BIAS = 5000;
	/**
	 * Largest gap in milliseconds allowed between consecutive samples of one response.
	 */
	private final static long TIME_STAMP_BIAS_LATE = 60000;
	/**
	 * Cap on the one-millisecond steps getNextSample() takes downward before giving up.
	 */
	private final static long MAX_TIME_STAMP_SEARCH = TIME_STAMP_BIAS_LATE;
	
	private SimpleDateFormat all_format;
	private Thread kicker = null;
	private CEthAid aid;
	private StringEnumeration type;
	/**
	 * Divisor for raw bandwidth values, with integer truncation: 2,500,900 becomes 2500.
	 */
	private final static long BW_IN_KBPS_BIAS = 1000;
	private final static long MAX_UINT16 = 99;
	/**
	 * Maps a time stamp in epoch milliseconds to its BWSample; a repeated time stamp replaces the
	 * earlier entry, so overlapping polls add no duplicates.
	 */
	private Map samplesBuffer;
	private Long samplesIndex;
	private Long firstSamplesIndex;
	private boolean isFirst;
	private boolean isTimeStampValid;
	/**
	 * Volatile because other threads read it through isFirstRtrv(); it turns false after the first
	 * poll attempt, even a failed one.
	 */
	private volatile boolean isFirstRtrv;
	private Long txCurrent;
	private Long txPeak;
	private Long txAvg;
	private Long rxCurrent;
	private Long rxPeak;
	private Long rxAvg;
	private long sampleCount;
	
	protected static Map	properties;



	public BWStatisticsPort(MetaLightNE ne, CAid aid, PortType type){
		super(null, ne);
		this.aid = (CEthAid) aid;
		this.type = type;
		this.samplesBuffer = new HashMap();
		this.isFirst = true;
		this.isEnabled = true;
		this.isTimeStampValid = true;
		this.isFirstRtrv = true;
		this.samplesIndex = new Long(0);
		this.firstSamplesIndex = new Long(0);
		this.txCurrent = new Long(0);
		this.txPeak = new Long(0);
		this.txAvg = new Long(0);
		this.rxCurrent = new Long(0);
		this.rxPeak = new Long(0);
		this.rxAvg = new Long(0);
		this.sampleCount = 0;
		all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
		
		// Polling starts inside the constructor, so the first updateSamples() may run before the
		// caller gets the reference back.
		this.start();
	}
	
	
	
	public Map getProperties() {
		return null;
	}
	
	public void refresh() {
	}
	
	public synchronized void updateSamples() {
		// A call from the Swing event thread is handed to the TL1 worker, which calls this method
		// again off that thread.
		if (SwingUtilities.isEventDispatchThread() == true) {			
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					updateSamples();
				}
			});
		} else {
			// The lock is held across the device round trip, so readers wait for a poll to finish.
			BWSample[] samples = this.getNewSamples();
			this.updateNewSamples(samples);
		}
	}
	
	private BWSample[] getNewSamples() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
					   CommandModifier.STATS, CommandModifier.BW);
		cmd.setProperty(EthPortProperty.Aid, this.aid);
		cmd.setProperty(EthPortProperty.PORT_TYPE, null);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// One entry per response line, in response order; the checks below treat the last line as
		// the newest sample.
		BWSample[] lastSamples = new BWSample[resp.getLines().length];
		boolean isInvalid = false;
		Long sn;
		Date time;
		String timeStamp;
		Long txBw;
		Long rxBw;
		
		for (int i = resp.getLines().length; i-- > 0; ) {
			sn = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.SN);
			txBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.TXAVRBW);
			txBw = new Long(txBw.longValue() / this.BW_IN_KBPS_BIAS);
			rxBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.RXAVRBW);
			rxBw = new Long(rxBw.longValue() / this.BW_IN_KBPS_BIAS);
			timeStamp = (String) resp.getLines()[i].getPropertyValue(EthPortProperty.TIMESTAMP);
			
			time = null;
			try {
				// An unparseable time stamp leaves the sample's time stamp null.
				time = all_format.parse(timeStamp);
			}
			catch (ParseException exc) {
				time = null;
			}

			lastSamples[i] = new BWSample(sn, rxBw, txBw, time == null ? null : new Long(time.getTime()));
		}
	
		// walking back from the newest sample, drop everything from the first
		// out-of-order or too distant time stamp on
		isInvalid = false;
		// The newest sample (last line) is the reference; a response with no lines, or a newest time
		// stamp that did not parse, fails this poll and the next one tries again.
		long timeStampRef = lastSamples[resp.getLines().length - 1].getTimeStamp().longValue();
		long sampleTime;
		// Starts at the second newest sample and walks toward the oldest. Once one sample is older
		// than its successor by more than 60000 ms, or newer than it, or its time stamp did not
		// parse, that sample and every older one become null.
		for (int i = resp.getLines().length - 1; i-- > 0; ) {
			sampleTime = lastSamples[i].getTimeStamp() == null ? Long.MAX_VALUE : lastSamples[i].getTimeStamp().longValue();
			if ((sampleTime > timeStampRef) || ((timeStampRef - sampleTime) > TIME_STAMP_BIAS_LATE) || isInvalid) {
				lastSamples[i] = null;
				isInvalid = true;
			}
			timeStampRef = sampleTime;
		}
		// Any dropped sample empties the whole buffer, so the history restarts from this
		// response's surviving samples.
		if (isInvalid) {
			this.samplesBuffer.clear();
		}
		this.isFirstRtrv = false;
		return lastSamples;
	}
	
	public CAid getAid() {
		return this.aid;
	}
	
	public boolean isFirstRtrv() {
		return this.isFirstRtrv;
	}
	
	public void setTimeStampValid(boolean isValid) {
		this.isTimeStampValid = isValid;
	}
	
	public boolean getTimeStampValid() {
		return this.isTimeStampValid;
	}
	
	/**
	 * Valid when time stamps never go backward and neighbours are at most 60000 ms apart; null or
	 * empty input counts as valid. Example: 10000, 15000, 80000 fails on the 65000 ms gap.
	 */
	private synchronized boolean isTimeStampValid(BWSample[] newSamples) {
		if (((newSamples == null) || (newSamples.length == 0))) {
			return true;
		}
		for (int i = 0; i < (newSamples.length - 1); i++) {
			if ((newSamples[i + 1].getTimeStamp().longValue() < 
					newSamples[i].getTimeStamp().longValue()) || 
							(newSamples[i + 1].getTimeStamp().longValue() - 
									newSamples[i].getTimeStamp().longValue()) > 
							BWStatisticsPort.TIME_STAMP_BIAS_LATE) {
				return false;
			}
		}
		return true;
	}
	
	private synchronized void updateNewSamples(BWSample[] newSamples) {
		BWSample currentSample;
		
		// The size test runs before adding, so the buffer can hold 20 entries plus one response's
		// samples.
		if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER) {
			samplesBuffer.clear();
		}
		
		for (int i = 0; i < newSamples.length; i++) {
			if (newSamples[i] != null) {
				samplesBuffer.put(newSamples[i].getTimeStamp(), 
										newSamples[i]);
			}
		}

		// Validation never nulls the last element, so the newest time stamp always becomes the
		// current index.
		this.samplesIndex = newSamples[newSamples.length - 1].getTimeStamp();
		if (this.isFirst) {
			// The origin becomes the oldest surviving sample of the first poll.
			for (int i = 0; i < newSamples.length; i++) {
				if (newSamples[i] != null) {
					this.firstSamplesIndex = newSamples[i].getTimeStamp();
					break;
				}
			}
			isFirst = false;
		}
		
		currentSample = (BWSample) samplesBuffer.get(samplesIndex);
		this.rxCurrent = currentSample.getRxBw();
		this.txCurrent = currentSample.getTxBw();
		this.rxPeak = (this.rxCurrent.longValue() 
				> this.rxPeak.longValue()) ? 
						this.rxCurrent : this.rxPeak;
		this.txPeak = (this.txCurrent.longValue() 
				> this.txPeak.longValue()) ? 
						this.txCurrent : this.txPeak;
		// Running mean over polls with integer division: an average of 10 after 2 polls and a
		// current value of 13 give (10*2+13)/3 = 11. Each poll counts once, even if the newest
		// sample repeats.
		this.sampleCount++;
		this.rxAvg = new Long(((this.rxAvg.longValue()
				* (this.sampleCount - 1) 
					+ this.rxCurrent.longValue()) 
						/ this.sampleCount));
		this.txAvg = new Long(((this.txAvg.longValue()
				* (this.sampleCount - 1) 
					+ this.txCurrent.longValue()) 
						/ this.sampleCount));
		getMetaLightNE().getBWStat().refresh();
	}
	
	/**
	 * Returns the sample at index or the nearest one below it, stepping down one millisecond at a
	 * time. Parsed time stamps have whole seconds, so with keys 1000 and 6000 a search from 5999
	 * finds 1000 after 4999 steps. After 60000 steps it returns the entry at the start index, and
	 * on reaching 0 the entry at 0; either may be null.
	 */
	private synchronized BWSample getNextSample(long index) {
		int counter = 0;
		long oldIndex;
		if (samplesBuffer.size() == 0) {
			return null;
		}
		oldIndex = index;
		while ((samplesBuffer.get(new Long(index)) == null) 
						&& (index > 0))  {
			index--;
			counter++;
			if (counter >= MAX_TIME_STAMP_SEARCH) {
				return (BWSample) samplesBuffer.get(new Long(oldIndex));
			}
		}
		return (BWSample) samplesBuffer.get(new Long(index));
	}
	
	/**
	 * Walks upward from index+1 to the next buffered time stamp, stopping at samplesIndex if none
	 * comes first.
	 */
	private synchronized Long getNextIndex(Long index) {
		long tempIndex;
		tempIndex = index.longValue() + 1;
		while ((samplesBuffer.get(new Long(tempIndex)) == null) 
						&& (tempIndex < this.samplesIndex.longValue()))  {
			tempIndex++;
		}
		return new Long(tempIndex);
	}
	
	
	/**
	 * Throws when the newest index has no buffered sample, as after restart() or before the first
	 * poll.
	 */
	public synchronized Long getBaseTimeStamp() {
		BWSample timeBase = (BWSample) samplesBuffer.get(samplesIndex);
		if (timeBase == null) {
			throw new InternalSoftwareException("BWStatistics::getBaseTimeStamp is null");
		}
		return timeBase.getTimeStamp();
	}
	
	public synchronized void updateStartPoint() {
		this.firstSamplesIndex = this.samplesIndex;
	}
	
	/**
	 * Rows are relative time, tx and rx; column 0 is newest and later columns are older. Returns
	 * null on an empty buffer. Example: origin 1,000,000 ms and a sample at 1,030,000 ms give x =
	 * 30000/5000 = 6.
	 */
	public synchronized Long[][] getLastSamples() {
		Long[][] samples;
		BWSample currentSample;
		long index;
		if (samplesBuffer.size() == 0) {
			return null;
		}
		samples = new Long[3][NUM_OF_SAMPLES_IN_INTERVAL];
		index = this.samplesIndex.longValue();
		currentSample = null;
		for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++) {
			// After a failed lookup the index stays put, so every later column is null too.
			currentSample = getNextSample(index);
			if (currentSample == null) {
				samples[0][i] = null;
				samples[1][i] = null;
				samples[2][i] = null;
			} else {
				index = currentSample.getTimeStamp().longValue();
				samples[0][i] = new Long((currentSample.getTimeStamp().longValue() 
						- this.firstSamplesIndex.longValue()) / this.TIME_STAMP_BIAS);
				samples[1][i] = currentSample.getTxBw();
				samples[2][i] = currentSample.getRxBw();
				// Stepping below the found key makes the next lookup return an older sample rather
				// than the same one.
				index--;
			}	
		}
		return samples;
	}
	
	/**
	 * Moves the origin to the sample at or below numOfSamples steps of 5000 ms before the newest,
	 * and that origin persists for later calls. Then it fills numOfSamples columns, newest first;
	 * each lookup must find a sample or a NullPointerException follows.
	 */
	public synchronized Long[][] getLastSamples(int numOfSamples) {
		Long[][] samples;
		BWSample currentSample;
		long index;
		samples = new Long[3][Math.max(numOfSamples, 0)];
		index = this.samplesIndex.longValue();
		currentSample = null;
		currentSample = getNextSample(this.samplesIndex.longValue() - 
				numOfSamples * this.TIME_STAMP_BIAS);
		this.firstSamplesIndex = currentSample.getTimeStamp();
		for (int i = 0; i < numOfSamples; i++) {
			currentSample = getNextSample(index);
			index = currentSample.getTimeStamp().longValue();
			samples[0][i] = new Long((currentSample.getTimeStamp().longValue() 
						- this.firstSamplesIndex.longValue()) / this.TIME_STAMP_BIAS);
			samples[1][i] = currentSample.getTxBw();
			samples[2][i] = currentSample.getRxBw();
			index--;
		}
		return samples;
	}
	
	public synchronized void start() {
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}
	
	public synchronized void stop() {
		if (kicker != null) {
			// Clearing kicker ends the loop in run(), and the interrupt cuts a pending sleep
			// short.
			kicker.interrupt();
			kicker = null;
		}
	}
	
	public void run() {
		if (Thread.currentThread() != kicker)
			throw new RuntimeException("Can't call run from there!");
		while (Thread.currentThread() == kicker) {
			try {
				// A poll that throws, such as on an empty response, is dropped so polling
				// continues.
				updateSamples();
			}
			catch (RuntimeException ex) {
			}
			// Set here as well because a poll that threw never reached the end of getNewSamples().
			this.isFirstRtrv = false;
			try {
				Thread.sleep(4000);
			}
			catch (InterruptedException ex) {
			}
		}
	}
	
	protected MetaLightCommand getRefreshCommand(){
		return null;
	}
		
		
	protected MetaLightCommand getUpdateCommand(){
		return null;
	}
	
	
	/**
	 * Zeroes the statistics and poll count but keeps buffered samples and indexes, then reports
	 * the change through the inherited event handling.
	 */
	public synchronized void reset() {
		this.rxCurrent = new Long(0);
		this.txCurrent = new Long(0);
		this.rxPeak = new Long(0);
		this.txPeak = new Long(0);
		this.rxAvg = new Long(0);
		this.txAvg = new Long(0);
		this.sampleCount = 0;
		this.entityChanged = true;
		this.manageEvents();
	}
	
	/**
	 * Drops all history and statistics, and the next poll sets a new origin; the polling thread
	 * keeps running.
	 */
	public synchronized void restart() {
		samplesBuffer.clear();
		this.isFirst = true;
		this.isEnabled = true;
		this.samplesIndex = new Long(0);
		this.firstSamplesIndex = new Long(0);
		this.txCurrent = new Long(0);
		this.txPeak = new Long(0);
		this.txAvg = new Long(0);
		this.rxCurrent = new Long(0);
		this.rxPeak = new Long(0);
		this.rxAvg = new Long(0);
		this.sampleCount = 0;
	}
	
	public Long getTxBwCur() {
		return this.txCurrent;
	}
	
	public Long getTxBwAvg() {
		return this.txAvg;
	}
	
	public Long getTxBwPeak() {
		return this.txPeak;
	}
	
	public Long getRxBwCur() {
		return this.rxCurrent;
	}
	
	public Long getRxBwAvg() {
		return this.rxAvg;
	}
	
	public Long getRxBwPeak() {
		return this.rxPeak;
	}
	
	public CAid getAID() {
		return this.aid;
	}
	
	public StringEnumeration getPortType() {
		return this.type;
	}
	
	/**
	 * Holds one reported sample: its serial number, bandwidth after division by 1000, and time
	 * stamp in epoch milliseconds, or null if it did not parse.
	 */
	public class BWSample {
		
		private Long rxBw;
		
		private Long txBw;
		
		private Long timeStamp;
		
		private PortType portType;
		
		private Long sn;
		
		public BWSample(Long sn, Long rxBw, Long txBw, Long timeStamp) {
			this.sn = sn;
			this.rxBw = rxBw;
			this.txBw = txBw;
			this.timeStamp = timeStamp;
		}
		
		public Long getRxBw() {
			return this.rxBw;
		}
		
		public Long getTxBw() {
			return this.txBw;
		}
		
		public Long getSerialId() {
			return this.sn;
		}
		
		public Long getTimeStamp() {
			return this.timeStamp;
		}
		
	}

	/**
	 * Always reports enabled, whatever the isEnabled field holds.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
	
}
