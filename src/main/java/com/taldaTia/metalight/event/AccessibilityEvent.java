/*
 * Carries an accessibility change for either one agent entity or an array of them; whichever
 * constructor is used supplies the source, and the other getter returns null.
 */
package com.taldaTia.metalight.event;

import com.taldaTia.metalight.AgentEntity;

import java.util.EventObject;

public class AccessibilityEvent extends EventObject {
	private AgentEntity entity;
	private AgentEntity[] entities;
	
	public AccessibilityEvent (AgentEntity entity) {
		super (entity);
		this.entity = entity;
		}
	public AccessibilityEvent (AgentEntity[] entities) {
		super (entities);
		this.entities = entities;
		}
	public AgentEntity getEntity() {
		return entity;
		}
	public AgentEntity[] getEntities() {
		return entities;
		}
}
