package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.ConnectionProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runnable that applies a retrieved set of connection lines to the NE's connections, matching each
 * line to a connection by its source AID.
 */
class COMetaLightNEClosure3 implements Runnable {
    private final CLine[] respLines;
    private final MetaLightNE ne;
    private final COMetaLightNE outer;

    COMetaLightNEClosure3(COMetaLightNE outer, CLine[] lines, MetaLightNE ne) {
        this.outer = outer;
        respLines = lines;
        this.ne = ne;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        Map linesBySrc = new HashMap();
        CAid src = null;
        for (int i = 0; i < this.respLines.length; i++) {
            CLine line = this.respLines[i];
            // The source property depends on ETH_PORTS support. Lines without a source are
            // ignored, and if two lines share a source the later one wins.
            if (ne.isSupported(SupportItem.ETH_PORTS))
                src = (CAid)line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
            else
                src = (CAid)line.getEthPropertyValue(ConnectionProperty.SOURCE);
            if (src != null)
                linesBySrc.put(src, line);
        }
        Iterator iter = outer.connections.keySet().iterator();
        while (iter.hasNext()) {
            Connection conn = (Connection)outer.connections.get(iter.next());
            CLine line = (CLine)linesBySrc.get(conn.getSource());
            // A connection with no matching line is marked disabled and its properties are
            // cleared. Events are managed for every connection either way.
            conn.updateEnabledState(line!=null);
            if (line != null) {
                if (line.applyProperties(conn, conn.getProperties()))
                    conn.entityChanged = true;
            } else 
                conn.clearProperties();
            conn.manageEvents();
        }
    }

}
