/*
 * Shows a modal wait dialog while a Runnable does its work. start or startWithMsg stores the
 * process and shows the window; the componentShown listener then runs the window itself as a
 * Runnable, either queued first on the network element's TL1 worker or on a new thread. After the
 * process returns, run arms a one-shot timer with initialDelay, and when it fires actionPerformed
 * hides the window through stop. A second one-shot timer calls reset two minutes after each
 * showing. Cancel only sets a static flag that processes poll through isCancelButtonPressed, and
 * the last constructed window is kept statically for reset and isWindowVisible.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.util.DebugUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Window to use during processing.
 */
public class ProcessWindow extends JDialog implements Runnable, ActionListener {
  /**
   * Default wait, in milliseconds, between the end of the process and hiding the window.
   */
  private static final int INITIAL_DELAY = 0;
  /**
   * 60000 ms × 2 = 120000 ms.
   */
  private static final int TWO_MINUTES = 60000 * 2;

  /**
   * Static, so it is shared by every window; each start clears it.
   */
  private static boolean isCancelPressed = false;

  private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
  private JTextArea message = new JTextArea();
  private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
  private JPanel jPanel1 = new JPanel();
  private DialogButton b_Cancel = new DialogButton();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private Runnable currentProcess;
  private int initialDelay;
  /**
   * Fires this window's actionPerformed; made one-shot in showProcessWindow.
   */
  private javax.swing.Timer timer = new javax.swing.Timer(INITIAL_DELAY, this);
  /**
   * Last constructed window, read by the static reset and isWindowVisible.
   */
  private static ProcessWindow instance;
  private final IVersionNetworkElement versionNetwotkElement;
  // 用於若發生process window 停在最上層 因此使用計時結束直接把此never closed
  // window 壓下
  private javax.swing.Timer timerForClose;

  /**
   * Builds the GUI and listeners and arms nothing yet; the window only appears when start or
   * startWithMsg is called.
   */
  public ProcessWindow(IVersionNetworkElement netwotkElement) {
    super(GlobalResources.getComTopFrame(), true);
    this.versionNetwotkElement = netwotkElement;
    this.timerForClose = new javax.swing.Timer(TWO_MINUTES, new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        reset(); // 關閉
      }

    });
    // One-shot, so reset runs once per restart rather than every two minutes.
    timerForClose.setRepeats(false);
    showProcessWindow();
    instance = this;
  }

  private void showProcessWindow() {
    //Initialize GUI.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    timer.setRepeats(false);
    //Setup listeners.
    //When window is first shown run the current process.
    this.addComponentListener(new java.awt.event.ComponentAdapter() {
      // Runs on the event thread, so the process is handed off to leave the dialog free to paint;
      // with no process stored, the window is hidden at once.
      public void componentShown(ComponentEvent e) {
        //Avoid hiding the dialog without stopping the process.
        if (currentProcess != null) {
          if (versionNetwotkElement != null) {
            versionNetwotkElement.getTL1Worker().invokeLaterAsFirst(ProcessWindow.this);
          }
          else {
            // Runs this window on a new thread.
            Thread thread = new Thread(ProcessWindow.this);
            thread.start();
          }
        }
        else {
          //If no process window closed.
          stop();
        }
        // Restarted on each showing, so the two-minute limit counts from the latest show.
        timerForClose.restart();
      }

      // Clearing the process on hide lets the next start call be accepted.
      public void componentHidden(ComponentEvent e) {
        currentProcess = null;
      }
    });
  }

  /**
   * Called by timer once initialDelay has passed after the process ended.
   */
  public void actionPerformed(ActionEvent evt) {
    DebugUtil.println("ProcessWindow timed-out");
    //When timer completes close window.
    stop();
  }

  /**
   * Runs off the event thread; any Throwable from the process hides the window and is passed to
   * ExcHandler back on the event thread.
   */
  public void run() {
    try {
      //Start current process
      if (currentProcess != null) {
        currentProcess.run();
      }

      // With delay 0 the timer fires almost at once, so the window closes right after the process
      // returns.
      timer.setInitialDelay(initialDelay);
      timer.start();
    }
    catch (final Throwable e) {
      stop();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          new ExcHandler().handle(e);
        }
      });
    }
  }

  public void start(Runnable process, String text) {
    start(process, text, null, INITIAL_DELAY, false);
  }

  public void start(Runnable process, String text, Component layoutComponent) {
    start(process, text, layoutComponent, INITIAL_DELAY, false);
  }

  public void start(Runnable process, String text, Component layoutComponent, boolean useCancelButton) {
    start(process, text, layoutComponent, INITIAL_DELAY, useCancelButton);
  }

  public void start(Runnable process, String text, Component layoutComponent, int delay) {
    start(process, text, layoutComponent, delay, false);
  }

  /**
   * Ignored while a process is stored. A null layoutComponent centers the window on the top frame.
   * In this mode only the bold label is shown.
   */
  public void start(Runnable process, String text, Component layoutComponent, int delay, boolean useCancelButton) {
    //If we are currently processing don't do anything.
    if (currentProcess == null) {
      Component parent = (layoutComponent != null) ? layoutComponent : GlobalResources.getComTopFrame();

      initialDelay = delay;
      currentProcess = process;

      dialogBoldLabel1.setText(text);
      dialogBoldLabel1.setVisible(true);
      message.setVisible(false);
      jScrollPane.setVisible(false);

      b_Cancel.setVisible(useCancelButton);
      isCancelPressed = false;

      this.setTitle("");
      pack();

      setLocationRelativeTo(parent);
      // The dialog is modal, so setVisible(true) blocks until the window is hidden; the repaint
      // and the clearing below run only after it closes.
      setVisible(true);

      parent.repaint();
      currentProcess = null;
    }
  }

  /**
   * Same flow as start, but shows the scrolling text area under a resource title instead of the
   * label, and the flag ends up false before showing.
   */
  public void startWithMsg(Runnable process, Component layoutComponent, int delay, boolean useCancelButton) {
    //If we are currently processing don't do anything.
    if (currentProcess == null) {
      Component parent = (layoutComponent != null) ? layoutComponent : GlobalResources.getComTopFrame();

      initialDelay = delay;
      currentProcess = process;

      dialogBoldLabel1.setVisible(false);
      message.setVisible(true);
      jScrollPane.setVisible(true);

      b_Cancel.setVisible(useCancelButton);
      isCancelPressed = useCancelButton;

      // Clears the log left by an earlier run.
      message.setText("");
      this.setTitle(GlobalResources.getLocalString("ProcessWindow.Title"));
      isCancelPressed = false;
      pack();

      setLocationRelativeTo(parent);
      setVisible(true);

      parent.repaint();
      currentProcess = null;
    }
  }

  /**
   * The label and the scroll pane share grid cell (1,0); each start mode makes only one of them
   * visible.
   */
  private void jbInit() throws Exception {
    setResizable(false);
    this.getContentPane().setBackground(UIManager.getColor("ToolBar.dockingForeground"));
    // The frame's close button does nothing; only stop, reset or the timers hide the window.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    b_Cancel.setOpaque(true);
    b_Cancel.setText(GlobalResources.getLocalString("ProcessWindow.CancelButton"));
    b_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        b_Cancel_actionPerformed(e);
      }
    });

    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));

    dialogBoldLabel1.setOpaque(true);
    dialogBoldLabel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    dialogBoldLabel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
    dialogBoldLabel1.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    dialogBoldLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Don't allow mouse clicks on label.
        java.awt.Toolkit.getDefaultToolkit().beep();
      }
    });

    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(dialogBoldLabel1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane.setPreferredSize(new Dimension(400, 300));
    //Message and background are the same color, to look and feel as one big component.
    jScrollPane.setOpaque(false);
    message.setOpaque(false);
    message.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
    message.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    jScrollPane.setBackground(message.getBackground());
    jScrollPane.getViewport().setBackground(message.getBackground());
    jScrollPane.setViewportView(message);
    jPanel1.add(jScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(b_Cancel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
  }

  /**
   * Appends only in startWithMsg mode and adds no line break; e.g. addLineToMessage("a") then
   * addNewLineToMessage() gives "  a\n".
   */
  public void addLineToMessage(String line) {
    if (message.isVisible()) {
      message.append("  " + line);
    }
  }

  public void setHeader(String header) {
    if (message.isVisible()) {
      setTitle(header);
    }
  }

  public void addNewLineToMessage() {
    if (message.isVisible()) {
      message.append("\n");
      updateView();
    }
  }

  /**
   * Deferred with invokeLater so the scroll to the bottom runs on the event thread after the text
   * area has grown.
   */
  private void updateView() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
      }
    });
  }

  /**
   * Hiding fires componentHidden, which clears currentProcess; no timer is stopped here.
   */
  public void stop() {
    setVisible(false);
    isCancelPressed = false;
  }

  /**
   * Static, so it can close the window without a reference to it; clearing instance makes
   * isWindowVisible false until a new window is built.
   */
  public static void reset() {
    DebugUtil.println("ProcessWindow:reset ... " + instance);
    if (instance != null) {
      instance.setVisible(false);
      instance.timer.stop();
      isCancelPressed = false;
    }
    instance = null;
  }

  /**
   * Only raises the flag; the running process must poll isCancelButtonPressed to stop.
   */
  private void b_Cancel_actionPerformed(ActionEvent e) {
    isCancelPressed = true;
  }

  public static boolean isCancelButtonPressed() {
    return isCancelPressed;
  }

  public void setVisibleCancelButton(boolean isVisible) {
    b_Cancel.setVisible(isVisible);
  }

  /**
   * False when no window exists or after reset.
   */
  public static boolean isWindowVisible() {
    if (instance == null) {
      return false;
    }
    return instance.isVisible();
  }
}
