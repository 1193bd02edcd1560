/*
 * Provides a resizable dialog with a read-only log, a command field, and Send and Close buttons
 * for sending raw TL1 commands to one network element. Pressing Enter, pasting text that holds a
 * newline, or clicking Send calls sendCommand, which strips spaces, clears the field, logs the
 * command and queues it on the element's TL1 worker, which appends any response. The model's DBCH
 * user filter is switched off in the constructor and back on in dispose(), so the two calls
 * bracket the dialog's life. The field refuses any text containing '?'.
 */
package com.taldaTia.pcgui;

import com.actelis.pcgui.model.IPairModel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.util.AsciiDocument;
import com.taldaTia.util.ParseUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Dialog with a command line for raw TL1 commands.<br>
 * each command inserted is sent through the pair model of the network element,<br>
 * and the command and its response are appended to the log.
 */

public class TL1CommandDialog extends ModalDialog
{

	private IPairModel model;
	private String cmd;
	/**
	 * Passed unchanged with every raw command to executeRawTL1Command.
	 */
	private int[] TIMEOUTS = {30000, 30000};

	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FieldLabel fieldLabel1 = new FieldLabel();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	FieldLabel fieldLabel2 = new FieldLabel();
	DialogTextField tf_command = new DialogTextField();
	DialogButton b_send = new DialogButton();
	JTextArea ta_log = new JTextArea();
	DialogButton jButton1 = new DialogButton();
	VersionNetworkElement versionNetworkElement;

	/**
	 * Creates a new instance of TL1CommandDialog
	 * @param newVersionNetworkElement is the network element to which the commands will be issued
	 */


	public TL1CommandDialog(VersionNetworkElement newVersionNetworkElement)
	{
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TL1CommandDialog.Title"), newVersionNetworkElement);
		versionNetworkElement = newVersionNetworkElement;
		setResizable(true);
		// A layout failure is only printed, and construction goes on with whatever was built.
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// Fetched after layout; the filter stays off until dispose() turns it back on.
		model = versionNetworkElement.getPairModel();
		model.setDBCHFileterOnUserEnabled(false);
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		getRootPane().setDefaultButton(jButton1);
		// Any inserted text containing '?' is refused whole, with a beep. Text with a newline is
		// inserted only up to the first newline and then sent at once, e.g. pasting
		// "RTRV-HDR:::1;\nX" inserts "RTRV-HDR:::1;", sends it, and drops "X".
		tf_command.setDocument(new AsciiDocument()
		{
			public void insertString(int offset, String s, AttributeSet a) throws BadLocationException
			{
				if (s.indexOf('?') == -1)
				{
					if (s.indexOf('\n') != -1)
					{
						int indexOfNewLine = (s.indexOf('\n') < 0) ? Integer.MAX_VALUE : s.indexOf('\n');
						super.insertString(offset, s.substring(0, indexOfNewLine), a);
						sendCommand();
					}
					else
					{
						super.insertString(offset, s, a);
					}
				}
				else
				{
					Toolkit.getDefaultToolkit().beep();
				}

			}
		}
				);
		// One-shot listener: on the first show it focuses the field once pending events are done,
		// then removes itself so later shows leave focus alone.
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						tf_command.requestFocus();
						tf_command.setCaretPosition(0);
					}
				}
						);
				removeComponentListener(this);
			}
		}


		);
	}

	/**
	 * Five grid rows: the log label, the log spanning both columns, the command label, the field
	 * beside the Send button, then the centred Close button.
	 */
	void jbInit() throws Exception
	{
		getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout(gridBagLayout1);
		fieldLabel1.setText(GlobalResources.getLocalString("TL1CommandDialog.RequestRespondLogLabel"));
		fieldLabel2.setText(GlobalResources.getLocalString("TL1CommandDialog.TypeNewCommandLabel"));
		b_send.setText(GlobalResources.getLocalString("TL1CommandDialog.SendCommandButton"));
		b_send.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendCommand();
			}
		}
				);


		// Enter in the field sends as well as the button.
		tf_command.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendCommand();
			}
		}
				);

		ta_log.setEditable(false);
		ta_log.setRows(25);
		ta_log.setColumns(50);
		ta_log.setWrapStyleWord(true);
		jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));

		jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				hideDialog();
			}
		}
				);
		panel1.setOpaque(false);
		ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
		ta_log.setFont(UIResources.getFontResource("TL1Command.Text.FONT"));
		jScrollPane1.setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().setBackground(ta_log.getBackground());
		getContentPane().add(panel1);
		panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
		// The only component with a vertical weight, so the log takes all extra height on resize.
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
		jScrollPane1.getViewport().add(ta_log, null);
		panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		panel1.add(tf_command, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(b_send, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		panel1.add(jButton1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
	}

	void sendCommand()
	{
		//the command MUST not contain any spaces EXCEPT between DOUBLE-QUOTE signs - '"'
		//so remove all the SPACEs which are not placed in the above mentioned area.
		cmd = ParseUtil.removeSpaces(tf_command.getText(), '"');
		final String command = cmd;
		// The field is cleared before the command runs; the worker uses its own copy of the
		// command, so a second send cannot overwrite it.
		tf_command.setText("");
		// The command is logged at once on the calling thread; the response is appended later from
		// the worker thread, and only if it is not null.
		ta_log.append(cmd);
		versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
		{
			public void run()
			{
				String resp = null;
				// Runs on the element's TL1 worker rather than the event thread, so the dialog is
				// not held up while waiting for the response.
				resp = model.getPair().executeRawTL1Command(command, TIMEOUTS);
				if (resp != null)
				{ta_log.append(resp);}
			}
		});
	}

	/**
	 *
	 * Displays the dialog
	 */

	public void showDialog()
	{
		// Deferred to the event dispatch thread, so showDialog returns without waiting for the
		// dialog.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setVisible(true);
			}
		});
	}

	/**
	 * Restores the filter before releasing the window; hideDialog() and the Close button both go
	 * through here.
	 */
	public void dispose() {
		model.setDBCHFileterOnUserEnabled(true);
		super.dispose();
	}

	public void hideDialog()
	{
		dispose();
	}
}
