package com.taldaTia.pcgui;

import com.taldaTia.util.InternalSoftwareException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * this is a base class for displaying modal dialogs.
 */
public class ModalDialog extends JDialog {
	/** position of the dialog in the stack of showing dialogs, -1 if not in the stack */
	private int			win_stack_order = -1;
	/**
	 * Count of ModalDialogs currently shown and not yet hidden or disposed; shared by all
	 * instances, so every increment must be matched by exactly one decrement.
	 */
	private static int	showing_windows = 0;

	/**
	 * Constructor.
	 * @param owner the frame to use to create this dialog.
	 */
	public ModalDialog(Frame owner)		{ super(owner); init(); }

	/**
	 * Constructor.
	 * @param owner the frame to use to create this dialog.
	 * @param title the dialog title.
	 */
	public ModalDialog(Frame owner, String title) 	{ super(owner,title); init(); }

	/**
	 * Constructor.
	 * @param owner the frame to use to create this dialog.
	 * @param title the dialog title.
	 * @param ne the network element whose title is appended to the dialog title.
	 */
	public ModalDialog(Frame owner, String title, VersionNetworkElement ne) 	{
		super(owner);
		setTitle(title +" - " +ne.getTitle());
		init();
		}

	/**
	 * Constructor.
	 * @param owner the dialog to use to create this dialog.
	 */
	public ModalDialog(Dialog owner)
		{ super(owner); init(); }

	
	/**
	 * Showing the dialog
	 * @param showing if true - showing, if false - hiding.
	 */
	public void setVisible(boolean showing) {
		// Counts the dialog only on a real hidden-to-shown change and only once; the guards keep
		// repeated setVisible calls or a hide after dispose from moving the shared counter twice.
		if (!isVisible() && showing && !isStackOrderUpdated())
			updateStackOrder();
		else
			if (isVisible() && !showing && isStackOrderUpdated())
				resetStackOrder();
		// The count is updated before calling super, because for a modal dialog
		// super.setVisible(true) blocks until the dialog is hidden.
		super.setVisible(showing);
	}

	/**
	 * Closing the dialog.
	 */
	public void dispose() {
		// Disposing a dialog that is still shown must release its place in the count too, since
		// dispose does not go through setVisible(false).
		if (isStackOrderUpdated())
			resetStackOrder();
		super.dispose();
	}

	private boolean isStackOrderUpdated() {
		return win_stack_order >= 0;
	}

	/**
	 * Decrease the "active dialog" counter.
	 */
	private void resetStackOrder() {
		showing_windows--;
		win_stack_order = -1;
		}

	/**
	 * Increase the "active dialog" counter.
	 */
	private void updateStackOrder() {
		showing_windows++;
		// The stack order is the count after this dialog is added, so it starts at 1; 0 and below
		// are never assigned, which lets -1 mean "not counted".
		win_stack_order = showing_windows;
	}

	/**
	 * initialize the dialog
	 */
	private void init() {
		setModal(true);
		setResizable(false);
		addEscapeListener();
		// Closing from the window frame disposes the dialog, so it goes through dispose() and the
		// counter is released.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	/**
	 * add escape key support to close the window
	 */
	public void addEscapeListener() {
		ActionListener escListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Escape disposes rather than hides, and goes through the overridden dispose(), so
				// the counter stays balanced.
				dispose();
				}
			};

		getRootPane().registerKeyboardAction(escListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	
	/**
	 * Delegates opening of the given dialog to the controller of the network element's top frame.
	 * @param arg : the dialog arguments.
	 * @param src : reference to this dialog.
	 * @param ne  : reference to used network element.
	 */
	
	public void doInvokeDialog(String[] arg,ModalDialog src, VersionNetworkElement ne) {
		// Both the top frame and its controller must exist; otherwise an InternalSoftwareException
		// is thrown and no dialog is opened.
		if ((ne.getTopFrame() == null) || (ne.getTopFrame().getController() == null))
			throw new InternalSoftwareException("failed to instantiate ModalDialog of "+arg);
		ne.getTopFrame().getController().doInvokeDialog(arg, src, ne);		

	}	
}
