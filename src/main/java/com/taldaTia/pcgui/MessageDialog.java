/*
 * Shows error, warning, question, multi-choice and notification dialogs, and returns the user's
 * answer where there is one. Most static entry points reset and reuse one lazily created shared
 * instance: createDialog clears its state and hides every button, and the calling method then
 * makes its own buttons visible and sets their labels before passing control to show. show moves
 * the work onto the event dispatch thread, fills in the message and title, and places the dialog.
 * Its setVisible helper sizes the main panel, packs and displays the dialog. Stand-alone variants
 * build a fresh instance that is disposed on close, and the public constructors build caller-owned
 * dialogs whose answer is read through isConfirmed.
 */
package com.taldaTia.pcgui;

import com.actelis.mlenum.LoginStatus;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.MessageLabel;
import com.taldaTia.tl1.TimeoutException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * The button handlers close the dialog after storing which button was pressed, and the static
 * methods read that stored choice once show returns.
 */
public class MessageDialog extends ModalDialog {

	/**
	 * Type codes accepted by the public constructors; init switches on them to pick button labels
	 * and a default title, and any other value keeps the labels set by jbInit.
	 */
	public static final int ERROR_MESSAGE = 1;
	public static final int WARNING_MESSAGE = 2;
	public static final int QUESTION_MESSAGE = 3;
	public static final int NOTIFICATION_MESSAGE = 4;
	/**
	 * Lower bounds applied by calcWidth and calcHieght to the preferred size of the main panel.
	 */
	private static final int MIN_WIDTH = 380;
	private static final int MIN_HEIGHT = 170;
	/**
	 * The shared instance that createDialog builds on first use and resets on every later call; it
	 * is hidden rather than disposed when the window is closed.
	 */
	private static MessageDialog dialog = null;

	/**
	 * Set to true by the first button and false by Cancel; setDialogParameters resets it to false,
	 * so closing the window without pressing a button reads as No or Cancel.
	 */
	private boolean selection;
	/**
	 * Set only by the extra button, and reset only in showMultiQuestionDialog rather than in
	 * setDialogParameters.
	 */
	private boolean secondQ_selected;
	/**
	 * Exception behind an error dialog; showException turns it into the text of the details area.
	 */
	private Throwable thr;
	private static final boolean OK = true;
	private static final boolean Cancel = false;

	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel l_icon = new JLabel();
	private MessageLabel ta_message = new MessageLabel();
	private JPanel p_buttons = new JPanel();
	private DialogButton b_OK = new DialogButton();
	private DialogButton b_Cancel = new DialogButton();
	private DialogButton b_Details = new DialogButton();
	private DialogButton b_secondQ = new DialogButton();
	/**
	 * Details area that jbInit places south of the main panel; it stays hidden until the Details
	 * button calls showException.
	 */
	JScrollPane excScroll = EntityTable.createScrollPaneForEntityTable();
	JTextArea excArea = new JTextArea();
	/**
	 * Tracks whether the details area is open, so the Details button can toggle it.
	 */
	private boolean exceptionShown = false;
	/**
	 * Set only by the public constructors; dispose repaints this window, or the top frame when it
	 * is null.
	 */
	private Window parentWin;
	 private CustomScrollPane jScrollPaneMessage=new CustomScrollPane();
	
	
	/*
	 * Show convince functions - the user can choose to pass both version network element and common network element
	 * to use this functions.
	 */
	public static void showToolTip(String pToolTipMsg , VersionNetworkElement networkElement)
	{
		// A null element makes this a silent no-op; otherwise the call is forwarded with the
		// element's common form.
		if(networkElement != null)
		{
			com.actelis.pcgui.MessageDialog.showToolTip(pToolTipMsg, networkElement.getCommmonNetworkElement());
		}
	}
	
	public static void showStatus(LoginStatus pStatus , VersionNetworkElement networkElement)
	{
		if(networkElement != null)
		{
			com.actelis.pcgui.MessageDialog.showStatus(pStatus, networkElement.getCommmonNetworkElement());
		}
	}

	/*
	 * Error dialog functions :
	 */
	public static void showErrorDialog(Component comp, String message) {
		// Passes no exception, so the Details button stays hidden.
		showErrorDialog(comp, message, null);
	}

	public static void showErrorDialog(Component comp, String message, Throwable thr) {
		showErrorDialog(comp, null, message, thr);
	}

	private static void showTheErrorDialog(MessageDialog theDialog, Component comp, String title, String message,
			Throwable thr) {
		// The shared dialog was already reset, so Details is hidden unless the exception type
		// below turns it on; any other throwable is stored but cannot be shown.
		theDialog.thr = thr;
		theDialog.b_OK.setVisible(true);
		theDialog.b_Cancel.setVisible(false);
		theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
		if (thr instanceof OperationFailedException || thr instanceof TL1ErrorException) {
			theDialog.b_Details.setVisible(true);
			theDialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		}
		// A non-empty title is appended to the localized error title, for example "<error title> -
		// Upload"; a null or empty title uses the localized title alone.
		if (title != null && !title.equals(""))
			show(theDialog, comp, message, GlobalResources.getLocalString("ErrorDialog.Title") + " - " + title);
		else
			show(theDialog, comp, message, GlobalResources.getLocalString("ErrorDialog.Title"));
	}

	private static void showStandAloneErrorDialog(Component comp, String title, String message) {
		// A new instance each time, so this dialog can be open while the shared one is open, and
		// it is disposed when closed.
		MessageDialog messageDialog = createStandAloneDialog();
		showTheErrorDialog(messageDialog, comp, title, message, null);
	}
	

	
	/**
	 * Lets several errors collect in one dialog instead of stacking one dialog per error.
	 */
	public static void appendMessageToErrorDialog(final Component comp, final String message) {
		// Off the event thread the call is queued with invokeLater and this method returns at
		// once, without waiting for the dialog.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					appendMessageToErrorDialog(comp, message);
				}
			});
			return;
		}
		if (dialog == null)
			createDialog();
		// While the shared dialog is open, whatever kind it is, the new text is added after a
		// blank line; otherwise the dialog is reset and shown as a fresh error dialog with the
		// default title.
		if (dialog.isVisible() == true) {
			dialog.ta_message.append("\n");
			dialog.ta_message.append("\n");
			dialog.ta_message.append(message);
		} else {
			createDialog();
			showTheErrorDialog(dialog, comp, "", message, null);
		}
	}

	public static void showErrorDialog(Component comp, String title, String message, Throwable thr) {
		// Resets the shared dialog, discarding buttons and details left over from an earlier use.
		createDialog();
		showTheErrorDialog(dialog, comp, title, message, thr);
	}

	/*
	 * Notification dialog functions :
	 *
	 */
	public static void showNotificationDialog(Component comp, String title, String message) {
		createDialog();
		dialog.b_OK.setVisible(true);
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
		dialog.setTitle(title);
		show(comp, message, title);
	}

	public static void showNotificationDialog(Component comp, String message) {
		String title = GlobalResources.getLocalString("NotificationDialog.Title");
		showNotificationDialog(comp, title, message);
	}

	/*
	 * Question dialog functions :
	 */
	public static boolean showQuestionDialog(Component comp, String message, String title) {
		// The window title falls back to the localized warning title when the given title is null
		// or empty.
		createDialog();
		dialog.b_OK.setVisible(true);
		dialog.b_Cancel.setVisible(true);
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
		dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
		if (title == null || title.length() == 0)
			title = GlobalResources.getLocalString("WarningDialog.Title");
		show(comp, message, title);
		// Read after show returns: true for Yes, false for No or for closing the window.
		return dialog.selection;
	}

	/**
	 * Returns TRUE for the firstQ button, FALSE for Cancel or closing the window, and null for the
	 * secondQ button.
	 */
	public static Boolean showMultiQuestionDialog(Component comp, String message, String title, String firstQ,
			String secondQ) {
		createDialog();
		dialog.secondQ_selected = false;
		dialog.b_secondQ.setVisible(true);
		dialog.b_OK.setVisible(true);
		dialog.b_Cancel.setVisible(true);
		dialog.b_OK.setText(firstQ);
		dialog.b_secondQ.setText(secondQ);
		dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
		dialog.b_secondQ.setPreferredSize(new Dimension(150, 19));
		dialog.b_Cancel.setPreferredSize(new Dimension(150, 19));
		dialog.b_OK.setPreferredSize(new Dimension(150, 19));
		if (title == null || title.length() == 0)
			title = GlobalResources.getLocalString("WarningDialog.Title");
		show(comp, message, title);
		dialog.b_secondQ.setPreferredSize(new Dimension(110, 19));
		dialog.b_Cancel.setPreferredSize(new Dimension(110, 19));
		dialog.b_OK.setPreferredSize(new Dimension(110, 19));
		// secondQ_selected is checked first because that button leaves selection at its reset
		// value of false.
		if (dialog.secondQ_selected == true)
			return null;
		return new Boolean(dialog.selection);
	}

	/*
	 * Warning dialog functions :
	 */
	private static boolean showTheWarningDialog(MessageDialog theDialog, Component comp, String message, String title) {
		// Yes and No are both visible, so the listener added in the constructor makes No the
		// default button.
		theDialog.b_OK.setVisible(true);
		theDialog.b_Cancel.setVisible(true);
		theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
		theDialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
		if (title != null && !title.equals(""))
			show(theDialog, comp, message, GlobalResources.getLocalString("WarningDialog.Title") + "  - " + title);
		else
			show(theDialog, comp, message, GlobalResources.getLocalString("WarningDialog.Title"));
		// true only when Yes was pressed.
		return theDialog.selection;
	}

	private static boolean showStandAloneWarningDialog(Component comp, String message, String title) {
		MessageDialog messageDialog = createStandAloneDialog();
		return showTheWarningDialog(messageDialog, comp, message, title);
	}

	public static boolean showWarningDialog(Component comp, String message) {
		// Passes no title, so only the localized warning title is shown.
		createDialog();
		return showTheWarningDialog(dialog, comp, message, null);
	}

	/*
	 * Gloval Error dialog functions :
	 */
	public static void appendMessageToErrorDialog(String message) {
		// The global variants anchor the dialog on the application's top frame.
		appendMessageToErrorDialog(GlobalResources.getComTopFrame(), message);
	}

	public static void showStandAloneErrorDialog(String title, String message) {
		showStandAloneErrorDialog(GlobalResources.getComTopFrame(), title, message);
	}

	public static void showErrorDialog(String message) {
		showErrorDialog(message, true);
	}

	public static void showErrorDialog(String message, boolean shouldShow) {
		// With shouldShow false nothing is displayed, so callers can suppress the dialog without
		// adding their own condition.
		if (shouldShow)
			showErrorDialog(GlobalResources.getComTopFrame(), message, null);
	}

	public static void showErrorDialog(String message, Throwable thr) {
		showErrorDialog(message, thr, true);
	}

	public static void showErrorDialog(String message, Throwable thr, boolean shouldShow) {
		if (shouldShow)
			showErrorDialog(GlobalResources.getComTopFrame(), message, thr);
	}

	/*
	 * Gloval Warning dialog functions :
	 */
	public static boolean showStandAloneWarningDialog(String message, String title) {
		return showStandAloneWarningDialog(GlobalResources.getComTopFrame(), message, title);
	}

	public static boolean showWarningDialog(String message) {
		return showWarningDialog(GlobalResources.getComTopFrame(), message);
	}

	/*
	 * Gloval Notification dialog functions :
	 */
	public static void showNotificationDialog(String message) {
		showNotificationDialog(GlobalResources.getComTopFrame(), message);
	}

	/*
	 * Gloval Quetion dialog functions :
	 */
	public static boolean showQuestionDialog(String message, String title) {
		return showQuestionDialog(GlobalResources.getComTopFrame(), message, title);
	}

	public static Boolean showMultiQuestionDialog(String message, String title, String firstQ, String secondQ) {
		return showMultiQuestionDialog(GlobalResources.getComTopFrame(), message, title, firstQ, secondQ);
	}

	/*
	 * Others :
	 */
	private static void show(final MessageDialog dialogToShow, final Component comp, final String message,
			final String title) {
		// Calls from other threads are run on the event dispatch thread and wait until the modal
		// dialog closes, so the caller reads selection or secondQ_selected after the user has
		// answered.
		if (!SwingUtilities.isEventDispatchThread()) {
			// invokeAndWait makes the caller wait until the nested call, and so the dialog, has
			// finished.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						show(dialogToShow, comp, message, title);
					}
				});
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the caller then reads whatever answer fields the
				// dialog holds at that point, which may be the reset values.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return;
		}
		dialogToShow.ta_message.setText(message);
		dialogToShow.setTitle(title);
		// With a component the dialog is placed relative to it; otherwise it is centered on the
		// screen using its current width and height.
		if (comp != null)
			dialogToShow.setLocationRelativeTo(comp);
		else {
			Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
			dialogToShow.setLocation((screan_size.width - dialogToShow.getWidth()) / 2,
					(screan_size.height - dialogToShow.getHeight()) / 2);
		}
		// Goes through the static helper so the panel is resized and packed for the new message
		// before it appears.
		setVisible(dialogToShow, true);
	}

	private static void setVisible(MessageDialog dialogToShow, boolean b) {
		if (b) {
			// The panel's preferred size must be set before pack, because pack sizes the window
			// from it.
			dialogToShow.jPanel1.setPreferredSize(new Dimension(calcWidth(dialogToShow), calcHieght(dialogToShow)));
			dialogToShow.pack();
		}
		dialogToShow.setVisible(b);
	}

	private static int calcHieght(MessageDialog dialogToShow) {
		// Button row height plus message pane height plus 44 pixels, but never less than 170; the
		// details area is outside this panel, so it adds its own height when packed.
		return Math.max(MIN_HEIGHT, dialogToShow.p_buttons.getPreferredSize().height
				+ dialogToShow.jScrollPaneMessage.getPreferredSize().height + 44);
	}

	private static int calcWidth(MessageDialog dialogToShow) {
		// Button row width plus 44 pixels, but never less than 380. For example, three visible
		// 150-pixel buttons in the panel's default FlowLayout with 5-pixel gaps measure 470,
		// giving 514; two 110-pixel buttons measure 235, giving 279, so 380 is used.
		return Math.max(MIN_WIDTH, dialogToShow.p_buttons.getPreferredSize().width + 44);
	}

	private static void show(Component comp, String message, String title) {
		show(dialog, comp, message, title);
	}

	private MessageDialog() {
		// Private instances are owned by the top frame.
		super(GlobalResources.getComTopFrame());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Deferred so the default button is chosen after the show event has been processed
				// and the buttons' visibility is settled; Cancel or No wins whenever it is
				// visible.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
					}
				});
			}
		});
	}

	/**
	 * Builds a dialog the caller owns and shows itself; after it closes, isConfirmed gives the
	 * answer.
	 */
	public MessageDialog(JDialog dialog, int type, String message, String title) {
		super(dialog);

		parentWin = dialog;
		setLocationRelativeTo(dialog);
		init(type, message, title);

	}

	public MessageDialog(JFrame frame, int type, String message, String title) {
		super(frame);
		parentWin = frame;
		setLocationRelativeTo(frame);
		init(type, message, title);
	}

	/**
	 * Unlike the static path, the Details and extra buttons are always hidden here, so these
	 * dialogs cannot show exception details.
	 */
	private void init(int type, String message, String title) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hiding the details area also packs the dialog once the components exist.
		b_Details.setVisible(false);
		b_secondQ.setVisible(false);
		hideException();

		ta_message.setText(message);

		switch (type) {
		case ERROR_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
			b_Cancel.setVisible(false);
			setTitle(GlobalResources.getLocalString("ErrorDialog.Title"));
			break;
		case WARNING_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
			b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
			setTitle(GlobalResources.getLocalString("WarningDialog.Title"));
			break;
		// A question dialog gets no default title, so one comes only from the title argument.
		case QUESTION_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
			b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
			break;
		case NOTIFICATION_MESSAGE:
			b_Cancel.setVisible(false);
			setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
			break;
		default:
			break;
		}
		// A non-null title replaces the default chosen above, even for an empty string.
		if (title != null)
			setTitle(title);

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
					}
				});
			}
		});
	}

	private static void setDialogParameters(MessageDialog theDialog) {
		// Each static show method starts from this state, so every visible button must be turned
		// on again by the caller.
		theDialog.selection = false;
		theDialog.thr = null;
		theDialog.hideException();
		theDialog.b_Cancel.setVisible(false);
		theDialog.b_OK.setVisible(false);
		theDialog.b_Details.setVisible(false);
		theDialog.b_secondQ.setVisible(false);
	}

	private static MessageDialog createStandAloneDialog() {
		MessageDialog messageDialog = new MessageDialog();
		// Stand-alone dialogs are discarded when closed, while the shared one is only hidden so it
		// can be reused.
		messageDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setDialogParameters(messageDialog);
		return messageDialog;
	}

	private static void createDialog() {
		// Built only once; every later call just resets the existing instance.
		if (dialog == null) {
			dialog = new MessageDialog();
			dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		}
		setDialogParameters(dialog);
	}

	public void showException() {
		System.out.println("1. show");
		// Without a stored exception the Details button does nothing visible, apart from its label
		// changing.
		if (thr != null) {
			excArea.setText("");

			if (thr instanceof OperationFailedException) {
				System.out.println("2. OperationFailedException");

				// display multiple exeptions (TL1 error codes ...)
				LinkedList excList = ((OperationFailedException) thr).getOriginalExceptionList();
				// Each list element is cast to Exception, so the list must hold only exceptions;
				// entries that are neither TL1 errors nor timeouts add no text.
				ListIterator iter = excList.listIterator();
				while (iter.hasNext()) {
					System.out.println("3. enter lloop");
					Exception chainedExc = (Exception) iter.next();
					if (chainedExc instanceof TL1ErrorException) {
						System.out.println("4. instanceof TL1ErrorException");
						TL1ErrorException tl1Exc = (TL1ErrorException) chainedExc;
						// Fills the localized pattern with the command, the error code and the
						// error description.
						excArea.append(MessageFormat.format(GlobalResources
								.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
								new Object[] { tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(),
										tl1Exc.getTL1Error().getErrorDescription() }));
					} else if (chainedExc instanceof TimeoutException) {
						TimeoutException timeExc = (TimeoutException) chainedExc;
						excArea.append(MessageFormat.format(GlobalResources
								.getLocalString("MessageDialog.OperaionFailedException.TimeoutExceptionDetailsFormat"),
								new Object[] { timeExc.getCommand(), timeExc.getSourceInterface().getTID() }));
					}
				}
			} else if (thr instanceof TL1ErrorException) {
				excArea.setText("");
				TL1ErrorException tl1Exc = (TL1ErrorException) thr;
				excArea.append(MessageFormat.format(GlobalResources
						.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
						new Object[] { tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(),
								tl1Exc.getTL1Error().getErrorDescription() }));

			} else {
				// Any other throwable is shown as its full stack trace, captured through a
				// StringWriter.
				StringWriter strout = new StringWriter();
				PrintWriter out = new PrintWriter(strout);
				thr.printStackTrace(out);
				out.flush();
				excArea.setText(strout.toString());
				out.close();
			}
			excScroll.setVisible(true);
			// Packing again grows the window to fit the now visible details area below the
			// fixed-size main panel.
			pack();
			exceptionShown = true;
		}
	}

	public void hideException() {
		// Guards against use before the field is set; pack shrinks the window back.
		if (excScroll != null) {
			excScroll.setVisible(false);
			pack();
			exceptionShown = false;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Repaints the owner so no leftover image of the dialog remains on it.
		if (parentWin != null)
			parentWin.repaint();
		else
			GlobalResources.getComTopFrame().repaint();
	}

	private void jbInit() throws Exception {

		// Initial default only; the shown listener replaces it each time the dialog appears.
		getRootPane().setDefaultButton(b_Cancel);

		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
		jPanel1.setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"), 1));

		l_icon.setIcon(com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG);
		l_icon.setPreferredSize(new Dimension(com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(),
				com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));

		b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
		b_OK.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				b_OK_actionPerformed(e);
			}
		});
		b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
		b_Cancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				b_Cancel_actionPerformed(e);
			}
		});
		b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		b_Details.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				b_Details_actionPerformed(e);
			}
		});
		b_secondQ.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				b_second_actionPerformed(e);
			}
		});
		p_buttons.setOpaque(false);
		jScrollPaneMessage.setOpaque(false);
		ta_message.setOpaque(false);

		excScroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excScroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excArea.setEditable(false);
		excArea.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		excArea.setForeground(Color.black);
		excArea.setRows(15);
		excArea.setColumns(50);

		this.getContentPane().add(jPanel1, BorderLayout.CENTER);

		jScrollPaneMessage.getViewport().add(ta_message);
		ta_message.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		ta_message.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jScrollPaneMessage.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jScrollPaneMessage.getViewport().setBackground(jScrollPaneMessage.getBackground());
		jScrollPaneMessage.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
		jScrollPaneMessage.setBorder(null);
		jScrollPaneMessage.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Order in the row: extra answer, OK or Yes, Cancel or No, Details.
		p_buttons.add(b_secondQ, null);
		p_buttons.add(b_OK, null);
		p_buttons.add(b_Cancel, null);
		p_buttons.add(b_Details, null);
		this.getContentPane().add(excScroll, BorderLayout.SOUTH);
		excScroll.getViewport().add(excArea, null);

		jPanel1.add(p_buttons,
				new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(8, 0, 5, 0), 0, 0));
		// Only the message pane has weight, so it takes any extra space, while the icon stays
		// top-left and the buttons are centered in row 1 across both columns.
		jPanel1.add(jScrollPaneMessage, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(22, 12, 0, 30), 0, 0));
		jPanel1.add(l_icon,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
						new Insets(22, 18, 2, 0), 0, 0));

		// set fonts and colors
		b_secondQ.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_OK.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_OK.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
		b_Cancel.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_Cancel.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
		b_Details.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_Details.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));

		// These sizes are what calcWidth measures through the button panel;
		// showMultiQuestionDialog changes them temporarily.
		b_secondQ.setPreferredSize(new Dimension(110, 19));
		b_Cancel.setPreferredSize(new Dimension(110, 19));
		b_OK.setPreferredSize(new Dimension(110, 19));
		b_Details.setPreferredSize(new Dimension(110, 19));
	}

	private void b_OK_actionPerformed(ActionEvent e) {
		// Recorded before dispose so that code waiting on show reads true.
		selection = OK;
		dispose();

	}

	private void b_Cancel_actionPerformed(ActionEvent e) {
		selection = Cancel;
		dispose();
	}

	private void b_Details_actionPerformed(ActionEvent e) {
		// Toggles the details area and swaps the button label between show and hide.
		if (exceptionShown == true) {
			hideException();
			b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		} else {
			showException();
			b_Details.setText(GlobalResources.getLocalString("MessageDialog.HideDetails"));
		}
	}

	private void b_second_actionPerformed(ActionEvent e) {
		// selection is left unchanged; showMultiQuestionDialog checks this flag first.
		secondQ_selected = true;
		dispose();
	}

	/**
	 * For dialogs built by the public constructors: false until the first button is pressed.
	 */
	public boolean isConfirmed() {
		return selection;
	}
}
