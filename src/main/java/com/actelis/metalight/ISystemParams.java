/*
 * System-wide parameters: model, node config, TID, MLU and SDU protection, CTC, high rates and
 * alarm LED, plus a raw property map.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;

import java.util.Map;

public interface ISystemParams extends IAgentEntity {

	/**
	 * getDS3Type, init and setAlarmLed use untyped Object, so the compiler checks none of those
	 * values.
	 */
	public Object getDS3Type();

	public BoolYN getMLUProt();

	public NEModel getModel();

	public StringEnumeration getNodeConfig();

	public BoolYN getSDUProt();

	public void init(Object boot);

	/**
	 * The refresh flag is the only input; the values come from the setters below.
	 */
	public void doEditSystem(boolean refresh);

	public StringEnumeration getAlarmLed();

	public BoolYN getCTC();

	public BoolYN getHrates();

	public Map getProperties();

	public String getTID();

	public void setAlarmLed(Object mode);

	public void setCTC(BoolYN ctc);

	public void setHrates(BoolYN mode);
}
