/*
 * Exercises CAgentEntity's event path through a subclass. refresh sets the inherited entityChanged
 * flag only when the value differs, then calls manageEvents. That call must send one
 * AgentChangeEvent, and only to agent-change listeners.
 */
package com.actelis.metalight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CAgentEntityTest {

	/** An entity whose refresh reads a value and reports a change only when the value differs. */
	private static class Entity extends CAgentEntity {
		String source;
		String value;

		Entity() {
			super(null);
		}

		public void refresh() {
			// Null-safe comparison: null against null counts as unchanged.
			if (source == null ? value != null : !source.equals(value)) {
				value = source;
				entityChanged = true;
			}
			// Runs on every refresh. The unchanged second refresh firing nothing shows the flag
			// does not stay set after an event.
			manageEvents();
		}

		void addAlarmListener(AlarmListListener l) {
			// Registers a second listener type on the same entity, so the test can show that agent
			// changes do not reach it.
			addListener(AlarmListListener.class, l);
		}
	}

	@Test
	public void refreshFiresChangeOnlyWhenDataChangedAndOnlyToAgentListeners() {
		Entity entity = new Entity();
		final List<AgentChangeEvent> events = new ArrayList<AgentChangeEvent>();
		final List<AlarmListEvent> alarmEvents = new ArrayList<AlarmListEvent>();
		AgentChangeListener listener = new AgentChangeListener() {
			public void agentChanged(AgentChangeEvent event) {
				events.add(event);
			}
		};
		entity.addAgentChangeListener(listener);
		entity.addAlarmListener(new AlarmListListener() {
			public void alarmListChanged(AlarmListEvent event) {
				alarmEvents.add(event);
			}
		});

		entity.source = "IS";
		entity.refresh();
		assertEquals(1, events.size());
		assertSame(entity, events.get(0).getEntity());

		entity.refresh();
		assertEquals("an unchanged refresh fires nothing", 1, events.size());

		entity.removeAgentChangeListener(listener);
		entity.source = "OOS";
		// The change to OOS sets the flag again, but with the listener removed no event is
		// recorded.
		entity.refresh();
		assertEquals(1, events.size());
		assertEquals(0, alarmEvents.size());
	}
}
