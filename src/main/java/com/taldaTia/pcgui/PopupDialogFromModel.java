/*
 * Shows a model's popup message in one shared dialog, with an error icon, a checkbox bound to the
 * model's "ignore future popups" flag, and a Close button. getInstance builds the single dialog on
 * first use. showPopupAlert fills it from an IModelWithPopup and shows it, unless it is already
 * visible. Each checkbox change is pushed to the model at once, and Close reports the final
 * checkbox state through popupWindowClosed before hiding. destoryPopupAlert hides and disposes the
 * shared dialog.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.MessageLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.IModelWithPopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class PopupDialogFromModel extends ModalDialog {

  /**
   * Lower bound, in pixels, on the preferred width that setSize gives the main panel.
   */
  private static final int WIDTH = 380;

  /**
   * Lazily created by getInstance and then reused for every alert.
   */
  private static PopupDialogFromModel popupDialogFromModel = null;
  /**
   * Null until the first showPopupAlert; both the checkbox listener and the Close handler call
   * into it.
   */
  private IModelWithPopup modelWithPopup;

  private MultiValueCheckBox checkBoxEnablePopup = new MultiValueCheckBox();
  private DialogButton jButtonClose = new DialogButton();
  private MessageLabel messageLabelMessage = new MessageLabel();
  private JPanel panelMain = new JPanel();
  private JLabel labelIcon = new JLabel();
  private GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * Private, so instances come only from getInstance; if building the components fails, the error
   * is printed and the partly built dialog is still used.
   */
  private PopupDialogFromModel() {
    super(GlobalResources.getComTopFrame());
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Grid: row 0 holds the icon and the message, row 1 the checkbox spanning both columns, row 2
   * the centered Close button.
   */
  private void jbInit() throws Exception {
    messageLabelMessage.setFont(new java.awt.Font("Tahoma", 1, 14));
    this.getContentPane().add(panelMain, BorderLayout.CENTER);
    panelMain.setLayout(gridBagLayout);
    panelMain.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
    panelMain.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"), 1));
    checkBoxEnablePopup.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkBoxEnablePopup_itemStateChanged(e);
      }
    });
    jButtonClose.setText(GlobalResources.getLocalString("DialogPopupFromModel.CloseButton"));
    jButtonClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonClose_actionPerformed(e);
      }
    });
    // Closing from the window frame only hides the dialog so it can be reused; that path skips
    // jButtonClose_actionPerformed and so does not call popupWindowClosed.
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    labelIcon.setIcon(com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG);
    labelIcon.setPreferredSize(new Dimension(com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(), com.actelis.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));
    messageLabelMessage.setText("---");
    messageLabelMessage.setLineWrap(false);
    panelMain.add(labelIcon, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10, 20, 40, 10), 0, 0));
    panelMain.add(messageLabelMessage, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(30, 10, 40, 20), 0, 0));
    panelMain.add(checkBoxEnablePopup, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 30), 0, 0));
    panelMain.add(jButtonClose, new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

  }

  /**
   * The model is stored before any text is set, so the listeners already see it; the texts are
   * filled in before setSize, because setSize measures preferred sizes.
   */
  private void initPopupDialog(IModelWithPopup modelWPopup) {
    modelWithPopup = modelWPopup;
    setTitle(MessageFormat.format(GlobalResources.getLocalString("PopupDialogFromModel.Title"), modelWithPopup.getTitle()));
    messageLabelMessage.setText(modelWithPopup.getPopupMessage());
    checkBoxEnablePopup.setText(modelWithPopup.getPopupCheckBoxMessage());
    checkBoxEnablePopup.setSelected(modelWithPopup.getIgnoreFuturePopups());
    setSize();
    pack();
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    setVisible(true);
  }

  /**
   * Panel width becomes max(WIDTH, min(titleWidth, panelWidth)); e.g. title 500 and panel 300
   * gives max(380, 300) = 380, and title 200 with panel 450 also gives 380. The height is kept as
   * is.
   */
  private void setSize() {
    JLabel forTitleSize = new JLabel(getTitle());
    int width = Math.min(forTitleSize.getPreferredSize().width, panelMain.getPreferredSize().width);
    panelMain.setPreferredSize(new Dimension(java.lang.Math.max(WIDTH, width), panelMain.getPreferredSize().height));
  }

  /**
   * The model gets the checkbox state as it is at close time, then the dialog hides.
   */
  private void jButtonClose_actionPerformed(ActionEvent e) {
    modelWithPopup.popupWindowClosed(checkBoxEnablePopup.getSelected());
    setVisible(false);
  }

  private void checkBoxEnablePopup_itemStateChanged(ItemEvent e) {
    modelWithPopup.setIgnoreFuturePopups(checkBoxEnablePopup.getSelected());
  }

  /**
   * While one alert is showing, a new one is dropped rather than replacing the current message.
   */
  public void showPopupAlert(IModelWithPopup modelWPopup) {
    if (isVisible()) {
      return;
    }
    initPopupDialog(modelWPopup);
  }

  /**
   * The outer lock on the class alone makes the null check and the creation atomic, so at most one
   * dialog is built; the inner block takes the same monitor again.
   */
  public static PopupDialogFromModel getInstance() {
    synchronized (PopupDialogFromModel.class) {
      if (popupDialogFromModel == null) {
        synchronized (PopupDialogFromModel.class) {
          popupDialogFromModel = new PopupDialogFromModel();
        }
      }
    }
    return popupDialogFromModel;
  }

  /**
   * The static reference is kept, so a later getInstance returns this same disposed object.
   */
  public static void destoryPopupAlert() {
    if (popupDialogFromModel != null) {
      popupDialogFromModel.setVisible(false);
      popupDialogFromModel.dispose();
    }
  }
}
