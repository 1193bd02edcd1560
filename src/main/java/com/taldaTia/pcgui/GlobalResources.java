/*
 * Static helpers shared by the GUI: locale-based date, time and number formats built once in the
 * static initializer, two resource bundles for localized text, and accessors that delegate to the
 * shared top frame and the selected network element. getLocalString builds a key from a value's
 * class name and constant, looks it up in this package's bundle and then the common one, and
 * passes the text through peer-string rewriting. That rewriting swaps the words peer, local node
 * and local only for CO, RT or CPE, depending on the element's pair model and the config view
 * shown. Each format field is a single shared instance, and yearParseDate(String, String) changes
 * the time format's zone only for the length of one parse.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.LinksTreePanel;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.pcgui.MultiNeTreePanel;
import com.actelis.pcgui.NetworkElement;
import com.taldaTia.tl1.ConnectionLogger;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.util.DebugUtil;

import java.awt.Cursor;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JFrame;

public class GlobalResources {
	/**
	 * Set from outside through setLogger; null until then.
	 */
	private static ConnectionLogger logger;

	/**
	 * Bundle for this package's keys; stays null if loading fails in the static block, because the
	 * exception is only printed.
	 */
	private static ResourceBundle localStrings;

	/**
	 * Fallback bundle, consulted when a key is missing from localStrings.
	 */
	private static ResourceBundle commonLocalStrings;

	/**
	 * Locale short date pattern with the year run and one adjacent separator removed, e.g. M/d/yy
	 * becomes M/d.
	 */
	private static DateFormat dateFormat;

	/**
	 * Locale short date pattern with the year widened to four letters, e.g. M/d/yy becomes
	 * M/d/yyyy.
	 */
	private static DateFormat yearDateFormat;
	
	private static DateFormat timeFormat;

	private static DateFormat shortTimeFormat;

	/**
	 * Short date plus medium time with the year removed; getLocalString uses it to render Date
	 * values.
	 */
	private static DateFormat fullDateFormat;

	/**
	 * Short date plus medium time with a four-letter year.
	 */
	private static DateFormat fullYearDateFormat;

	private static NumberFormat intFormat;

	/**
	 * Cached top frame, filled lazily by getComTopFrame or directly by setComTopFrame.
	 */
	private static com.actelis.pcgui.TopFrame comTopFrame;

	/**
	 * Fixed two-digit-year pattern that does not depend on the locale.
	 */
	private static SimpleDateFormat dateYYMMDD_format;

	static {
		// Read once at class load, so a later change of the default locale does not affect these
		// formats.
		Locale locale = Locale.getDefault();

		fullYearDateFormat = getFormatFullYear(DateFormat
				.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,
						locale));
		dateYYMMDD_format = new SimpleDateFormat("yy-MM-dd");

		fullDateFormat = getFormatWithoutDate(DateFormat.getDateTimeInstance(
				DateFormat.SHORT, DateFormat.MEDIUM, locale));
		yearDateFormat = getFormatFullYear(DateFormat.getDateInstance(
				DateFormat.SHORT, locale));
		dateFormat = getFormatWithoutDate(DateFormat.getDateInstance(
				DateFormat.SHORT, locale));
		timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

		// Strict parsing makes out-of-range fields such as month 13 raise ParseException instead
		// of rolling over; shortTimeFormat and dateYYMMDD_format keep the default lenient mode.
		fullYearDateFormat.setLenient(false);
		fullDateFormat.setLenient(false);
		yearDateFormat.setLenient(false);
		dateFormat.setLenient(false);
		timeFormat.setLenient(false);

		intFormat = new DecimalFormat();

		// If loading fails, both bundles stay null and the exception is only printed.
		try {
			localStrings = PropertyResourceBundle.getBundle(
					"com.taldaTia.LocalStrings");
			commonLocalStrings = PropertyResourceBundle.getBundle("com.actelis.LocalStrings");
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Finds the first run of 'y' letters in the pattern and, if it is shorter than four, replaces
	 * it with yyyy; otherwise the given format is returned unchanged. The cast requires a
	 * SimpleDateFormat.
	 */
	private static final DateFormat getFormatFullYear(DateFormat format) {
		DateFormat ret = format;

		String pattern = ((SimpleDateFormat) format).toPattern();
		int start = 0;
		int stop = 0;
		for (start = 0; (start < pattern.length())
				&& (pattern.charAt(start) != 'y'); start++)
			;
		for (stop = start + 1; (stop < pattern.length())
				&& (pattern.charAt(stop) == 'y'); stop++)
			;

		if (stop - start < 4)
			ret = new SimpleDateFormat(pattern.substring(0, start) + "yyyy"
					+ pattern.substring(stop, pattern.length()));
		return ret;
	}

	/**
	 * Removes the first run of 'y' letters, plus a '/', '.' or '-' directly before it and one
	 * directly after it, and always returns a new SimpleDateFormat built from what is left.
	 */
	private static final DateFormat getFormatWithoutDate(DateFormat format) {
		String pattern = ((SimpleDateFormat) format).toPattern();
		int start = 0;
		int stop = 0;
		for (start = 0; (start < pattern.length())
				&& (pattern.charAt(start) != 'y'); start++)
			;
		for (stop = start + 1; (stop < pattern.length())
				&& (pattern.charAt(stop) == 'y'); stop++)
			;

		// Drops the separator before the year, e.g. dd.MM.yy HH:mm:ss gives dd.MM HH:mm:ss.
		if ((start > 0)
				&& ((pattern.charAt(start - 1) == '/')
						|| (pattern.charAt(start - 1) == '.') || (pattern
						.charAt(start - 1) == '-')))
			start--;
		// Drops the separator after the year, e.g. yy-MM-dd gives MM-dd; both checks can apply to
		// the same pattern, so d/yy/M gives dM.
		if ((stop < pattern.length())
				&& ((pattern.charAt(stop) == '/')
						|| (pattern.charAt(stop) == '.') || (pattern
						.charAt(stop) == '-')))
			stop++;

		String ret = pattern.substring(0, start)
				+ pattern.substring(stop, pattern.length());
		return new SimpleDateFormat(ret);
	}

	/**
	 * On first use, takes the top frame from the common GlobalResources and caches it; a frame set
	 * earlier by setComTopFrame is kept.
	 */
	public static com.actelis.pcgui.TopFrame getComTopFrame() {
		if (comTopFrame == null) {
			comTopFrame = com.actelis.pcgui.GlobalResources.getTopFrame();
		}
		return comTopFrame;
	}

	/**
	 * Reads the field directly rather than through getComTopFrame, so the frame must already have
	 * been set or fetched.
	 */
	public static LinksTreePanel getCommonLinksTreePanel() {
		return comTopFrame.getLinksTreePanel();
	}

	public static com.actelis.pcgui.Controller getCommonController() {
		return com.actelis.pcgui.TopFrame.getController();
	}

	/**
	 * The cast throws ClassCastException if fr is not that TopFrame type.
	 */
	public static void setComTopFrame(JFrame fr) {
		comTopFrame = (com.actelis.pcgui.TopFrame) fr;
	}

	public static ConnectionLogger getLogger() {
		return logger;
	}

	public static void setLogger(ConnectionLogger logger) {
		GlobalResources.logger = logger;
	}

	public static String fullYearFormatDate(Date date) {
		return fullYearDateFormat.format(date);
	}

	public static String yearFormatDate(Date date) {
		return yearDateFormat.format(date);
	}

	public static String fullFormatDate(Date date) {
		return fullDateFormat.format(date);
	}

	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}
	
	public static String formatTime(Date date) {
		return timeFormat.format(date);
	}
 
	public static String formatDateYYMMDD(Date date) {
		return dateYYMMDD_format.format(date);
	}

	/**
	 * Uses the lenient yy-MM-dd format; throws ParseException if the text does not start with a
	 * date in that form.
	 */
	public static Date yearParseDateYYMMDD(String date)
			throws java.text.ParseException {
		return dateYYMMDD_format.parse(date);
	}

	public static String formatShortTime(Date date) {
		return shortTimeFormat.format(date);
	}

	/**
	 * Uses the strict four-letter-year format, so a two-digit year is read literally, e.g. 24 as
	 * the year 24.
	 */
	public static Date yearParseDate(String date)
			throws java.text.ParseException {
		return yearDateFormat.parse(date);
	}

	/**
	 * The pattern has no year field, so the parsed date falls in 1970.
	 */
	public static Date parseDate(String date) throws java.text.ParseException {
		return dateFormat.parse(date);
	}

	public static Date parseTime(String time) throws java.text.ParseException {
		return timeFormat.parse(time);
	}

	public static Date parseShortTime(String time) throws java.text.ParseException {
		return shortTimeFormat.parse(time);
	}

	/**
	 * Combines a date and a time string into one date. The time part is
	 * shifted by the raw offset of the default time zone.
	 *
	 * no check for String null !
	 *
	 * @param date
	 *            formated as String
	 * @param time
	 *            formated as String
	 * @return New date combining date and time.
	 * @throws ParseException
	 *             In case or Date/Time Error format.
	 */
	public static Date parseDate(String date, String time)
			throws java.text.ParseException {
		// dateFormat has no year, so this is local midnight of the given day in 1970.
		long date_l = dateFormat.parse(date).getTime();
		// Adding the raw offset turns the parsed instant into plain time-of-day milliseconds: in a
		// UTC+2 zone, 10:00:00 parses to 28,800,000 ms, and adding 7,200,000 gives 36,000,000,
		// which is ten hours.
		long time_l = timeFormat.parse(time).getTime()
				+ TimeZone.getDefault().getRawOffset();
		return new Date(date_l + time_l);
	}

	public static Date yearParseDate(String date, String time)
			throws java.text.ParseException {
		long date_l = dateYYMMDD_format.parse(date).getTime();
		// The zone id is built from the display name of the common system locale.
		timeFormat.setTimeZone(TimeZone.getTimeZone(com.actelis.pcgui.GlobalResources.getSystemLocale().getDisplayName()));
		long time_l;
		try {
			time_l = timeFormat.parse(time).getTime();
		} finally {
			// restore the default zone of the shared time format
			timeFormat.setTimeZone(TimeZone.getDefault());
		}
		// The Calendar only wraps the summed milliseconds; the result is the same instant as new
		// Date(date_l + time_l).
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date_l + time_l);
		return cal.getTime();
	}

	public static final Calendar getCalendar(Date date) {
		// Each call returns a new calendar in the default zone, so callers can modify it freely.
		Calendar ret = new GregorianCalendar(TimeZone.getDefault());
		ret.setTime(date);
		return ret;
	}

	public static final boolean checkDateFormat(String date_str) {
		return checkFormat(dateFormat, date_str);
	}

	public static final boolean checkTimeShortFormat(String date_str) {
		return checkFormat(shortTimeFormat, date_str);
	}

	/**
	 * Accepts the text only if it parses and formatting the result gives back exactly the same
	 * string; with pattern M/d, the input 01/05 fails because it formats back as 1/5.
	 */
	private static final boolean checkFormat(DateFormat format, String date_str) {
		Date date;
		try {
			date = format.parse(date_str);
		} catch (java.text.ParseException exc) {
			return false;
		}
		return date_str.equals(format.format(date));
	}

	/**
	 * Built from the working directory, and the result ends with a separator.
	 */
	public static String getWizardDir() {
		return System.getProperty("user.dir") + File.separator + "wizard"
				+ File.separator;
	}

	/**
	 * Get String according to resource bundle.
	 *
	 * 1. Search in resource bundle of version
	 *
	 * 2. Search in common resource bundle otherwise
	 *
	 * 3. If special Peer string is needed change it according to version
	 */
	public static String getLocalString(Object o, boolean changePeerString) {
		// A null argument gives an empty string rather than an exception.
		if (o == null)
			return "";

		// StringEnumeration values use the key ClassName.constant, looked up first in
		// localStrings, then in commonLocalStrings, and finally taken from the value's own
		// getLocalString.
		if (o instanceof StringEnumeration) {
			try {
				String strBeforeEdit = localStrings
						.getString(o.getClass().getName() + "." + o.toString());

				return getPeerFixedString(strBeforeEdit, changePeerString);
			} catch (MissingResourceException e) {
				try {
					String strBeforeEdit = commonLocalStrings
							.getString(o.getClass().getName() + "."
									+ o.toString());

					return getPeerFixedString(strBeforeEdit, changePeerString);
				} catch (MissingResourceException ex) {
					// Reached only when neither bundle has the key; a non-empty own text is
					// returned without peer rewriting.
					String localString = ((StringEnumeration) o)
							.getLocalString();
					if ((localString == null) || localString.equals("")
							|| (localString.length() == 0)) {
						String key = localStrings.getString(o.getClass()
								.getName() + "." + o.toString());

						throw new MissingResourceException(
								"Can't find resource for bundle "
										+ o.getClass().getName() + ", key "
										+ key, o.getClass().getName(), key);
					}
					localString = ((StringEnumeration) o).getLocalString();
					return localString;
				}
			}
		} else if (o.getClass().isEnum())
			try {
				// Plain Java enums use the same key and bundle order, but in the end they log the
				// miss and return toString.
				String strBeforeEdit = localStrings.getString(o.getClass()
						.getName() + "." + o.toString());

				return getPeerFixedString(strBeforeEdit, changePeerString);
			} catch (MissingResourceException e) {
				try {
					String strBeforeEdit = commonLocalStrings.getString(o
							.getClass().getName() + "." + o.toString());

					return getPeerFixedString(strBeforeEdit, changePeerString);
				} catch (MissingResourceException ex) {
					DebugUtil.println(
							"Can't find resource for bundle "
									+ o.getClass().getName() + ", key "
									+ o.toString());
					return o.toString();
				}
			} else if (o instanceof Date)
			return fullDateFormat.format((Date) o);
		else if (o instanceof Integer)
			return intFormat.format((Integer) o);
		else if (o instanceof Long)
			return intFormat.format((Long) o);
		else if (o instanceof String) {
			// String arguments are treated as keys in localStrings only, so a missing key
			// propagates MissingResourceException to the caller.
			String strBeforeEdit = localStrings.getString((String) o);

			return getPeerFixedString(strBeforeEdit, changePeerString);
		} else
			return o.toString();
	}

	/**
	 * Convenience form that always applies peer-string rewriting.
	 */
	public static String getLocalString(Object o) {
		return getLocalString(o, true);
	}

	/**
	 * Same as getLocalString(Object, boolean), except that StringEnumeration skips
	 * commonLocalStrings and String results are rewritten against the given element instead of the
	 * selected one.
	 */
	public static String getLocalString(IVersionNetworkElement ne, Object o,
			boolean changePeerString) {
		if (o == null)
			return "";

		if (o instanceof StringEnumeration) {
			try {
				String strBeforeEdit = localStrings
						.getString(o.getClass().getName() + "." + o.toString());

				return getPeerFixedString(strBeforeEdit, changePeerString);
			} catch (MissingResourceException e) {
				String localString = ((StringEnumeration) o).getLocalString();
				if ((localString == null) || localString.equals("")
						|| (localString.length() == 0)) {
					String key = localStrings.getString(o.getClass().getName()
							+ "." + o.toString());

					throw new MissingResourceException(
							"Can't find resource for bundle "
									+ o.getClass().getName() + ", key " + key,
							o.getClass().getName(), key);
				}
				localString = ((StringEnumeration) o).getLocalString();

				return localString;
			}
		} else if (o.getClass().isEnum())
			try {
				String strBeforeEdit = localStrings.getString(o.getClass()
						.getName() + "." + o.toString());

				return getPeerFixedString(strBeforeEdit, changePeerString);
			} catch (MissingResourceException e) {
				try {
					String strBeforeEdit = commonLocalStrings.getString(o
							.getClass().getName() + "." + o.toString());

					return getPeerFixedString(strBeforeEdit,
							changePeerString);
				} catch (MissingResourceException ex) {
					DebugUtil.println(
							"Can't find resource for bundle "
									+ o.getClass().getName() + ", key "
									+ o.toString());
					return o.toString();
				}
			} else if (o instanceof Date)
			return fullDateFormat.format((Date) o);
		else if (o instanceof Integer)
			return intFormat.format((Integer) o);
		else if (o instanceof Long)
			return intFormat.format((Long) o);
		else if (o instanceof String) {
			String strBeforeEdit = localStrings.getString((String) o);

			return getPeerFixedString(ne, strBeforeEdit, changePeerString);
		} else
			return o.toString();
	}

	public static String getLocalString(IVersionNetworkElement ne, Object o) {
		return getLocalString(ne, o, true);
	}

	/**
	 * whether we configuring CO through PTP/Network
	 *
	 * @param networkElement
	 * @return
	 */
	public static boolean isCO(IVersionNetworkElement networkElement) {
		// The cast expects this package's ConfigScreenPanel. Returns true when the view model is a
		// NetworkPTPModel and the attached NE is a COMetaLightNE; or the view model lies under the
		// CO's SystemModel in the pair tree; or the view model is a NetworkModel or
		// NetworkPTPModel and the attached NE is a COMetaLightNE.
		ConfigScreenPanel configScreenPanel = (ConfigScreenPanel) networkElement
				.getConfigScreenPanel();

		// in PTP case
		if ((configScreenPanel != null)
				&& (configScreenPanel.getCurrentConfigView() != null)
				&& (configScreenPanel.getCurrentConfigView().getModel() != null)
				&& (configScreenPanel.getCurrentConfigView().getModel()
						instanceof NetworkPTPModel)
				&& (networkElement.getPairModel() != null)
				&& (networkElement.getPairModel()
						.getAttached() instanceof COMetaLightNE)) {
			return true;
		}

		// in NE case (but CO)
		if ((configScreenPanel != null)
				&& (configScreenPanel.getCurrentConfigView() != null)
				&& (configScreenPanel.getCurrentConfigView().getModel() != null)
				&& (networkElement.getPairModel() != null)
				&& (networkElement.getPairModel()
						.getCO() != null)
				&& ((PairTreeModel) networkElement.getPairModel()
						.getPairTreeModel())
								.getConfigScreenModel(
										networkElement
												.getPairModel()
												.getCO(),
										SystemModel.class) != null
				&& ((PairTreeModel) networkElement.getPairModel()
						.getPairTreeModel())
								.getConfigScreenModel(
										networkElement
												.getPairModel()
												.getCO(),
										SystemModel.class)
								.isNodeDescendant(
										configScreenPanel
												.getCurrentConfigView()
												.getModel())) {
			return true;
		}

		// in NE case (CO)
		if ((configScreenPanel != null)
				&& (configScreenPanel.getCurrentConfigView() != null)
				&& (configScreenPanel.getCurrentConfigView().getModel() != null)
				&& (configScreenPanel.getCurrentConfigView().getModel()
						instanceof NetworkModel
						|| configScreenPanel.getCurrentConfigView().getModel()
								instanceof NetworkPTPModel)
				&& (networkElement.getPairModel() != null)
				&& (networkElement.getPairModel()
						.getAttached() instanceof COMetaLightNE)) {
			return true;
		}

		return false;
	}

	/**
	 * Rewrites the first peer and then one of local node or local only, based on whether a pair NE
	 * is attached and whether it counts as CO; if any of the three words remains, the text goes on
	 * to the selected element's rewriting.
	 */
	private static String getPeerFixedString(
			IVersionNetworkElement versionNetworkElement, String strBeforeEdit,
			boolean changePeerString) {
		if (!changePeerString)
			return strBeforeEdit;

		// Without an element or its top frame there is nothing to choose CO or RT from, so the
		// text is returned unchanged.
		if ((versionNetworkElement == null) || (((VersionNetworkElement) versionNetworkElement)
				.getTopFrame() == null))
			return strBeforeEdit;

		// Positions are found case-insensitively, so Peer and PEER also match; only the first
		// occurrence of each word is handled in this pass.
		int index1 = strBeforeEdit.toLowerCase().indexOf("peer");
		int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
		int index3 = strBeforeEdit.toLowerCase().indexOf("local only");

		TopFrame frame = ((VersionNetworkElement) versionNetworkElement)
				.getTopFrame();

		if (notNeedConvertion(strBeforeEdit))
			return strBeforeEdit;

		if (strBeforeEdit.indexOf("MetaLIGHT Node") != -1)
			return strBeforeEdit;

		// The ping dialog's peer text is left as it is.
		if (strBeforeEdit.equals(localStrings.getString("PingDialogContent.Peer")))
			return strBeforeEdit;

		String newString1;
		String newString2;

		boolean isCO = false;

		if (frame.getConfigPanelTitle() == null)
			return strBeforeEdit;

		// When the config panel shows the empty network title, CO is decided only by the attached
		// NE's type, and nothing is rewritten unless that NE is connected.
		if (frame
				.getConfigPanelTitle()
				.trim()
				.equals(localStrings
						.getString("NetworkView.TitleFormatEmpty"))) {
			if (versionNetworkElement.getPairModel() == null
					|| versionNetworkElement.getPairModel().getAttached() == null
					|| !versionNetworkElement.getPairModel().getAttached()
							.isConnected())
				return strBeforeEdit;

			isCO = versionNetworkElement.getPairModel()
					.getAttached() instanceof COMetaLightNE;
		} else
			isCO = isCO(versionNetworkElement);

		boolean isPTP = false;
		// isPTP means the element has a pair model with an attached NE.
		if ((versionNetworkElement != null)
				&& (versionNetworkElement.getPairModel() != null)
				&& (versionNetworkElement.getPairModel()
						.getAttached() != null))
			isPTP = true;

		// handle peer
		if (index1 == -1) {
			newString1 = strBeforeEdit;
		} else {
			// With an attached CO NE, Peer status becomes RT status; with an attached non-CO NE it
			// becomes CO status; with no attached NE it becomes CPE status. The +4 skips the four
			// letters of peer.
			if (isPTP)
				newString1 = strBeforeEdit.substring(0, index1)
						+ (isCO ? "RT" : "CO")
						+ strBeforeEdit.substring(index1 + 4,
								strBeforeEdit.length());
			else
				newString1 = strBeforeEdit.substring(0, index1) + "CPE"
						+ strBeforeEdit.substring(index1 + 4,
								strBeforeEdit.length());
		}

		// handle local node and local only
		if (index2 == -1 && index3 == -1) {
			if (notNeedConvertion(newString1))
				return newString1;

			return getPeerFixedString(newString1, changePeerString);
		}

		newString2 = newString1;
		// Only one phrase is rewritten per pass; local node takes precedence when both appear.
		if (index2 != -1) {
			// local node
			if (isPTP)
				newString2 = newString1.substring(0, index2)
						+ (isCO ? "CO" : "RT")
						+ newString1.substring(index2 + 5,
								newString1.length());
			else
				newString2 = newString1.substring(0, index2) + "CO"
						+ newString1.substring(index2 + 5,
								newString1.length());
		} else {
			// local only
			if (isPTP)
				newString2 = newString1.substring(0, index3)
						+ (isCO ? "CO" : "RT")
						+ newString1.substring(index3 + 10,
								newString1.length());
			else
				newString2 = newString1.substring(0, index3) + "CO"
						+ newString1.substring(index3 + 10,
								newString1.length());
		}

		// If any of the three words is still present, the selected element's rewriting is applied
		// as well.
		if (notNeedConvertion(newString2))
			return newString2;

		return getPeerFixedString(newString2, changePeerString);
	}

	/**
	 * Delegates to the selected element's own getPeerFixedString; with nothing selected the text
	 * is returned unchanged.
	 */
	private static String getPeerFixedString(String strBeforeEdit,
			boolean changePeerString) {
		IVersionNetworkElement element = getSelectedNetworkElement();
		if (element != null)
			return element.getPeerFixedString(strBeforeEdit, changePeerString);

		return strBeforeEdit;
	}

	/**
	 * True when none of peer, local node or local only appears in the text, ignoring case.
	 */
	private static boolean notNeedConvertion(String strBeforeEdit) {
		int index1 = strBeforeEdit.toLowerCase().indexOf("peer");
		int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
		int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
		
		if (index1 == -1 && index2 == -1 && index3 == -1)
			return true;
		
		return false;
	}
	
	public static void main(String[] args) throws Exception {
		// Prints a parsed date plus a parsed short time plus the raw zone offset, using arithmetic
		// like that of parseDate(String, String).
		System.out.println(new Date(parseDate("01/01").getTime()
				+ parseShortTime("00:00").getTime()
				+ TimeZone.getDefault().getRawOffset()));
	}

	public static IVersionNetworkElement getSelectedNetworkElement() {
		// Maps the common selected element to its versioned element; returns null when nothing is
		// selected.
		NetworkElement commonNetworkElement = com.actelis.pcgui.GlobalResources
				.getSelectedNetworkElement();
		if (commonNetworkElement != null)
			return commonNetworkElement.getVerNetworkElement();
		return null;
	}

	public static void setCursor(Cursor cursor) {
		// Goes through getComTopFrame, so the frame is fetched if it is not cached yet.
		getComTopFrame().setCursor(cursor);
	}

	public static MultiNeTreePanel getCommonMultiNeTreePanel() {
		return comTopFrame.getMultiNeTreePanel();
	}

	public static synchronized String getCOkey() {
		// Key of the top frame's first versioned element, or null when there is none; the body is
		// the same as getFirstElemntkey.
		IVersionNetworkElement ver = getComTopFrame()
				.getFirstElementNetworkVersion();
		if (ver != null)
			return ver.getKey();
		return null;
	}
	
	
	
	/**
	 * Get a jar name for external jars from this project.
	 * @return e.g. "_Ver2"
	 */
	public static String getPackageJar() {
		// Takes "Ver" plus one more character from the package name. For example
		// "com.taldaTia.pcgui" gives "_Ver2". A name without "Ver" throws, because the index
		// is -1.
		String packageName = GlobalResources.class.getPackage().getName();
		int loc = packageName.indexOf("Ver");
		return "_" + packageName.substring(loc, loc+4);
	}

	
	/**
	 * Get the key of the first network element of the top frame.
	 * @return the key specifying the element, or null if there is none
	 */
	public static synchronized String getFirstElemntkey() {
		IVersionNetworkElement ver = getComTopFrame()
				.getFirstElementNetworkVersion();
		if (ver != null)
			return ver.getKey();
		return null;
	}
}
