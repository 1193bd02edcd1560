package com.actelis.utils.groupOperations;

import javax.swing.JMenuItem;

/**
 * A menu item of the Multi menu. Its action command tells the controller what to do on the
 * selected network elements: "multi:DIALOG[:ARGS]" opens the dialog with the version of a selected
 * element, "multiLowerVer:DIALOG[:ARGS]" with the lowest version among them, and "multiAction" runs
 * getActionToPerform on each of them.
 */
public class MultiJMenuItem extends JMenuItem {

	public static final String MULTI_COMMAND = "multi";
	public static final String MULTI_LOWER_VERSION_COMMAND = "multiLowerVer";
	/**
	 * MULTI_COMMAND is a prefix of both other commands, so matching on it alone also catches them;
	 * the ':' after it tells them apart.
	 */
	public static final String MULTI_ACTION_COMMAND = "multiAction";

	/**
	 * Null except on items made with an IMultiAction.
	 */
	private IMultiAction actionToPerform;

	/**
	 * An item that opens the dialog DIALOG[:ARGS] for the selected elements.
	 */
	public MultiJMenuItem(String text, String dialog) {
		this(text, dialog, false);
	}

	/**
	 * @param lowestVersion whether the dialog of the lowest version among the selected elements is
	 *            opened, so that what it offers is known to every one of them
	 */
	public MultiJMenuItem(String text, String dialog, boolean lowestVersion) {
		super(text);
		// E.g. dialog "D:1" with lowestVersion gives "multiLowerVer:D:1"; ARGS may hold further
		// ':'.
		setActionCommand((lowestVersion ? MULTI_LOWER_VERSION_COMMAND : MULTI_COMMAND) + ":" + dialog);
	}

	/**
	 * An item that runs the action on each selected element.
	 */
	public MultiJMenuItem(String text, IMultiAction action) {
		super(text);
		this.actionToPerform = action;
		setActionCommand(MULTI_ACTION_COMMAND);
	}

	public IMultiAction getActionToPerform() {
		return actionToPerform;
	}

	/**
	 * Enables or disables the item as the view named viewName is entered or left.
	 */
	public void setEnabled(boolean enabled, String viewName) {
		setEnabled(enabled);
	}
}
