/*
 * A modal dialog lets the user set, for five alarm severities plus a MavNoComm case, whether an
 * audio alert is enabled, which sound file it uses and a play time from 1 to 10. The constructor
 * builds the grid through jbInit, which also loads the current values from the Audioable objects
 * that AudioAlarms returns. The OK handler first runs checkValidity; only if that passes does it
 * write each row's file, time and enable flag back into those same objects, then it disposes the
 * dialog. Browse buttons fill a row's text field from a file chooser with .mid, .au and .wav
 * filters, and Play buttons pass the row's unsaved text and time to testPlay. The static
 * showDialog and hideDialog methods share one static field that holds the most recently created
 * instance.
 */
package com.taldaTia.pcgui;

import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.util.AudioAlarms;
import com.taldaTia.util.Audioable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * There are six rows: critical, major, minor, non-alarm, clear and MavNoComm. Each row has a
 * matching set of fields: a checkbox, a label, a text field, a combo box, a browse button and a
 * play button. Adding a row means adding one field of each kind and matching blocks in jbInit,
 * b_ok_actionPerformed and checkValidity.
 */
public class AudioAlarmsConfigDialog   extends ModalDialog{

	/**
	 * jPanel1 is the outer panel. It holds p_main in its grid row 0 and p_buttons in its grid row
	 * 1.
	 */
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The per-row enable flags sit in grid column 0. They are loaded in jbInit, and checkValidity
	 * uses them to decide whether a blank file name is an error.
	 */
	MultiValueCheckBox ch_criticalEnable = new MultiValueCheckBox();
	MultiValueCheckBox ch_majorEnable = new MultiValueCheckBox();
	MultiValueCheckBox ch_minorEnable = new MultiValueCheckBox();
	MultiValueCheckBox ch_nonAlarmEnable = new MultiValueCheckBox();
	MultiValueCheckBox ch_clearEnable = new MultiValueCheckBox();
    MultiValueCheckBox ch_mavNoCommEnable = new MultiValueCheckBox();
	DialogPlainLabel l_critical = new DialogPlainLabel();
	DialogPlainLabel l_major = new DialogPlainLabel();
	DialogPlainLabel l_minor = new DialogPlainLabel();
	DialogPlainLabel l_nonAlarm = new DialogPlainLabel();
	DialogPlainLabel l_clear = new DialogPlainLabel();
    DialogPlainLabel l_mavNoComm = new DialogPlainLabel();
	/**
	 * The per-row file paths sit in grid column 3. The play listeners and the OK handler read them
	 * at click time, and b_browse_actionPerformed overwrites them.
	 */
	DialogTextField tf_criticalFileName = new DialogTextField();
	DialogTextField tf_majorFileName = new DialogTextField();
	DialogTextField tf_minorFileName = new DialogTextField();
	DialogTextField tf_nonAlarmFileName = new DialogTextField();
	DialogTextField tf_clearFileName = new DialogTextField();
    DialogTextField tf_mavNoCommFileName = new DialogTextField();

	/**
	 * The per-row time selectors sit in grid column 2. Each holds Integer items 1 to 10, and every
	 * listener casts getSelectedItem to Integer, so the items must stay Integers.
	 */
	DialogComboBox cb_criticalTime = new DialogComboBox();
	DialogComboBox cb_majorTime = new DialogComboBox();
	DialogComboBox cb_minorTime = new DialogComboBox();
	DialogComboBox cb_nonAlarmTime = new DialogComboBox();
	DialogComboBox cb_clearTime = new DialogComboBox();
    DialogComboBox cb_mavNoCommTime = new DialogComboBox();

	/**
	 * Browse buttons sit in grid column 5 and play buttons in grid column 4, so play appears to
	 * the left of browse.
	 */
	DialogButton b_criticalBrowse = new DialogButton();
	DialogButton b_majorBrowse = new DialogButton();
	DialogButton b_minorBrowse = new DialogButton();
	DialogButton b_nonAlarmBrowse = new DialogButton();
	DialogButton b_clearBrowse = new DialogButton();
    DialogButton b_mavNoCommBrowse = new DialogButton();
	DialogButton b_criticalPlay = new DialogButton();
	DialogButton b_majorPlay = new DialogButton();
	DialogButton b_minorPlay = new DialogButton();
	DialogButton b_nonAlarmPlay = new DialogButton();
	DialogButton b_clearPlay = new DialogButton();
    DialogButton b_mavNoCommPlay = new DialogButton();
	/**
	 * These are the header labels of grid row 0. Note that l_time is placed in column 2 and
	 * l_fileName in column 3, and columns 4 and 5 have no header.
	 */
	DialogBoldLabel l_enable = new DialogBoldLabel();
	DialogBoldLabel l_severity = new DialogBoldLabel();
	DialogBoldLabel l_fileName = new DialogBoldLabel();
	DialogBoldLabel l_time = new DialogBoldLabel();

	JPanel p_buttons = new JPanel();

	JPanel p_main = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	DialogButton b_ok = new DialogButton();
	DialogButton b_cancel = new DialogButton();
	GridLayout gridLayout1 = new GridLayout();


	/**
	 * These extensions are passed to BrowseDialog.addFileFilter, one filter each.
	 */
	private static final String WAV_TYPE = ".wav";
	private static final String AU_TYPE = ".au";
	private static final String MIDI_TYPE = ".mid";



	/**
	 * Constructor.
	 */
	public AudioAlarmsConfigDialog()
	{
		// ModalDialog receives the application top frame as owner and a localized title.
		super(GlobalResources.getComTopFrame(),
			 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Title"));

			 // An exception from jbInit is printed and swallowed. The dialog is still packed and
			 // placed with whatever components were built before the failure, including a partly
			 // loaded set of values.
			 try
			 {
				 jbInit();
			 }
			 catch (Exception e)
			 {
					e.printStackTrace();
			 }

			 // Enter then triggers b_ok, which runs validation and saves the settings.
			 getRootPane().setDefaultButton(b_ok);
			 // pack must follow jbInit so the size covers every added component, and
			 // setLocationRelativeTo follows pack so the placement uses that final size.
			 pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());

		// The renderer keeps the default label and replaces its text with the localized x_sec
		// pattern, where the item value fills the pattern's argument. For example, item 3 is shown
		// as the pattern text with 3 in place of its argument, while the stored item stays the
		// Integer 3.
		cb_criticalTime.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
				label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
				return label;
			}
		});

	// This is the same renderer as for the critical row. Each combo gets its own anonymous
	// instance.
	cb_majorTime.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
				label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
				return label;
			}
		});

	cb_minorTime.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
				label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
				return label;
			}
		});

	cb_nonAlarmTime.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
				label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
				return label;
			}
		});

	cb_clearTime.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
				label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
				return label;
			}
		});

        // This is the same renderer, applied to the MavNoComm time selector.
        cb_mavNoCommTime.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(
                    JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
                label.setText(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Foramt.x_sec"), value));
                return label;
            }
        });


	}


	/**
	 * GUI component initialization.
	 */
	private void jbInit() throws Exception
	{
		Integer timeToPlay[] = new Integer[10];
		// The loop runs i from 1 through 10 inclusive and gives each of the six combos ten Integer
		// items. The default model selects the first item, 1, until setSelectedItem at the end of
		// this method picks the stored value. A stored value that matches none of the items leaves
		// the selection at 1.
		for (int i = 1; i <=10; i++)
			{
				cb_criticalTime.addItem(new Integer(i));
				cb_majorTime.addItem(new Integer(i));
				cb_minorTime.addItem(new Integer(i));
				cb_nonAlarmTime.addItem(new Integer(i));
				cb_clearTime.addItem(new Integer(i));
                cb_mavNoCommTime.addItem(new Integer(i));

			}

		// These are the column headers, and all their texts come from localized resources.
		l_enable.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Enable"));
		l_severity.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Severity"));
		l_fileName.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.File"));
		l_time.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Time"));

		b_criticalBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
		b_majorBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
		b_minorBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
		b_nonAlarmBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
		b_clearBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
        b_mavNoCommBrowse.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));

		// Play buttons show only an icon and no text.
		b_criticalPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);
		b_majorPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);
		b_minorPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);
		b_nonAlarmPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);
		b_clearPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);
        b_mavNoCommPlay.setIcon(com.actelis.pcgui.UIResources.ICON_PLAY);

		l_critical.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Critical"));
		l_major.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Major"));
		l_minor.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Minor"));
		l_nonAlarm.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.nonAlarm"));
		l_clear.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Clear"));
        l_mavNoComm.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.MavNoComm"));

		// The non-alarm and clear rows share one icon, while the MavNoComm row uses the top frame
		// icon.
		l_critical.setIcon(com.actelis.pcgui.UIResources.ICON_ALARM_CR_TABLE);
		l_major.setIcon(com.actelis.pcgui.UIResources.ICON_ALARM_MG_TABLE);
		l_minor.setIcon(com.actelis.pcgui.UIResources.ICON_ALARM_MN_TABLE);
		l_nonAlarm.setIcon(com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE);
		l_clear.setIcon(com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE);
        l_mavNoComm.setIcon(com.actelis.pcgui.UIResources.ICON_TOPFRAME);

		jPanel1.setLayout(gridBagLayout1);

		p_main.setLayout(gridBagLayout2);

		p_main.setOpaque(false);

		// p_buttons uses a one-row GridLayout, so OK and Cancel get equal widths.
		p_buttons.setLayout(gridLayout1);
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		// Each listener only forwards to a private handler, so the handler logic stays in named
		// methods below.
		b_ok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_ok_actionPerformed(e);
				}
			});
		b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_cancel_actionPerformed(e);
				}
			});

		// Every browse listener passes its own row's text field, so a single handler can serve all
		// six rows.
		b_criticalBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_browse_actionPerformed(e,tf_criticalFileName);
				}
			});

		b_majorBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_browse_actionPerformed(e,tf_majorFileName);
			  }
			});

		b_minorBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_browse_actionPerformed(e,tf_minorFileName);
				}
			});

		b_nonAlarmBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_browse_actionPerformed(e,tf_nonAlarmFileName);
				}
			});

		b_clearBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_browse_actionPerformed(e,tf_clearFileName);
				}
			});

        b_mavNoCommBrowse.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    b_browse_actionPerformed(e,tf_mavNoCommFileName);
                }
            });

		// The play listeners read the text field and the combo when clicked, so testPlay gets the
		// edited values even before OK is pressed. The NotificationCode decides which Audioable
		// runs the test.
		b_criticalPlay.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_play_actionPerformed(e,NotificationCode.CR,tf_criticalFileName.getText(),(Integer)cb_criticalTime.getSelectedItem());
				}
			});

		b_majorPlay.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_play_actionPerformed(e,NotificationCode.MG,tf_majorFileName.getText(),(Integer)cb_majorTime.getSelectedItem());
				}
			});

		b_minorPlay.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_play_actionPerformed(e,NotificationCode.MN,tf_minorFileName.getText(),(Integer)cb_minorTime.getSelectedItem());
				}
			});

		b_nonAlarmPlay.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_play_actionPerformed(e,NotificationCode.NA,tf_nonAlarmFileName.getText(),(Integer)cb_nonAlarmTime.getSelectedItem());
				}
			});

		b_clearPlay.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					b_play_actionPerformed(e,NotificationCode.CL,tf_clearFileName.getText(),(Integer)cb_clearTime.getSelectedItem());
				}
			});

        // MavNoComm has its own handler because its Audioable comes from getAudioableMavNoComm
        // rather than a NotificationCode lookup.
        b_mavNoCommPlay.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    b_play_MavNoComm_actionPerformed(e,tf_mavNoCommFileName.getText(),(Integer)cb_mavNoCommTime.getSelectedItem());
                }
            });

		p_buttons.setOpaque(false);
		// This sets a 5 pixel horizontal gap between OK and Cancel.
		gridLayout1.setHgap(5);
		// Only the critical combo gets a fixed 60 by 21 size. The other combos share grid column 2
		// and use HORIZONTAL fill, so they stretch to that column's width.
		cb_criticalTime.setMinimumSize(new Dimension(60, 21));
		cb_criticalTime.setPreferredSize(new Dimension(60, 21));
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// p_main spans two columns with weightx 1.0, so it takes the extra width when the dialog
		// grows.
		jPanel1.add(p_main, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		// This is header row 0: column 0 is enable, 1 is severity, 2 is time and 3 is file. Rows 1
		// to 6 below follow the order critical, major, minor, non-alarm, clear, MavNoComm, and
		// every component of a row must use the same gridy value.
		p_main.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		p_main.add(l_severity, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

		p_main.add(l_fileName, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		p_main.add(l_time, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// Each checkbox sits in column 0 with a 3 pixel bottom inset, which spaces the rows.
		p_main.add(ch_criticalEnable, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(ch_majorEnable, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(ch_minorEnable, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(ch_nonAlarmEnable, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(ch_clearEnable, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

        p_main.add(ch_mavNoCommEnable, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		// Severity labels are anchored WEST so that labels of different lengths line up on the
		// left.
		p_main.add(l_critical, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(l_major, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(l_minor, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(l_nonAlarm, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(l_clear, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

        p_main.add(l_mavNoComm, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		// Time combos use column 2 with 5 pixel side insets and fill the column horizontally.
		p_main.add(cb_criticalTime, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(cb_majorTime, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(cb_minorTime, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(cb_nonAlarmTime, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(cb_clearTime, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

        p_main.add(cb_mavNoCommTime, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 3, 5), 0, 0));

		// Text fields use fill NONE, so their width comes from DialogTextField's preferred size
		// and not from the column width.
		p_main.add(tf_criticalFileName, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,  0, 3, 0), 0, 0));

		p_main.add(tf_majorFileName, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(tf_minorFileName, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(tf_nonAlarmFileName, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		p_main.add(tf_clearFileName, new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

        p_main.add(tf_mavNoCommFileName, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));

		// Browse buttons use column 5, the rightmost column.
		p_main.add(b_criticalBrowse, new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_majorBrowse, new GridBagConstraints(5, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_minorBrowse, new GridBagConstraints(5, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_nonAlarmBrowse, new GridBagConstraints(5, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_clearBrowse, new GridBagConstraints(5, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

        p_main.add(b_mavNoCommBrowse, new GridBagConstraints(5, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		// This button alone has weightx 0.0. GridBagLayout gives a column the largest weight among
		// its components, so the other play buttons' 1.0 still applies to column 4.
		p_main.add(b_criticalPlay, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_majorPlay, new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_minorPlay, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_nonAlarmPlay, new GridBagConstraints(4, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		p_main.add(b_clearPlay, new GridBagConstraints(4, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

        p_main.add(b_mavNoCommPlay, new GridBagConstraints(4, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 3, 5), 0, 0));

		// The OK and Cancel panel goes under p_main, spanning two columns and anchored EAST, with
		// a 10 pixel top gap.
		jPanel1.add(p_buttons, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));

		// Adding order decides the order in the grid, so OK comes before Cancel.
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);

		// Current settings are read straight from the Audioable that AudioAlarms returns. If that
		// returned null, the resulting NullPointerException would end jbInit here and be caught in
		// the constructor.
		Audioable audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR);
		ch_criticalEnable.setSelected(audioable.isEnable());
		// This sets enable, time and file for the critical row. The time is matched against the
		// Integer items by equals.
		cb_criticalTime.setSelectedItem(audioable.getTimeToPlay());
		tf_criticalFileName.setText(audioable.getAudioFile());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.MG);
		ch_majorEnable.setSelected(audioable.isEnable());
		cb_majorTime.setSelectedItem(audioable.getTimeToPlay());
		tf_majorFileName.setText(audioable.getAudioFile());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.MN);
		ch_minorEnable.setSelected(audioable.isEnable());
		cb_minorTime.setSelectedItem(audioable.getTimeToPlay());
		tf_minorFileName.setText(audioable.getAudioFile());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.NA);
		ch_nonAlarmEnable.setSelected(audioable.isEnable());
		cb_nonAlarmTime.setSelectedItem(audioable.getTimeToPlay());
		tf_nonAlarmFileName.setText(audioable.getAudioFile());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.CL);
		ch_clearEnable.setSelected(audioable.isEnable());
		cb_clearTime.setSelectedItem(audioable.getTimeToPlay());
		tf_clearFileName.setText(audioable.getAudioFile());

        // The MavNoComm settings come from a separate accessor, not a NotificationCode lookup.
        audioable = AudioAlarms.getAudioableMavNoComm();
        ch_mavNoCommEnable.setSelected(audioable.isEnable());
        cb_mavNoCommTime.setSelectedItem(audioable.getTimeToPlay());
        tf_mavNoCommFileName.setText(audioable.getAudioFile());
	}

	/**
	 * Cancel only disposes. The settings are written only in b_ok_actionPerformed, so the
	 * Audioable objects keep their earlier values.
	 */
	private void b_cancel_actionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * The OK handler updates the same Audioable objects that jbInit read.
	 */
	private void b_ok_actionPerformed(ActionEvent evt)
	{
		boolean error = false;
		// On a failed check, checkValidity has already shown an error dialog. The method returns
		// with nothing written and the dialog stays open.
		if (!checkValidity())
			return;

		// The writes mutate the objects that AudioAlarms returns.
		Audioable audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR);
		try {
		// A MalformedURLException from setAudioFile is caught and ignored. The time and enable
		// flag for that row are still set, and the remaining rows still run.
		audioable.setAudioFile(tf_criticalFileName.getText());} catch (MalformedURLException e){}
		audioable.setTimeToPlay((Integer)cb_criticalTime.getSelectedItem());
		audioable.setEnable(ch_criticalEnable.isSelected());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.MG);
		try{
		audioable.setAudioFile(tf_majorFileName.getText());} catch (MalformedURLException e){}
		audioable.setTimeToPlay((Integer)cb_majorTime.getSelectedItem());
		audioable.setEnable(ch_majorEnable.isSelected());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.MN);
		try{
		audioable.setAudioFile(tf_minorFileName.getText());} catch (MalformedURLException e){}
		audioable.setTimeToPlay((Integer)cb_minorTime.getSelectedItem());
		audioable.setEnable(ch_minorEnable.isSelected());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.NA);
		try {
		audioable.setAudioFile(tf_nonAlarmFileName.getText()); error = true;} catch (MalformedURLException e){}
		audioable.setTimeToPlay((Integer)cb_nonAlarmTime.getSelectedItem());
		audioable.setEnable(ch_nonAlarmEnable.isSelected());

		audioable = AudioAlarms.getAudioableByNotificationCode(NotificationCode.CL);
		try {
		audioable.setAudioFile(tf_clearFileName.getText());} catch (MalformedURLException e){}
		audioable.setTimeToPlay((Integer)cb_clearTime.getSelectedItem());
		audioable.setEnable(ch_clearEnable.isSelected());

        // The MavNoComm row is written through its own accessor in the same three steps: file,
        // time, then enable.
        audioable = AudioAlarms.getAudioableMavNoComm();
        try {
        audioable.setAudioFile(tf_mavNoCommFileName.getText());} catch (MalformedURLException e){}
        audioable.setTimeToPlay((Integer)cb_mavNoCommTime.getSelectedItem());
        audioable.setEnable(ch_mavNoCommEnable.isSelected());

		// The dialog closes only after all six rows have been written.
		dispose();
	}

	/**
	 * The ActionEvent is not used. The Audioable for the given code runs testPlay on the file text
	 * and time passed in.
	 */
	private void b_play_actionPerformed(ActionEvent e, NotificationCode code,String file, Integer time)
	{
		AudioAlarms.getAudioableByNotificationCode(code).testPlay(file, time);
	}

 /**
  * This works like b_play_actionPerformed but targets the MavNoComm Audioable.
  */
 private void b_play_MavNoComm_actionPerformed(ActionEvent e, String file, Integer time)
    {
        AudioAlarms.getAudioableMavNoComm().testPlay(file, time);
    }

    /**
     * Opens a BrowseDialog for a single file and, on approval, writes the chosen absolute path
     * into the text field passed in.
     */
    private void b_browse_actionPerformed(ActionEvent e, DialogTextField tf)
	{
		String fileName = null;
		BrowseDialog browseDialog = new BrowseDialog(
										  GlobalResources.getLocalString("AudioAlarmsConfigDialog.TitleBrowseDialog"));

		// The chooser starts from the field's current text, so reopening it shows the previously
		// entered path.
		browseDialog.setCurrentDirectory(new File(tf.getText()));
		browseDialog.setSelectedFile(new File(tf.getText()));
		browseDialog.setMultiSelectionEnabled(false);
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		// All the chooser's existing filters are removed before the three audio filters are added.
		// As a result, the three extension filters are the only ones offered.
		FileFilter[] filters = browseDialog.getChoosableFileFilters();
		for (int i=0;i<filters.length; i++)
			browseDialog.removeChoosableFileFilter(filters[i]);

		browseDialog.addFileFilter(MIDI_TYPE, GlobalResources.getLocalString("AudioAlarmsConfigDialog.MidiFiles"));
		browseDialog.addFileFilter(AU_TYPE, GlobalResources.getLocalString("AudioAlarmsConfigDialog.AuFiles"));
		browseDialog.addFileFilter(WAV_TYPE, GlobalResources.getLocalString("AudioAlarmsConfigDialog.WavFiles"));

		// Only APPROVE_OPTION writes back the path. If the user cancels or the chooser fails, the
		// text field keeps its old value.
		int returnVal = browseDialog.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION)
			tf.setText(browseDialog.getSelectedFile().getAbsolutePath());
	}

	/**
	 * The rows are checked in order, and the first failure shows one localized error naming that
	 * row and returns false. For each row, a blank name after trim is an error only when the row
	 * is enabled. A non-blank name must pass isFileValid and must exist on disk even when the row
	 * is disabled. For example, a disabled row holding a path that does not exist still blocks OK
	 * with the FileDoesNotExists message.
	 */
	private boolean checkValidity()
	{
		// A null text is rejected whatever the checkbox says. An empty or whitespace-only name is
		// rejected only while the row is enabled.
		if (tf_criticalFileName.getText() == null || (tf_criticalFileName.getText().trim().length() == 0 && ch_criticalEnable.isSelected()))
			{
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Critical")));
				return false;
			}
			// The file checks run only when some non-blank text is present. A disabled row with a
			// blank name passes straight through.
			if (tf_criticalFileName.getText() != null && (tf_criticalFileName.getText().trim().length() > 0))
			{
				if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).isFileValid(tf_criticalFileName.getText()))
			{
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Critical")));
				return false;
			}
			// A relative path is resolved against the process working directory by File.exists.
			File file = new File(tf_criticalFileName.getText());
					if (! file.exists()) {
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
																																 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Critical")));
						return false;
					}
			}

		// The major row goes through the same three checks, with the major label in the messages.
		if (tf_majorFileName.getText() == null || (tf_majorFileName.getText().trim().length() == 0 && ch_majorEnable.isSelected()))
		{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
																					 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Major")));
			return false;
		}
		if (tf_majorFileName.getText() != null && (tf_majorFileName.getText().trim().length() > 0))
			{
				if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.MG).isFileValid(tf_majorFileName.getText()))
			{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Major")));
			return false;
				}
				File file = new File(tf_majorFileName.getText());
					if (! file.exists()) {
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
																																 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Major")));
						return false;
					}
			}

		// The minor row goes through the same three checks.
		if (tf_minorFileName.getText() == null || (tf_minorFileName.getText().trim().length() == 0 && ch_minorEnable.isSelected()))
		{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
																					 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Minor")));
			return false;
		}
		if (tf_minorFileName.getText() != null && (tf_minorFileName.getText().trim().length() > 0))
			{
				if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.MN).isFileValid(tf_minorFileName.getText()))
			{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Minor")));
				return false;
				}
				File file = new File(tf_minorFileName.getText());
					if (! file.exists()) {
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
																																 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Minor")));
						return false;
					}
			}

		// The non-alarm row goes through the same three checks.
		if (tf_nonAlarmFileName.getText() == null || (tf_nonAlarmFileName.getText().trim().length() == 0 && ch_nonAlarmEnable.isSelected()))
		{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
																					 GlobalResources.getLocalString("AudioAlarmsConfigDialog.nonAlarm")));
			return false;
		}
		if (tf_nonAlarmFileName.getText() != null && (tf_nonAlarmFileName.getText().trim().length() > 0))
			{
				if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.NA).isFileValid(tf_nonAlarmFileName.getText()))
			{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.nonAlarm")));
			return false;
				}
				File file = new File(tf_nonAlarmFileName.getText());
					if (! file.exists()) {
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
																																 GlobalResources.getLocalString("AudioAlarmsConfigDialog.nonAlarm")));
						return false;
					}
			}

		// The clear row goes through the same three checks.
		if (tf_clearFileName.getText() == null || (tf_clearFileName.getText().trim().length() == 0 && ch_clearEnable.isSelected()))
		{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
																					 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Clear")));
			return false;
		}
		if (tf_clearFileName.getText() != null && (tf_clearFileName.getText().trim().length() > 0))
			{
				if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.CL).isFileValid(tf_clearFileName.getText()))
				{
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
																						 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Clear")));
			return false;
				}
				File file = new File(tf_clearFileName.getText());
					if (! file.exists()) {
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
																																 GlobalResources.getLocalString("AudioAlarmsConfigDialog.Clear")));
						return false;
					}
			}

        // The MavNoComm row goes through the same missing-name, validity and existence checks,
        // with the MavNoComm label in each message.
        if (tf_mavNoCommFileName.getText() == null || (tf_mavNoCommFileName.getText().trim().length() == 0 && ch_mavNoCommEnable.isSelected()))
        {
            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.MissingFileName.Format"),
                    GlobalResources.getLocalString("AudioAlarmsConfigDialog.MavNoComm")));
            return false;
        }
        if (tf_mavNoCommFileName.getText() != null && (tf_mavNoCommFileName.getText().trim().length() > 0))
        {
            if (!AudioAlarms.getAudioableByNotificationCode(NotificationCode.CL).isFileValid(tf_mavNoCommFileName.getText()))
            {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.InvalidFileName.Foramt"),
                        GlobalResources.getLocalString("AudioAlarmsConfigDialog.MavNoComm")));
                return false;
            }
            File file = new File(tf_mavNoCommFileName.getText());
            if (! file.exists()) {
                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Error.FileDoesNotExists.Format"),
                        GlobalResources.getLocalString("AudioAlarmsConfigDialog.MavNoComm")));
                return false;
            }
        }


		// This point is reached only when all six rows have passed every check.
		return true;
	}

	/**
	 * This field holds the dialog most recently created by showDialog. A new call replaces the
	 * reference without disposing the earlier dialog.
	 */
	private static AudioAlarmsConfigDialog currentInstance;

	/**
	 * Shows the audio alarms configuration dialog.
	 */
	public static void showDialog()
	{
		// The dialog is built on the calling thread, and setVisible is queued on the event
		// dispatch thread. The Runnable reads the static field when it runs, not when it is
		// queued.
		currentInstance = new AudioAlarmsConfigDialog();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				currentInstance.setVisible(true);
			}
		});
	}

	/**
	 * This disposes the most recently created dialog if there is one. The field is not cleared, so
	 * later calls dispose the same object again.
	 */
	public static void hideDialog()
	{
		if (currentInstance != null)
			currentInstance.dispose();
	}

}
