package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration defining log levels.
 */
public class LogLevel extends StringEnumeration {

    /**
     * Defines minimum level of logging.
     */
    public static final LogLevel LOW = new LogLevel("1");
    /**
     * Defines medium level of logging.
     */
    public static final LogLevel MEDIUM = new LogLevel("2");
    /**
     * Defines maximum level of logging.
     */
    public static final LogLevel HIGH = new LogLevel("3");

    /**
     * The values are the strings "1", "2" and "3", not the names LOW, MEDIUM and HIGH.
     */
    private LogLevel(String val) {
        super(val);
    }

    /**
     * This method is an instance method, unlike valueOf in the sibling enumerations, so it can
     * only be called on an existing LogLevel.
     */
    public LogLevel valueOf(String val) {
        return getByValue(val, LogLevel.class);
    }

}
