/*
 * A rule entity with match fields for MAC, IP, protocol and transport, external and internal tags,
 * most of them with a mask. It also holds L2, L3 and encapsulation templates, marking,
 * pass-to-meter, port, description, and the rule and service ids. Each field is read by a getter
 * and written by a setTl1 method. setIsEdit, setEdit, updateAgent, delete and swapRule act on the
 * rule as a whole rather than on one field.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.StringEnumeration;

public interface IRule extends IAgentEntity {

	public void delete();

	public String getDescription();

	public StringEnumeration getEncapTemplate();

	/**
	 * Values and masks are plain Strings, so the interface does no format checking.
	 */
	public String getExtCos();

	public String getExtCosMask();

	public String getExtTagType();

	public String getExtVid();

	public String getExtVidMask();

	public String getIntTagCos();

	public String getIntTagCosMask();

	public String getIntTagType();

	public String getIntTagVid();

	public String getIntTagVidMask();

	public String getIpDest();

	public String getIpDestMask();

	public String getIpSrc();

	public String getIpSrcMask();

	public String getIpTos();

	public String getIpTosMask();

	public StringEnumeration getL2Template();

	public StringEnumeration getL3Template();

	public String getMacDest();

	public String getMacDestMask();

	public String getMacSrc();

	public String getMacSrcMask();

	public StringEnumeration getMarking();

	/**
	 * An int view of the rule, beside the String that getRuleId returns.
	 */
	public int getNumberFromRuleId();

	public BoolYN getPassToMeter();

	public String getPort();

	public String getProtDest();

	public String getProtDestMask();

	public String getProtSrc();

	public String getProtSrcMask();

	public String getRuleId();

	public String getServiceId();

	public String getTransport();

	public String getTransportMask();

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	public void setTl1Description(String newValue);

	/**
	 * Takes Object while getEncapTemplate returns StringEnumeration, so the compiler accepts any
	 * argument type here.
	 */
	public void setTl1EnCaptemPlate(Object newValue);

	/**
	 * The parameter names cosBitsMask and vidHexMask below are the only sign in the interface of
	 * the expected mask formats.
	 */
	public void setTl1ExtCos(String cos);

	public void setTl1ExtCosMask(String cosBitsMask);

	public void setTl1ExtTagType(String newValue);

	public void setTl1ExtVid(String vId);

	public void setTl1ExtVidMask(String vidHexMask);

	public void setTl1IntTagCos(String newValue);

	public void setTl1IntTagCosMask(String newValue);

	public void setTl1IntTagVid(String newValue);

	public void setTl1IntTagVidMask(String newValue);

	public void setTl1IpDst(String newValue);

	public void setTl1IpDstMask(String newValue);

	public void setTl1IpSrc(String newValue);

	public void setTl1IpSrcMask(String newValue);

	public void setTl1IpTos(String newValue);

	public void setTl1IpTosMask(String newValue);

	/**
	 * The templates and marking setters take StringEnumeration, matching their getters, unlike the
	 * encapsulation template setter.
	 */
	public void setTl1L2Template(StringEnumeration newValue);

	public void setTl1L3Template(StringEnumeration newValue);

	public void setTl1MacDest(String newValue);

	public void setTl1MacDestMask(String newValue);

	public void setTl1MacSrc(String newValue);

	public void setTl1MacSrcMask(String newValue);

	public void setTl1Marking(StringEnumeration mark);

	public void setTl1Port(String Port);

	public void setTl1ProtDst(String newValue);

	public void setTl1ProtDstMask(String newValue);

	public void setTl1ProtSrc(String newValue);

	public void setTl1ProtSrcMask(String newValue);

	public void setTl1RuleId(String rulId);

	public void setTl1ServiceId(String serviceId);

	public void setTl1TransPort(String newValue);

	public void setTl1TrasnMask(String newValue);

	public void setTl1intTagType(String newValue);

	/**
	 * Takes the old and the new rule id as Strings, unlike the other setters, which take one
	 * value.
	 */
	public void swapRule(String oldRuleId,String newRuleId);

	public void updateAgent();

	/**
	 * Implementations supply this method; the default setEdit below only forwards to it, so
	 * calling either name has the same effect.
	 */
	public void setIsEdit(boolean edit);

	/**
	 * Whether the next updateAgent edits the existing entity (ED) or enters a new one (ENT).
	 */
	default void setEdit(boolean edit) {
		setIsEdit(edit);
	}

	/**
	 * Takes BoolYN, matching getPassToMeter; BoolYN.valueOf(boolean) converts a plain flag.
	 */
	public void setTl1PassToMeter(BoolYN newValue);
}
