package com.actelis.metalight;

import com.taldaTia.mlenum.CraftRate;

public interface ICommunication extends IAgentEntity {

	public CraftRate getCraftRate();
}
