/*
 * OAM EFM settings and peer data for one entity. The local mode, timeout and enable state each
 * have a getter and a setter. Peer capabilities come as BoolYN, and peer MAC, UID, vendor,
 * version, max PDU and mode are read-only. Loopback state is read through two flags,
 * performOamEfmLoopback triggers a loopback, and updateAgent takes no arguments.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.StringEnumeration;

import java.util.Map;

public interface IOamEfm extends IAgentEntity {

	public StringEnumeration getDefaultOamEfmMode();

	public StringEnumeration getEfmMode();

	public BoolYN getEnabled();

	public StringEnumeration getLoopbackStatus();

	/**
	 * The primitive min and max bounds sit next to the boxed getTimeOut and setTimeOut; the
	 * interface itself does not check a value against them.
	 */
	public int getMaxOamEfmTimeout();

	public int getMinOamEfmTimeout();

	public StringEnumeration getOperateStatus();

	public BoolYN getPeerCapabilityEvent();

	public BoolYN getPeerCapabilityLoopback();

	public BoolYN getPeerCapabilityUni();

	public BoolYN getPeerCapabilityVar();

	public String getPeerMac();

	public Integer getPeerMaxPdu();

	public StringEnumeration getPeerMode();

	public String getPeerUid();

	public String getPeerVendor();

	public Integer getPeerVersion();

	public Map getProperties();

	public Integer getTimeOut();

	/**
	 * Boolean form next to getEnabled, which returns the same setting as BoolYN.
	 */
	public boolean isOamEfmEnabled();

	public boolean isOamEfmLoopbackActivated();

	public boolean isOamEfmLoopbackEnabled();

	public void performOamEfmLoopback();

	public void setEfmMode(StringEnumeration mode);

	public void setTimeOut(Integer timeOut);

	public void updateAgent();

	/**
	 * Takes BoolYN; BoolYN.valueOf(boolean) turns a plain flag into YES or NO.
	 */
	public void setEnabled(BoolYN enabled);
}
