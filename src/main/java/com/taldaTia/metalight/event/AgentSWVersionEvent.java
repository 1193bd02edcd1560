/*
 * Announces a network element's new agent software revision; the element is the event source that
 * getNE casts back, and only same-package code can construct it.
 */
package com.taldaTia.metalight.event;

import com.taldaTia.metalight.MetaLightNE;

import java.util.EventObject;

public class AgentSWVersionEvent extends EventObject {
	private String newRevision;

	AgentSWVersionEvent (MetaLightNE ne, String newRevision) {
		super (ne);
		this.newRevision = newRevision;
		}

	public MetaLightNE getNE () {
		return (MetaLightNE)getSource();
		}
	public String getRevision () {
		return newRevision;
		}
	}
