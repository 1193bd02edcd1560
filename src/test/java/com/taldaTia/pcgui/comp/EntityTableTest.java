/*
 * Checks EntityTable's sorting and how its selection follows entities, using Host, whose only data
 * is an IP string and whose lifecycle and listener methods do nothing. table() builds a
 * single-column table sorted through BY_IP and then binds an EntityTableData. Each test replaces
 * the data's entities, calls refresh() and checks the rows and the selected entity.
 */
package com.taldaTia.pcgui.comp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.event.AgentChangeListener;

import java.util.Comparator;

import javax.swing.ListSelectionModel;

import org.junit.Test;

public class EntityTableTest {

    /**
     * The smallest usable IAgentEntity. Only getIP returns data, so the tests depend on nothing
     * but the address string.
     */
    public static class Host implements IAgentEntity {
        private final String ip;

        Host(String ip) {
            this.ip = ip;
        }

        public String getIP() {
            return ip;
        }

        public void refresh() {
        }

        public void destroy() {
        }

        public void addAgentChangeListener(AgentChangeListener listener) {
        }

        public void removeAgentChangeListener(AgentChangeListener listener) {
        }
    }

    /**
     * Orders by getIP in String order. It casts both arguments to Host, so the table must hold
     * only Host entities.
     */
    private static final Comparator<Object> BY_IP = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((Host)o1).getIP().compareTo(((Host)o2).getIP());
        }
    };

    private static EntityTable table(EntityTableData data) {
        EntityTable table = new EntityTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The default sorting column is the same key as the one column set next, so rows are
        // sorted by BY_IP from the start.
        table.setDefaultSortingColumn("ACLTable.IP");
        table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor("ACLTable.IP", 80, BY_IP) });
        table.setEntityTableData(data);
        return table;
    }

    /** Rows are sorted by the default column and the selection follows its entity to its new row. */
    @Test
    public void selectionFollowsTheEntityWhenTheRowsChange() {
        Host b = new Host("b"), c = new Host("c");
        EntityTableData data = new EntityTableData(new IAgentEntity[] { c, b });
        EntityTable table = table(data);
        // Data given as c, b shows as b, c, so the sort already applies before any refresh.
        assertEquals("b", table.getValueAt(0, 0));
        // Selects row 1, which holds c.
        table.getSelectionModel().setSelectionInterval(1, 1);

        data.setEntities(new IAgentEntity[] { c, new Host("a"), b });
        table.refresh();

        // After "a" is added the sorted rows are a, b, c. So c moves from row 1 to row 2, and the
        // selection must move with it.
        assertEquals("a", table.getValueAt(0, 0));
        assertEquals(2, table.getSelectedRow());
        assertArrayEquals(new IAgentEntity[] { c }, table.getSelectedEntities());
    }

    @Test
    public void selectionIsClearedWhenItsEntityIsGone() {
        Host b = new Host("b"), c = new Host("c");
        EntityTableData data = new EntityTableData(new IAgentEntity[] { b, c });
        EntityTable table = table(data);
        // With a minimum of 5 rows, the table pads below the entities with empty rows whose cells
        // read null.
        table.setMinimumRows(5);
        table.getSelectionModel().setSelectionInterval(0, 0);

        data.setEntities(new IAgentEntity[] { c });
        table.refresh();

        // One entity plus padding still makes 5 rows, and row 1 is padding. The selection on b,
        // which is gone, is dropped rather than left on row 0, where c now is.
        assertEquals(5, table.getRowCount());
        assertEquals(null, table.getValueAt(1, 0));
        assertEquals(-1, table.getSelectedRow());
        assertEquals(0, table.getSelectedEntities().length);
    }
}
