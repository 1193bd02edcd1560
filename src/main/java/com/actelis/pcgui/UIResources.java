/*
 * Reads colours and fonts from a properties file into one static map during class initialization,
 * then builds the icon constants; getColorResource and getFontResource read that map back and
 * check the stored type. Icons come from three helpers that draw on transparent ARGB images: blank
 * leaves them empty, checkBox draws a frame and a polyline, and mark draws a filled circle. Any
 * failure while reading or parsing the file escapes the static initializer, so the class fails to
 * initialize and neither its icons nor its getters can be used.
 */
package com.actelis.pcgui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Colours, fonts and icons of the common screens. Colours and fonts come from
 * com/actelis/pcgui/uiresource.properties ("r,g,b" for colours, "name,style,size" for keys
 * ending in FONT). The icons are blank images of the size each place expects, except the check
 * boxes, the alarm marks and the tree's status marks, which are drawn plainly: where they show,
 * they are the only sign of a value.
 */
public final class UIResources {

    /**
     * Keyed by property name; each value is the Color or Font that parse made for it. Only load
     * writes it, during class initialization, and the getters only read it afterwards.
     */
    private static final Map<String, Object> resources = new HashMap<String, Object>();

    static {
        // This block must stay below the map's declaration: static initializers run in text order,
        // and placed above it, load would meet a null map.
        load();
    }

    public static final ImageIcon ICON_ACTELIS_LOGO = blank(120, 40);
    /**
     * Table and tree marks with the same suffix share a colour; for example ICON_ALARM_CR_TABLE
     * and ICON_STATUS_CR_TREE are both (220,0,0).
     */
    public static final ImageIcon ICON_ALARM_CL_TABLE = mark(new Color(0, 170, 0));
    public static final ImageIcon ICON_ALARM_CR_TABLE = mark(new Color(220, 0, 0));
    public static final ImageIcon ICON_ALARM_CUTOFF = blank(16, 16);
    public static final ImageIcon ICON_ALARM_MG_TABLE = mark(new Color(255, 140, 0));
    public static final ImageIcon ICON_ALARM_MN_TABLE = mark(new Color(255, 220, 0));
    public static final ImageIcon ICON_ALARM_NA_TABLE = mark(Color.LIGHT_GRAY);
    /**
     * Same 12x12 size as the drawn marks, but left fully transparent.
     */
    public static final ImageIcon ICON_ALARM_NR_TABLE = blank(12, 12);
    /**
     * The points (3,6), (5,8), (9,3) give two strokes, (3,6)-(5,8) and (5,8)-(9,3), which form a
     * tick. The multiple variant's (3,6), (9,6) gives one horizontal dash, and the unselected
     * boxes pass no points, so only their frame is drawn.
     */
    public static final ImageIcon ICON_CHECKBOX_SELECTED = checkBox(Color.BLACK, 3, 6, 5, 8, 9, 3);
    public static final ImageIcon ICON_CHECKBOX_SELECTED_DISABLED = checkBox(Color.GRAY, 3, 6, 5, 8, 9, 3);
    public static final ImageIcon ICON_CHECKBOX_SELECTED_MULTIPLE = checkBox(Color.BLACK, 3, 6, 9, 6);
    public static final ImageIcon ICON_CHECKBOX_UNSELECTED = checkBox(Color.BLACK);
    public static final ImageIcon ICON_CHECKBOX_UNSELECTED_DISABLED = checkBox(Color.GRAY);
    public static final ImageIcon ICON_ERROR_MESSAGE_DIALOG = blank(32, 32);
    public static final ImageIcon ICON_HELP_ACTELIS_LOGO = blank(120, 40);
    public static final ImageIcon ICON_HIDE_PEER_BUTTON_DIALOG = blank(16, 16);
    public static final ImageIcon ICON_MAINTENANCE_VIEW = blank(16, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_HSL = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_HSL_DOWN = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_LAPTOP_OFF = blank(48, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_LAPTOP_ON = blank(48, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_100E = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_100E_E1 = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_130_SMALL = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_50_BIG = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_50_SMALL = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_58R_BIG = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_58R_SMALL = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_60_BIG = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_60_SMALL = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE = blank(48, 32);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_INACCESSIBLE = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1 = blank(64, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_LINE_OFF = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_LINE_OFF_100E = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_LINE_ON = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_LINE_ON_100E = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_OFF = blank(48, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_PC_ON = blank(48, 48);
    public static final ImageIcon ICON_NETWORK_VIEW_SERIAL_LINE_OFF = blank(64, 16);
    public static final ImageIcon ICON_NETWORK_VIEW_SERIAL_LINE_ON = blank(64, 16);
    public static final ImageIcon ICON_OBJECT_NAME_BG = blank(200, 24);
    public static final ImageIcon ICON_OBJECT_NAME_UNDERLINES = blank(200, 4);
    public static final ImageIcon ICON_PLAY = blank(16, 16);
    public static final ImageIcon ICON_SEPARATED_GRADIENT = blank(200, 4);
    public static final ImageIcon ICON_SEPARATED_UNDERLINE = blank(200, 2);
    public static final ImageIcon ICON_SHOW_PEER_BUTTON_DIALOG = blank(16, 16);
    public static final ImageIcon ICON_STATUS_ACCESSIBLE_TREE = mark(new Color(0, 170, 0));
    public static final ImageIcon ICON_STATUS_CR_TREE = mark(new Color(220, 0, 0));
    public static final ImageIcon ICON_STATUS_INACCESSIBLE_TREE = mark(Color.LIGHT_GRAY);
    public static final ImageIcon ICON_STATUS_MAINTENANCE_TREE = mark(new Color(0, 90, 220));
    public static final ImageIcon ICON_STATUS_MG_TREE = mark(new Color(255, 140, 0));
    public static final ImageIcon ICON_STATUS_MN_TREE = mark(new Color(255, 220, 0));
    public static final ImageIcon ICON_SUMMARY_AREA_HSL = blank(48, 16);
    public static final ImageIcon ICON_SUMMARY_AREA_HSL_DOWN = blank(48, 16);
    public static final ImageIcon ICON_SUMMARY_AREA_NE = blank(48, 32);
    public static final ImageIcon ICON_SUMMARY_AREA_NE_100E = blank(48, 32);
    public static final ImageIcon ICON_SUMMARY_AREA_NE_100E_E1 = blank(48, 32);
    public static final ImageIcon ICON_SUMMARY_AREA_NE_INACCESSIBLE = blank(48, 32);
    public static final ImageIcon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E = blank(48, 32);
    public static final ImageIcon ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1 = blank(48, 32);
    public static final ImageIcon ICON_TIMEERROR = blank(16, 16);
    public static final ImageIcon ICON_TOPFRAME = blank(32, 32);
    public static final ImageIcon ICON_TOPOLOGY_VIEW_REP_XR239 = blank(48, 32);
    public static final ImageIcon ICON_WIZARD_CLOSE = blank(16, 16);
    public static final ImageIcon ICON_WIZARD_NEXT = blank(16, 16);
    public static final ImageIcon ICON_WIZARD_PREV = blank(16, 16);

    private UIResources() {
    }

    /**
     * A new TYPE_INT_ARGB image starts with every pixel zero, which is fully transparent, so an
     * icon made here shows nothing until something is drawn on it.
     */
    private static ImageIcon blank(int width, int height) {
        return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * A check box framed in ink with the line through the points x1, y1, x2, y2, ... in it: 11x11
     * inside the 13x13 icon, whose edge the check boxes' margins clip.
     */
    private static ImageIcon checkBox(Color ink, int... xy) {
        ImageIcon icon = blank(13, 13);
        // Drawing goes straight into the BufferedImage the icon wraps, so the icon needs no
        // rebuilding afterwards.
        Graphics2D g = (Graphics2D) icon.getImage().getGraphics();
        g.setColor(Color.WHITE);
        // fillRect covers pixels 1..10, while drawRect with the same arguments outlines 1..11, so
        // the white interior sits inside the frame and rows and columns 0 and 12 stay transparent.
        g.fillRect(1, 1, 10, 10);
        g.setColor(ink);
        g.drawRect(1, 1, 10, 10);
        // The wider stroke is set after the frame is drawn, so the frame stays one pixel wide and
        // only the check lines are two pixels wide.
        g.setStroke(new BasicStroke(2));
        // Each step joins the previous point to the next, so xy must hold an even count of values.
        // An odd count of three or more reads past the end and throws
        // ArrayIndexOutOfBoundsException during class initialization, and fewer than four values
        // draw no line.
        for (int i = 2; i < xy.length; i += 2) {
            g.drawLine(xy[i - 2], xy[i - 1], xy[i], xy[i + 1]);
        }
        g.dispose();
        return icon;
    }

    /** A 12x12 round status mark of the given colour. */
    private static ImageIcon mark(Color colour) {
        ImageIcon icon = blank(12, 12);
        Graphics2D g = (Graphics2D) icon.getImage().getGraphics();
        // Antialiasing smooths the circle's edge; the dark gray outline is then drawn over the
        // edge of the fill, within pixels 1..11 of the 12x12 image.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour);
        g.fillOval(1, 1, 10, 10);
        g.setColor(Color.DARK_GRAY);
        g.drawOval(1, 1, 10, 10);
        g.dispose();
        return icon;
    }

    private static void load() {
        Properties props = new Properties();
        // The relative name resolves against this class's package, and try-with-resources closes
        // the stream. When the file is not found the stream is null, which try-with-resources does
        // not try to close, and the check below reports it.
        try (InputStream in = UIResources.class.getResourceAsStream("uiresource.properties")) {
            if (in == null) {
                throw new IllegalStateException("com/actelis/pcgui/uiresource.properties is missing");
            }
            props.load(in);
        } catch (IOException exc) {
            throw new IllegalStateException("couldn't read UI resources", exc);
        }
        // One malformed entry throws out of this loop and aborts the whole load, so no partial set
        // of resources is left in use.
        for (String key : props.stringPropertyNames()) {
            resources.put(key, parse(key, props.getProperty(key)));
        }
    }

    /**
     * A key ending in FONT is "name,style,size" (style plain, bold or italic); any other key is a
     * colour "r,g,b".
     */
    static Object parse(String key, String value) {
        // For example, "Dialog, bold, 12" splits into three parts and, once trimmed, becomes
        // Font("Dialog", Font.BOLD, 12). split drops trailing empty parts, so "1,2," has two parts
        // and is rejected here, as is a font name that contains a comma.
        String[] parts = value.split(",");
        if (parts.length != 3) {
            throw new IllegalArgumentException("bad UI resource " + key + "=" + value);
        }
        // endsWith is case-sensitive: a key ending in "font" is parsed as a colour and fails at
        // parseInt of the font name.
        if (key.endsWith("FONT")) {
            String style = parts[1].trim();
            int s;
            if (style.equalsIgnoreCase("plain")) {
                s = Font.PLAIN;
            } else if (style.equalsIgnoreCase("bold")) {
                s = Font.BOLD;
            } else if (style.equalsIgnoreCase("italic")) {
                s = Font.ITALIC;
            } else {
                throw new IllegalArgumentException("bad font style in " + key + "=" + value);
            }
            return new Font(parts[0].trim(), s, Integer.parseInt(parts[2].trim()));
        }
        // parseInt throws NumberFormatException on text that is not a number, and the Color
        // constructor throws IllegalArgumentException for a component outside 0..255, as in
        // "0,300,0".
        return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }

    /** Throws IllegalArgumentException for an unknown key or a font key. */
    public static Color getColorResource(String name) {
        // instanceof is false for null, so an absent key and a key that holds a Font both reach
        // the same exception.
        Object value = resources.get(name);
        if (!(value instanceof Color)) {
            throw new IllegalArgumentException("Color resource " + name + " not found");
        }
        return (Color) value;
    }

    /** Throws IllegalArgumentException for an unknown key or a colour key. */
    public static Font getFontResource(String name) {
        Object value = resources.get(name);
        if (!(value instanceof Font)) {
            throw new IllegalArgumentException("Font resource " + name + " not found");
        }
        return (Font) value;
    }
}
