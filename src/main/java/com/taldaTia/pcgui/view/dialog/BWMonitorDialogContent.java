/*
 * Shows a live bandwidth strip chart for one statistics port in a non-modal frame. setModelObject
 * binds the chart to the port from a BWMonitorDialogModel, starts it, and picks an initial Y-axis
 * ceiling from the port's Ethernet mode; a null model stops the chart and clears its entity. The
 * combo boxes and zoom buttons change the chart's Y ceiling, which series are visible and the
 * window width; each change is handed to the network element's TL1 worker. The zoom buttons step
 * through a fixed ladder of graph-point counts and are enabled or disabled at its ends. Closing
 * the window only hides it, so the same frame can be shown again.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.metalight.IEthernetPort;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.pcgui.UIResources;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.BWStatisticsPort;
import com.taldaTia.metalight.COLanPort;
import com.taldaTia.metalight.CPEPort;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.comp.StripChart;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BWMonitorDialogModel;
import com.taldaTia.util.DebugUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class BWMonitorDialogContent
    extends JFrame {

    /**
     * Window widths are counts of chart points, each twelve times the minutes in its name (6 for
     * 30 seconds, 720 for 1 hour, 17280 for 24 hours); getNextWinSize and getPrevWinSize step only
     * between these values.
     */
    private static final int WIN_SIZE_30_SECONDS = 6;
    private static final int WIN_SIZE_1_MINUTE = 12;
    private static final int WIN_SIZE_2_MINUTE = 24;
    private static final int WIN_SIZE_5_MINUTE = 60;
    private static final int WIN_SIZE_10_MINUTE = 120;
    private static final int WIN_SIZE_30_MINUTE = 360;
    private static final int WIN_SIZE_1_HOUR = 720;
    private static final int WIN_SIZE_2_HOUR = 1440;
    private static final int WIN_SIZE_4_HOUR = 2880;
    private static final int WIN_SIZE_8_HOUR = 5760;
    private static final int WIN_SIZE_24_HOUR = 17280;

    /**
     * Bounds checked by the zoom actions; the step helpers return values outside them (0 and
     * Integer.MAX_VALUE) to mark the end of the ladder.
     */
    private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
    private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;

    /**
     * Items of the series combo box, compared by equals in its action and by int value in
     * series_renderer.
     */
    private static final Long SERIES_TX_ONLY = new Long(0);
    private static final Long SERIES_RX_ONLY = new Long(1);
    private static final Long SERIES_BOTH = new Long(2);

    private StripChart chart;
    private MultiValueCheckBox pause = new MultiValueCheckBox();
    private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));
    private DialogComboBox cb_maxY = new DialogComboBox();
    private DialogPlainLabel l_maxY = new DialogPlainLabel();
    private DialogModel dialogModel;
    private VersionNetworkElement versionNetworkElement;
    private DialogPlainLabel l_winSize = new DialogPlainLabel();

    private DialogPlainLabel l_series = new DialogPlainLabel();
    private DialogComboBox cb_series = new DialogComboBox();

    /**
     * Labels the Y-ceiling items; each of the five values added in jbInit maps to its own resource
     * key, for example 10000 to the 10M text, and any other Long shows as empty text. A value that
     * is not a Long fails the cast.
     */
    ListCellRenderer bw_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
          int index, boolean isSelected, boolean cellHasFocus) {

        JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
            index, isSelected, cellHasFocus);
        String text = ""; //$NON-NLS-1$
        if ( ( (Long) value).longValue() == 100) {
          text = GlobalResources.getLocalString("BWMonitorDialogContent.100K");
        }
        else if ( ( (Long) value).longValue() == 1000) {
          text = GlobalResources.getLocalString("BWMonitorDialogContent.1M");
        }
        else if ( ( (Long) value).longValue() == 10000) {
          text = GlobalResources.getLocalString("BWMonitorDialogContent.10M");
        }
        else if ( ( (Long) value).longValue() == 100000) {
          text = GlobalResources.getLocalString("BWMonitorDialogContent.100M");
        }
        else if ( ( (Long) value).longValue() == 1000000) {
          text = GlobalResources.getLocalString("BWMonitorDialogContent.1G");
        }
        label.setText(text);
        return label;
      }
    };

    /**
     * Maps the three series constants to localized text; any other Long is shown as an empty
     * label.
     */
    ListCellRenderer series_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
          int index, boolean isSelected, boolean cellHasFocus) {

        JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
            index, isSelected, cellHasFocus);
        String text = ""; //$NON-NLS-1$
        if ( ( (Long) value).intValue() == SERIES_TX_ONLY.intValue()) {
          text = GlobalResources.getLocalString(
              "BWMonitorDialogContent.Series.TxOnly"); //$NON-NLS-1$
        }
        else if ( ( (Long) value).intValue() == SERIES_RX_ONLY.intValue()) {
          text = GlobalResources.getLocalString(
              "BWMonitorDialogContent.Series.RxOnly"); //$NON-NLS-1$
        }
        else if ( ( (Long) value).intValue() == SERIES_BOTH.intValue()) {
          text = GlobalResources.getLocalString(
              "BWMonitorDialogContent.Series.Both"); //$NON-NLS-1$
        }
        label.setText(text);
        return label;
      }
    };

    public BWMonitorDialogContent(VersionNetworkElement newVersionNetworkElement) {
      super();
      setIconImage( UIResources.ICON_TOPFRAME.getImage());
      this.versionNetworkElement = newVersionNetworkElement;
      // The chart must exist before jbInit, which reads its current point count to fill the
      // window-size label.
      this.chart = new StripChart(this.versionNetworkElement);
      this.addWindowListener(new BWMonitoringWindowAdapter(this));
      // A failure while building the UI is only printed, so the frame is still returned, possibly
      // half built.
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Method which is used to get the model class of the panel
     */
    public Class<? extends DialogModel> getModelClass() {
      // setModelObject casts its argument to this class, so a model of another type fails there.
      return BWMonitorDialogModel.class;
    }

    /*
     * Method which is used to set the model in panel
     *  @param newModel DialogModel
     */
    public void setModelObject(DialogModel newModel) {
      this.dialogModel = newModel;
      if (dialogModel != null) {
        // The port must be both a BWStatisticsPort and an AgentEntity, as the casts below require.
        IBWStatisticsPort port = ( (BWStatisticsPort) ( (BWMonitorDialogModel)
            dialogModel).getPort());

        this.setTitle(MessageFormat.format(GlobalResources.getLocalString(
            "BWMonitorDialogContent.TitleWithoutType"),
                                           new Object[] {port.getAid().toString(), versionNetworkElement.getTitle()}));

        this.chart.setEntity(new AgentEntity[]{(AgentEntity) port});
        ( (BWStatisticsPort) port).updateStartPoint();
        this.chart.run();

        // The Y ceiling follows the port's link speed: when the mode is AUTO the negotiated auto
        // mode is used instead, e.g. an auto port that negotiated FULL_100 selects 100000.
        // Prefixes other than COLAN, ETH, CPE and HSL leave the combo's selection unchanged.
        if (port.getAid().getPrefix().equals(AIDPrefix.COLAN)) { 
          COLanPort colan = (COLanPort) ( (BWStatisticsPort) port).getMetaLightNE().
              getICOLanPort();
          if (colan.getMode() == EthMode.AUTO) {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)colan.getAutoMode()));
          }
          else {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)colan.getMode()));
          }
        }
        else if (port.getAid().getPrefix().equals(AIDPrefix.ETH)) {
          // Ethernet and CPE ports are looked up on the element by the first index of the port's
          // AID.
          IEthernetPort eth = (EthernetPort) ( (BWStatisticsPort) port).getMetaLightNE().
              getIEthernetPort(port.getAid().getIndexes()[0]);
          if (eth.getMode() == EthMode.AUTO) {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)eth.getAutoMode()));
          }
          else {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)eth.getMode()));
          }
        }
        else if (port.getAid().getPrefix().equals(AIDPrefix.CPE)
                 || port.getAid().getPrefix().equals(AIDPrefix.HSL)) {
          IEthernetPort cpe = (CPEPort) ( (BWStatisticsPort) port).getMetaLightNE().
              getICPEPort(port.getAid().getIndexes()[0]);
          if (cpe.getMode() == EthMode.AUTO) {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)cpe.getAutoMode()));
          }
          else {
            cb_maxY.setSelectedItem(getMaxY( (EthMode)cpe.getMode()));
          }
        }
      }
      else {
        // Clearing the model stops polling and detaches the port so that the chart no longer
        // refers to it.
        this.chart.stop();
        this.chart.setEntity(null); 
      }
    }

    /**
     * Method which is used to get the speed (maxY) value based on port mode
     *
     */
    private Long getMaxY(EthMode mode) {
      // Maps a mode to one of the Y-ceiling combo values: 10, 100 and 1000 speed modes, full or
      // half duplex, give 10000, 100000 and 1000000; null and every other mode fall back to the
      // smallest item, 100.
      if (mode == null) {
        return new Long(100);
      }
      else if (mode == EthMode.FULL_10 || mode == EthMode.HALF_10) {
        return new Long(10000);
      }
      else if (mode == EthMode.FULL_100 || mode == EthMode.HALF_100) {
        return new Long(100000);
      }
      else if (mode == EthMode.FULL_1000 || mode == EthMode.HALF_1000) {
        return new Long(1000000);
      }

      return new Long(100);
    }

    /**
     * Method initialize the UI components
     */
    private void jbInit() throws Exception {
      getContentPane().setBackground(com.taldaTia.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
      // Closing is left to BWMonitoringWindowAdapter, which hides the frame instead of disposing
      // it.
      this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      this.getContentPane().setForeground(com.taldaTia.pcgui.UIResources.getColorResource(
          "Dialog.Window.BG"));
      this.getContentPane().setSize(new Dimension(500, 602));
      this.getContentPane().setBounds(0, 0, 500, 575);
      chart.setOpaque(false);
      // The pause box starts selected, which pause_actionPerformed maps to one scroll-back point;
      // it is not fired here, so the chart keeps its own setting until the box is toggled.
      pause.setSelected(true);

      pause.setText(GlobalResources.getLocalString(
          "BWMonitorDialogContent.Scroll"));
      l_maxY.setText(GlobalResources.getLocalString(
          "BWMonitorDialogContent.MaxYSize"));

      cb_maxY.setRenderer(bw_renderer);

      l_series.setText(GlobalResources.getLocalString(
          "BWMonitorDialogContent.Series"));
      cb_series.setRenderer(series_renderer);

      l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString(
          "BWMonitorDialogContent.WinSize"),
          new Object[] {getWinSizeString(chart.getNumberOfGraphPoints())}));
      // One-column GridBagLayout: the chart takes all extra space in row 0, and labels share a
      // cell with their control, the control being pushed right by a left inset of 100 (200 for
      // the window-size label beside the pause box).
      this.getContentPane().setLayout(new GridBagLayout());
      pause.addActionListener(new BWMonitorDialogContent_pause_actionAdapter(this));

      // Work is queued only when the event comes from the Swing event thread; events raised on any
      // other thread are ignored. The selection is read inside the queued task, so it reflects the
      // combo at the time the task runs.
      cb_maxY.setAction(new AbstractAction() {
        public void actionPerformed(final ActionEvent evt) {
          if (SwingUtilities.isEventDispatchThread()){
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {

              public void run() {
                chart.setMaxY(((Long) cb_maxY.getSelectedItem()).doubleValue());
              }
            });
          }
        }
      });

      // Switches the Tx and Rx series on or off as a pair; an item that matches none of the three
      // constants changes nothing.
      cb_series.setAction(new AbstractAction() {
        public void actionPerformed(final ActionEvent evt) {
          if (SwingUtilities.isEventDispatchThread()){
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {

              public void run() {
                Long series = ( (Long) cb_series.getSelectedItem());
                if (series.equals(SERIES_TX_ONLY)) {
                  chart.setTxVisible(true);
                  chart.setRxVisible(false);
                }
                else if (series.equals(SERIES_RX_ONLY)) {
                  chart.setTxVisible(false);
                  chart.setRxVisible(true);
                }
                else if (series.equals(SERIES_BOTH)) {
                  chart.setTxVisible(true);
                  chart.setRxVisible(true);
                }
              }
            });
          }
        }
      });

      buttonsPanel.setOpaque(false);
      this.getContentPane().add(chart,
                                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                       new Insets(0, 0, 0, 0), 0, 0));
      this.getContentPane().add(pause, new GridBagConstraints(0, 1, 1, 1, 1.0,
          0.0
          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(5, 0, 5, 0), 0, 0));

      this.getContentPane().add(l_maxY, new GridBagConstraints(0, 2, 1, 1, 0.0,
          0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 5, 5, 0), 0, 0));
      this.getContentPane().add(cb_maxY, new GridBagConstraints(0, 2, 1, 1, 1.0,
          0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 100, 5, 0), 0, 0));

      this.getContentPane().add(l_series, new GridBagConstraints(0, 3, 1, 1,
          0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 5, 5, 0), 0, 0));
      this.getContentPane().add(cb_series, new GridBagConstraints(0, 3, 1, 1,
          0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 100, 5, 0), 0, 0));

      this.getContentPane().add(l_winSize, new GridBagConstraints(0, 1, 1, 1,
          0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 200, 0, 0), 0, 0));

      this.getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1,
          0.0, 0.0
          , GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(0, 0, 5, 10), 0, 0));

      final DialogButton b_zoomIn = new DialogButton();
      final DialogButton b_zoomOut = new DialogButton();
      b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString(
          "BWMonitorDialogContent.ZoomIn")) {
        public void actionPerformed(final ActionEvent evt) {
          if (SwingUtilities.isEventDispatchThread()){
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {

              public void run() {
                // One step down the ladder, e.g. from 12 points: prev is 6, which is at least
                // WIN_SIZE_MIN, so 6 is applied; the next step down would be 0, below the minimum,
                // so zoom-in is disabled. A count not on the ladder comes back unchanged and is
                // reapplied.
                int mid = getPrevWinSize(chart.getNumberOfGraphPoints());
                if (mid >= WIN_SIZE_MIN) {
                  chart.setNumberOfGraphPoints(mid);
                  l_winSize.setText(MessageFormat.format(GlobalResources.
                                                         getLocalString(
                                                             "BWMonitorDialogContent.WinSize"), new Object[] {getWinSizeString(mid)}));
                  DebugUtil.println("ZoomIn x" + (mid), 4); //$NON-NLS-1$
                  b_zoomOut.setEnabled(true);
                  // Looks one step ahead so that the button is disabled as soon as no further step
                  // exists, rather than after a press that does nothing.
                  mid = getPrevWinSize(mid);
                  if (mid < WIN_SIZE_MIN) {
                    b_zoomIn.setEnabled(false);
                  }
                }
              }
            });
          }
        }
      });
      b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString(
          "BWMonitorDialogContent.ZoomOut")) {
        public void actionPerformed(final ActionEvent evt) {
          if (SwingUtilities.isEventDispatchThread()){
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {

              public void run() {
                // One step up the ladder, e.g. from 5760 points: next is 17280, within
                // WIN_SIZE_MAX, so it is applied; the step after that is Integer.MAX_VALUE, so
                // zoom-out is disabled.
                int mid = getNextWinSize(chart.getNumberOfGraphPoints());

                if (mid <= WIN_SIZE_MAX) {
                  chart.setNumberOfGraphPoints(mid);
                  l_winSize.setText(MessageFormat.format(GlobalResources.
                                                         getLocalString(
                                                             "BWMonitorDialogContent.WinSize"), new Object[] {getWinSizeString(mid)}));
                  DebugUtil.println("ZoomOut x" + (mid), 4); //$NON-NLS-1$
                  b_zoomIn.setEnabled(true);
                  mid = getNextWinSize(mid);
                  if (mid > WIN_SIZE_MAX) {
                    b_zoomOut.setEnabled(false);
                  }
                }
              }
            });
          }
        }
      });
      buttonsPanel.add(b_zoomIn);
      buttonsPanel.add(b_zoomOut);

      buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.
          getLocalString("BWMonitorDialogContent.Close")) {
        public void actionPerformed(ActionEvent evt) {
          // Hides rather than disposes, matching the window adapter, so setModelObject can rebind
          // the same frame later.
          setVisible(false);
        }
      }
      ));

      // Items rise by a factor of ten and must match the values getMaxY returns, since
      // setSelectedItem selects only a value that is in the list.
      cb_maxY.addItem(new Long(100));
      cb_maxY.addItem(new Long(1000));
      cb_maxY.addItem(new Long(10000));
      cb_maxY.addItem(new Long(100000));
      cb_maxY.addItem(new Long(1000000));
      cb_maxY.setSelectedIndex(1);

      cb_series.addItem(SERIES_BOTH);
      cb_series.addItem(SERIES_TX_ONLY);
      cb_series.addItem(SERIES_RX_ONLY);
      // This later call replaces the index set above, leaving 100 selected until setModelObject
      // picks a value from the port's mode.
      cb_maxY.setSelectedIndex(0);

    }

    /**
     * Method which is used to get the display string for a number of graph points
     *
     *  @param str int number of graph points
     */
    private String getWinSizeString(int str) {

      switch (str) {
        case WIN_SIZE_30_SECONDS:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.30Seconds");
        case WIN_SIZE_1_MINUTE:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.1Minute");
        case WIN_SIZE_2_MINUTE:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.2Minutes");
        case WIN_SIZE_5_MINUTE:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.5Minutes");
        case WIN_SIZE_10_MINUTE:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.10Minutes");
        case WIN_SIZE_30_MINUTE:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.30Minutes");
        case WIN_SIZE_1_HOUR:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.1Hour");
        case WIN_SIZE_2_HOUR:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.2Hours");
        case WIN_SIZE_4_HOUR:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.4Hours");
        case WIN_SIZE_8_HOUR:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.8Hours");
        case WIN_SIZE_24_HOUR:
          return GlobalResources.getLocalString(
              "BWMonitorDialogContent.WinSize.24Hours");
      }
      return null;
    }

    /**
     * Returns the next larger window on the ladder; Integer.MAX_VALUE after 24 hours signals that
     * no larger size exists, and an unknown count is returned unchanged.
     */
    private int getNextWinSize(int currentWinSize) {

      switch (currentWinSize) {
        case WIN_SIZE_30_SECONDS:
          return WIN_SIZE_1_MINUTE;
        case WIN_SIZE_1_MINUTE:
          return WIN_SIZE_2_MINUTE;
        case WIN_SIZE_2_MINUTE:
          return WIN_SIZE_5_MINUTE;
        case WIN_SIZE_5_MINUTE:
          return WIN_SIZE_10_MINUTE;
        case WIN_SIZE_10_MINUTE:
          return WIN_SIZE_30_MINUTE;
        case WIN_SIZE_30_MINUTE:
          return WIN_SIZE_1_HOUR;
        case WIN_SIZE_1_HOUR:
          return WIN_SIZE_2_HOUR;
        case WIN_SIZE_2_HOUR:
          return WIN_SIZE_4_HOUR;
        case WIN_SIZE_4_HOUR:
          return WIN_SIZE_8_HOUR;
        case WIN_SIZE_8_HOUR:
          return WIN_SIZE_24_HOUR;
        case WIN_SIZE_24_HOUR:
          return Integer.MAX_VALUE;
      }
      return currentWinSize;
    }

    /**
     * Returns the next smaller window; 0 after 30 seconds falls below WIN_SIZE_MIN and so ends
     * zoom-in, and an unknown count is returned unchanged.
     */
    private int getPrevWinSize(int currentWinSize) {

      switch (currentWinSize) {
        case WIN_SIZE_30_SECONDS:
          return 0;
        case WIN_SIZE_1_MINUTE:
          return WIN_SIZE_30_SECONDS;
        case WIN_SIZE_2_MINUTE:
          return WIN_SIZE_1_MINUTE;
        case WIN_SIZE_5_MINUTE:
          return WIN_SIZE_2_MINUTE;
        case WIN_SIZE_10_MINUTE:
          return WIN_SIZE_5_MINUTE;
        case WIN_SIZE_30_MINUTE:
          return WIN_SIZE_10_MINUTE;
        case WIN_SIZE_1_HOUR:
          return WIN_SIZE_30_MINUTE;
        case WIN_SIZE_2_HOUR:
          return WIN_SIZE_1_HOUR;
        case WIN_SIZE_4_HOUR:
          return WIN_SIZE_2_HOUR;
        case WIN_SIZE_8_HOUR:
          return WIN_SIZE_4_HOUR;
        case WIN_SIZE_24_HOUR:
          return WIN_SIZE_8_HOUR;
      }
      return currentWinSize;
    }

    public boolean isModal() {
      return false;
    }

    /**
     * Method which is invoke by ActionListener pause
     *  @param e ActionEvent
     */
    void pause_actionPerformed(ActionEvent e) {

      // Selected means one scroll-back point and cleared means none; the value is passed straight
      // to the chart.
      if (pause.isSelected()) {
        chart.setScrollBackPoints(1);

      }
      else {
        chart.setScrollBackPoints(0);
      }
    }

    /**
     * Holds the frame it was built for, so closing hides that exact frame.
     */
    private final static class BWMonitoringWindowAdapter extends WindowAdapter {
      private BWMonitorDialogContent bWMonitorDialogContent;

      private BWMonitoringWindowAdapter(
          BWMonitorDialogContent bWMonitorDialogContent) {
        this.bWMonitorDialogContent = bWMonitorDialogContent;
      }

      public void windowClosing(WindowEvent e) {
        bWMonitorDialogContent.setVisible(false);
      }
    }

  class BWMonitorDialogContent_pause_actionAdapter
      implements ActionListener {
    BWMonitorDialogContent adaptee;

    BWMonitorDialogContent_pause_actionAdapter(BWMonitorDialogContent adaptee) {
      this.adaptee = adaptee;
    }

    /**
     * Method which is invoke by ActionListener for actionPerformed
     *
     *  @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
      // Forwards to the frame, whose method reads the pause box's current state rather than the
      // event.
      adaptee.pause_actionPerformed(e);
    }
  }
  }
