package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;

public interface ISystemParams extends IAgentEntity {

	public Object getDS3Type();

	public BoolYN getMLUProt();

	public NEModel getModel();

	public StringEnumeration getNodeConfig();

	public BoolYN getSDUProt();

	public void init(Object boot);
}
