/*
 * Holds the status and inventory values of one line, filled reflectively from TL1 response
 * properties. Two static maps link each line property to a private field: properties for status
 * readings, invProperties for inventory data. Getters read those fields, while getRate and
 * getPfuStatus look up related entities on the network element.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LineProperty;
import com.taldaTia.mlenum.BootReason;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SRULine extends AgentEntity {

	/**
	 * Maps shared by all instances, each from a Property to the private Field it fills; TER_POINT
	 * appears in both maps.
	 */
	private static final Map properties = new HashMap();
	private static final Map invProperties = new HashMap();
	private DateFormat formatter;

	static {
		// Resolved once when the class loads; a misspelled field name raises NoSuchFieldException,
		// which becomes an InternalSoftwareException and makes the class fail to initialise.
		try {
			associateProperty(properties, SRULine.class, LineProperty.TER_POINT, "terPoint");
			associateProperty(properties, SRULine.class, LineProperty.PORTID, "portId");
			associateProperty(properties, SRULine.class, LineProperty.SNRM, "snrMargin");
			associateProperty(properties, SRULine.class, LineProperty.ATTN, "attn");
			associateProperty(properties, SRULine.class, LineProperty.CRC, "crc");
			associateProperty(properties, SRULine.class, LineProperty.EWL, "ewl");
			associateProperty(properties, SRULine.class, LineProperty.LBTIME, "lbTime");
			associateProperty(properties, SRULine.class, LineProperty.LBDATE, "lbDate");
			associateProperty(properties, SRULine.class, LineProperty.LBREASON, "lbReason");
			associateProperty(invProperties, SRULine.class, LineProperty.TER_POINT,"terPoint");
			associateProperty(invProperties, SRULine.class, LineProperty.SN,"serialNumber");
			associateProperty(invProperties, SRULine.class, LineProperty.CLEI,"cleiCode");
			associateProperty(invProperties, SRULine.class, LineProperty.MODEL,"model");
			associateProperty(invProperties, SRULine.class, LineProperty.HWVER,"hwVersion");
			associateProperty(invProperties, SRULine.class, LineProperty.SWVER,"swVersion");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
		}
	}

	private static void associateProperty(Map map, Class c, Property prop, String field)
																			throws NoSuchFieldException {
		// Only fields declared on the given class are found, not inherited ones; setAccessible
		// lets callers write private fields through the map.
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}

	/**
	 * The fields below have no setters because they are written through the reflective maps.
	 */
	private CAid aid;
	private TerminationPoint terPoint;
	private String portId;
	private Integer snrMargin;
	private Integer attn;
	private Float crc;
	private Integer ewl;
	private String lbTime;
	private String lbDate;
	private BootReason lbReason;
	private String serialNumber;
	private String hwVersion;
	private String swVersion;
	private String model;
	private String cleiCode;

	public SRULine(CAid aid, MetaLightNE ne) {
		super(ne);
		this.aid = aid;
		// Pattern matches getLbTime, which joins date and time with a comma; it holds no year.
		formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}

	public CAid getAid() {
		return aid;
	}

	public void refresh() {}

        public TerminationPoint getTerPoint() {
          return terPoint;
        }

	public TerminationPoint getLocation() {
		return terPoint;
    }

	public String getPortId() {
		return portId;
	}

	public Integer getSnrm() {
		return snrMargin;
	}

	public Integer getAttn() {
		return attn;
	}

	public Float getCrc() {
		return crc;
	}

	public Integer getEwl() {
		return ewl;
	}

	public Integer getRate() {
		if (getAid() != null) {
			// The entity found under this line's AID must be an MLP; any other type throws
			// ClassCastException, and no entity gives a null rate.
			MLP mlp = (MLP)getMetaLightNE().getEntity(getAid());
			if (mlp != null) {
                return mlp.getCurrentRate();
			}
		}
		return null;
	}

	public String getPfuStatus() {
		// Always asks PFU 1, passing this line's second AID index.
		return getMetaLightNE().getPFU(1).getStatus(getAid().getIndexes()[1]);
	}

	public Date getLbTime() {
		try {
			// Joins lbDate and lbTime as "date,time" to fit the formatter's pattern; a missing
			// part becomes the text "null", and a text the formatter rejects raises
			// ParseException, so the result is null.
			return formatter.parse(lbDate + "," + lbTime);
		}
		catch (ParseException exc) {
			return null;
		}
	}

	public BootReason getLbReason() {
		return lbReason;
	}

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public String getModel() {
        return model;
    }

    public String getCleiCode() {
        return cleiCode;
    }

	public Map getProperties() {
		// Returns the shared static map, so a change made through it affects every SRULine.
		return properties;
	}

	public Map getInvProperties() {
		return invProperties;
	}
}
