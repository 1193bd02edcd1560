/*
 * Shows the Ethernet ports of a network element in a sortable, single-selection table inside a
 * control dialog, with a check box that refreshes it every 15 seconds and an action that saves the
 * table as an HTML file. setModelObject links the content to its model. getFromModel then copies
 * the model's entity table data into the table. A Swing timer created in setModelObject calls
 * model.performRefresh for as long as the check box is selected, and dispose stops it. The static
 * comparators decide the sort order of each column, and the column renderers turn enum and number
 * cell values into localized text.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.metalight.logic.MLPRate;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ETHListDetailsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This content class shows the table for the Ethernet port List Details
 * 
 */
public class ETHListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView {

    // Private attributes ///////////////////////////////////////////////////
    private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {
        // Sorts by operational status text, ignoring case. A port with no status comes before all
        // others. When both statuses are the same, the current rate breaks the tie.
        public int compare(Object o1, Object o2) {
            MLPStatus s1 = MLPStatus.getOperationalStatus( (MLP) o1);
            MLPStatus s2 = MLPStatus.getOperationalStatus( (MLP) o2);
            if (s1 == null && s2 == null) {
                return 0;
            }
            else
            if (s1 == null) {
                return -1;
            }
            else
            if (s2 == null) {
                return 1;
            }
            // Same status object, so the current rate decides. For example, rates 2048 and 1024
            // give 2048 - 1024 = 1024, which is positive, so the first port sorts after the
            // second.
            if (s1 == s2) { // sort by rate
                Integer cr1 = ( (MLP) o1).getCurrentRate();
                Integer cr2 = ( (MLP) o2).getCurrentRate();
                if (cr1 == null && cr2 == null) {
                    return 0;
                }
                else
                if (cr1 == null) {
                    return -1;
                }
                else
                if (cr2 == null) {
                    return 1;
                }
                return cr1.intValue() - cr2.intValue();
            }
            // The statuses differ, so they are ordered by their string forms rather than by
            // declaration order.
            return s1.toString().compareToIgnoreCase(s2.toString());
        }

        // This comparator reports itself unequal to every object, itself included, so two
        // comparator instances are never treated as interchangeable.
        public boolean equals(Object obj) {
            return false;
        }

    };
    // INFO status comparator
    private static final Comparator<Object> INFO_STATUS_COMPARATOR = new Comparator<Object>() {
        // Same null-first rule as the operational comparator, applied to the information status,
        // with no rate tie-break. Equal statuses give 0.
        public int compare(Object o1, Object o2) {
            MLPStatus s1 = MLPStatus.getInformationStatus( (MLP) o1);
            MLPStatus s2 = MLPStatus.getInformationStatus( (MLP) o2);
            if (s1 == null && s2 == null) {
                return 0;
            }
            else
            if (s1 == null) {
                return -1;
            }
            else
            if (s2 == null) {
                return 1;
            }
            return s1.toString().compareToIgnoreCase(s2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }

    };
    // QUALIFICATION status comparator
    private static final Comparator<Object> QUAL_COMPARATOR = new Comparator<Object>() {
        // Orders by qualification status. Unlike the other status comparators, equal statuses are
        // tested before nulls, so two null statuses reach the equality branch and return 0.
        public int compare(Object o1, Object o2) {
            MLPStatus s1 = MLPStatus.getQualificationStatus( (MLP) o1);
            MLPStatus s2 = MLPStatus.getQualificationStatus( (MLP) o2);
            if (s1 == s2) { // sort by rate
                // A qualified rate is compared only for the three qualified states. Any other
                // shared status, null included, counts as a tie.
                if (s1 == MLPStatus.QUAL || s1 == MLPStatus.QRATEREDUCED || s1 == MLPStatus.QADJUSTING) {
                    Integer r1 = MLPRate.getQualifiedRate( (MLP) o1);
                    Integer r2 = MLPRate.getQualifiedRate( (MLP) o2);
                    if (r1 == null && r2 == null) {
                        return 0;
                    }
                    else
                    if (r1 == null) {
                        return -1;
                    }
                    else
                    if (r2 == null) {
                        return 1;
                    }
                    return r1.intValue() - r2.intValue();
                }
                else {
                    return 0;
                }
            }
            // Only one of the two can be null here, because equal values, both null included,
            // already returned above.
            if (s1 == null) {
                return -1;
            }
            else
            if (s2 == null) {
                return 1;
            }
            return s1.toString().compareToIgnoreCase(s2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }

    };
    // ADJUSTED RATE comparator
    private static final Comparator<Object> ADJRATE_CMPARATOR = new Comparator<Object>() {
        // Compares the adjusted rate from MLPRate. A missing rate sorts first, and two missing
        // rates are equal.
        public int compare(Object o1, Object o2) {
            Integer r1 = MLPRate.getAdjustedRate( (MLP) o1);
            Integer r2 = MLPRate.getAdjustedRate( (MLP) o2);
            if (r1 == null && r2 == null) {
                return 0;
            }
            else
            if (r1 == null) {
                return -1;
            }
            else
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    // SNR comparator
    private static final Comparator<Object> SNR_COMPARATOR = new Comparator<Object>() {
        // Compares the local SNR margin by its numeric value. A null margin sorts ahead of any
        // number.
        public int compare(Object o1, Object o2) {
            Integer r1 = ( (MLP) o1).getSNRMargin();
            Integer r2 = ( (MLP) o2).getSNRMargin();
            if (r1 == null && r2 == null) {
                return 0;
            }
            else
            if (r1 == null) {
                return -1;
            }
            else
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    // PEER SNR comparator
    private static final Comparator<Object> PEERSNR_COMPARATOR = new Comparator<Object>() {
        // Same rule as the SNR comparator, but it reads the remote side's margin.
        public int compare(Object o1, Object o2) {
            Integer r1 = ( (MLP) o1).getRemoteSNRMargin();
            Integer r2 = ( (MLP) o2).getRemoteSNRMargin();
            if (r1 == null && r2 == null) {
                return 0;
            }
            else
            if (r1 == null) {
                return -1;
            }
            else
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    // modulation comparator
    private static final Comparator<Object> MOD_COMPARATOR = new Comparator<Object>() {
        // Modulation values are ordered by their text, ignoring case, not by enum order. A null
        // modulation comes first.
        public int compare(Object o1, Object o2) {
            Modulation r1 = ( (MLP) o1).getMod();
            Modulation r2 = ( (MLP) o2).getMod();
            if (r1 == null && r2 == null) {
                return 0;
            }
            else
            if (r1 == null) {
                return -1;
            }
            else
            if (r2 == null) {
                return 1;
            }
            return r1.toString().compareToIgnoreCase(r2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    // LAG comparator
    private static final Comparator<Object> LAG_COMPARATOR = new Comparator<Object>() {
        // Unlike the other comparators here, a port that has a LAG sorts before a port without
        // one, so LAG members gather at the top in ascending order.
        public int compare(Object o1, Object o2) {
            if ( ( (EthernetPort) o1).getLAG() == null && ( (EthernetPort) o2).getLAG() == null) {
                return 0;
            }
            else
            if ( ( (EthernetPort) o1).getLAG() != null && ( (EthernetPort) o2).getLAG() == null) {
                return -1;
            }
            else
            if ( ( (EthernetPort) o1).getLAG() == null && ( (EthernetPort) o2).getLAG() != null) {
                return 1;
            }
            // Both LAG values are non-null here, so their own compareTo decides the order.
            return ( (EthernetPort) o1).getLAG().compareTo( ( (EthernetPort) o2).getLAG());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    // Measured attenuation comparator
    private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            Integer r1 = ( (MLP) o1).getAttenuation();
            Integer r2 = ( (MLP) o2).getAttenuation();
            if (r1 == null && r2 == null) {
                return 0;
            }
            else
            if (r1 == null) {
                return -1;
            }
            else
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the Ethernet ports of the table by what value(port) gives: numbers by size,
     * other values by their text, ignoring case. A null value sorts first.
     */
    private static abstract class PortComparator implements Comparator<Object> {
        /**
         * Each subclass returns the single value of a port that its column sorts on. That value
         * may be null.
         */
        abstract Object value(EthernetPort port);

        /**
         * The shared null-first ordering used by every port column comparator. Subclasses only
         * supply value().
         */
        public int compare(Object o1, Object o2) {
            Object v1 = value( (EthernetPort) o1);
            Object v2 = value( (EthernetPort) o2);
            if (v1 == null && v2 == null) {
                return 0;
            }
            else
            if (v1 == null) {
                return -1;
            }
            else
            if (v2 == null) {
                return 1;
            }
            // Integer values are compared by difference, so sizes 64 and 128 give -64 and 64 sorts
            // first. Every other type falls through to a case-insensitive text comparison.
            if (v1 instanceof Integer) {
                return ( (Integer) v1).intValue() - ( (Integer) v2).intValue();
            }
            return v1.toString().compareToIgnoreCase(v2.toString());
        }
    }
    /**
     * The status is computed from the port's AID and its network element, the same value the
     * status column renderer receives as an EthernetPortStatus.
     */
    private static final Comparator<Object> PORT_STATUS_COMPARATOR = new PortComparator() {
        Object value(EthernetPort port) {
            return EthernetPortStatus.getEthernetPortStatus( (CEthAid) port.getAid(), port.getMetaLightNE());
        }
    };
    private static final Comparator<Object> IN_LIMIT_TYPE_COMPARATOR = new PortComparator() {
        Object value(EthernetPort port) {
            return port.getInLimitType();
        }
    };
    /**
     * The ingress limit size is an Integer, so it takes the numeric branch of PortComparator. A
     * size of 0 therefore sorts before any real limit.
     */
    private static final Comparator<Object> IN_LIMIT_SIZE_COMPARATOR = new PortComparator() {
        Object value(EthernetPort port) {
            return port.getInLimitSize();
        }
    };
    private static final Comparator<Object> FLOW_CONTROL_COMPARATOR = new PortComparator() {
        Object value(EthernetPort port) {
            return port.getFlowControl();
        }
    };
    /**
     * Reads the loopback status through the port's OAM EFM object. The value may be null, and it
     * then sorts first.
     */
    private static final Comparator<Object> LOOPBACK_COMPARATOR = new PortComparator() {
        Object value(EthernetPort port) {
            return port.getOamEfm().getLoopbackStatus();
        }
    };

    /**
     * Prefix for the column keys, so for example AID_COLUMN becomes "ETHListDetailsTable.Aid". The
     * renderers below look columns up by these keys.
     */
    private static final String TABLE_NAME = "ETHListDetailsTable";
    private static final String HTML_TYPE = ".html";

    // columns descriptions
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String LAG_COLUMN = TABLE_NAME + ".LAG";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String INGRESS_FRAMES_COLUMN = TABLE_NAME + ".IngressFrames";
    private static final String INGRESS_RATE_COLUMN = TABLE_NAME + ".IngressRate";
    private static final String FLOW_CONTROL_COLUMN = TABLE_NAME + ".FlowControl";
    private static final String LOOPBACK_COLUMN = TABLE_NAME + ".LoopbackStatus";

    /**
     * Each descriptor joins a column key, a number and the comparator the table uses to sort that
     * column. The order of the array is the order the columns take in the table.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
                                                                  new EntityTable.ColumnDescriptor(AID_COLUMN, 31, EntityTable.AID_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(LAG_COLUMN, 31, LAG_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(STATUS_COLUMN, 45, PORT_STATUS_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 80, EntityTable.ALM_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(INGRESS_FRAMES_COLUMN, 150, IN_LIMIT_TYPE_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(INGRESS_RATE_COLUMN, 140, IN_LIMIT_SIZE_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(FLOW_CONTROL_COLUMN, 75, FLOW_CONTROL_COMPARATOR),
                                                                  new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 85, LOOPBACK_COMPARATOR)
    };

    // Constructor //////////////////////////////////////////////////////////
    /**
     * Create a new dialog content (using the model object to provide the
     * content)
     * 
     * @param newControlDialog
     *            The owning control dialog
     */
    public ETHListDetailsDialogContent(ControlDialog newControlDialog) {
        // The parent constructor runs first, before the field initializers, so the table exists
        // only from the next line on.
        super(newControlDialog);
        // Single row selection matters because getPerformanceMonitoring reads only the first
        // selected entity.
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Layout errors are printed and not rethrown, so the dialog is still built even if jbInit
        // fails.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set status renderer
        table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                // Null cells are shown as empty text. Any other status is shown as its localized
                // string.
                EthernetPortStatus status = (EthernetPortStatus) value;
                if (status != null) {
                    setText(GlobalResources.getLocalString(status));
                }
                else {
                    setText("");
                }
            }
        });

        // set alarms renderer
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);

        // set limiting type renderer
         table.setColumnRenderer(INGRESS_FRAMES_COLUMN, new DefaultTableCellRenderer() {
             @Override
             public void setValue(Object value) {
                 // Each renderer here casts the cell value to the type that its column comparator
                 // reads from the port, so the two must stay in step.
                 EthInLimitType inLimitType = (EthInLimitType)value;
                 if (inLimitType != null) {
                   setText(GlobalResources.getLocalString(inLimitType));
                 }
                 else {
                   setText("");
                 }
             }
         });
         // set ingress rate (kbps/NA) renderer
         table.setColumnRenderer(INGRESS_RATE_COLUMN, new DefaultTableCellRenderer() {
             @Override
             public void setValue(Object value) {
                 Integer inLimitSize= (Integer)value;
                 if (inLimitSize != null) {
                     // A limit of 0 is shown as the localized "unlimited" text. Any other value,
                     // for example 512, is passed as the single argument to the localized kbps
                     // pattern.
                     if (inLimitSize.intValue() == 0) {
                       setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                     } else {
                       setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),inLimitSize));
                     }
                 }
                 else {
                   setText("");
                 }
             }
         });

         // set flow control renderer (ON/OFF)
         table.setColumnRenderer(FLOW_CONTROL_COLUMN, new DefaultTableCellRenderer() {
              @Override
             public void setValue(Object value) {
                 // Only BoolYN.YES is shown as On. Every other non-null value is shown as Off.
                 BoolYN flowControl = (BoolYN)value;
                 if (flowControl != null) {
                     setText(( flowControl == BoolYN.YES) ? GlobalResources.getLocalString("SystemConfigDialogContent.On"):GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                 }
                 else {
                     setText("");
                 }
             }
         });

         // set loopback renderer
         table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() {
             @Override
             public void setValue(Object value) {
                 // Shows the localized name of the loopback status, or empty text when the port
                 // has none.
                 LpbkStatus loopbackStatus = (LpbkStatus) value;
                 if (loopbackStatus != null) {
                     setText(GlobalResources.getLocalString(loopbackStatus));
                 }
                 else {
                     setText("");
                 }
             }
         });

        //  register listener
     table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        // The check runs later on the event thread, after the selection change is complete. It
        // stops early when no model or network element has been set yet.
        public void valueChanged(ListSelectionEvent e) {
          SwingUtilities.invokeLater(new Runnable(){
             public void run()
             {
                // disable the save action for remote access
              if ((model == null) || (model.getMetaLightNE() == null))
                          return;

              // For a network element reached by remote access, the Save action, entry 0 of
              // getActions, is disabled.
              if (( model.getMetaLightNE()).isRemoteAccess()) {
                  (ETHListDetailsDialogContent.this.getActions()[0]).setEnabled(false);
                  return;
              }
              // no additional actions are required for this dialog's content
              return;
            }
          });
        }
     });
    }

    // Private methods //////////////////////////////////////////////////////////
    /**
     * Create all of the UI components
     * 
     * @exception Exception
     *                if an error occurs
     */
    private void jbInit() throws Exception {
        // The table's scroll pane goes in row 0 and the refresh check box in row 2. The pane
        // stretches only horizontally.
        this.setLayout(gridBagLayout1);
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
        jScrollPane1.setViewportView(table);
        // Sets the preferred size of the scroll pane, in pixels, which sets the visible table
        // area.
        jScrollPane1.setPreferredSize(new Dimension(777, 278));
        table.setBackground(Color.white);
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }

    // public methods //////////////////////////////////////////////////////////
    public void getFromModel() {
        // Replaces the whole table content with the model's current entity data. The timer's
        // refresh relies on this to keep the rows current.
        ETHListDetailsDialogModel listModel = (ETHListDetailsDialogModel) model;
        table.setEntityTableData(listModel.getEntityTableData());
    }

    public Class<? extends DialogModel> getModelClass() {
        return ETHListDetailsDialogModel.class;
    }

    public boolean performEdit() {
        // Passes the edit straight to the model and returns the model's result.
        return ( (ETHListDetailsDialogModel) model).performEdit();
    }

    public void performRefresh() {
        // Call the model to perform the refresh operation
        model.performRefresh();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

  /**
   * Order matters here. The listener must be registered and the timer created before the check box
   * is selected, because selecting it fires the item event that starts the timer.
   */
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    addRefresh15Listener();
    createTimer();
    refreshEvery15CheckBox.setSelected(true); // this starts the timer
  }


    /*
     * Create the 15 second timer
     */
    private void createTimer() {
        // A Swing timer, so the refresh runs on the event thread every REFRESH_INTERVAL
        // milliseconds.
        timer = new Timer(REFRESH_INTERVAL, new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                model.performRefresh();
            }
        });
    }

    /**
     * Listen to the Refresh-Every-15-Seconds check box
     */
    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Selecting the box starts periodic refresh and clearing it stops it. The timer
                // must already exist, which setModelObject ensures.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                }
                else {
                    timer.stop();
                }
            }
        });
    }

    public void dispose() {
        // The timer is null if setModelObject was never called, so the check avoids a
        // NullPointerException.
        if (timer != null) {
            timer.stop();
        }
        // Clears the table data so the table no longer holds the model's entities after the dialog
        // closes.
        table.setEntityTableData(null);
    }
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Uses the first selected row, so a row must be selected when this is called. An empty
        // selection would throw an index error.
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    // Private attributes
    // ///////////////////////////////////////////////////
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    /**
     * Update the table every 15 seconds
     */
    public static final int REFRESH_INTERVAL = 15000;
    /**
     * Created in createTimer and shared by the check box listener and dispose.
     */
    private Timer timer;
    VersionNetworkElement networkElement;

    /**
     * Return the MetaLightNE object related to this view.
     * 
     * @return metaLightNE
     */
    public MetaLightNE getMetaLightNE() {
        // Resolves the element through the CO side of the network element's pair model.
        return (MetaLightNE) networkElement.getPairModel().getCO();
    }

    /*
     * Set the table columns
     */
    public void setVersionSupport(MLSupport ver) {
        // Installs the fixed column set. The version argument does not change which columns
        // appear.
        table.setColumns(columns);
    }

    /**
     * Gives anonymous inner classes, such as the Save action, a reference to this content to use
     * as the parent of dialogs, since inside them this means the inner object.
     */
    final ETHListDetailsDialogContent dlg = this;

    public Action[] getActions() {
      // Create the array of actions
      int i = 0;
      // Three actions in a fixed order: Save at index 0, which the selection listener disables for
      // remote access, then Refresh and Cancel from the control dialog.
      Action[] actions = new Action[3];
      // Create Save action
      actions[i] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {
        public void actionPerformed(ActionEvent e) {
            File file = null;
            // The last saved report path is kept in Persistency, so the browser opens where the
            // previous report went.
            String lastFileName = Persistency.getProperty("ethportsreport.filename");

            File lastFile;
            // With no saved path the browser starts in the current working directory.
            if (lastFileName == null)
              lastFile = new File(".");
            else
              lastFile = new File(lastFileName);
            BrowseDialog browseDialog = new BrowseDialog(GlobalResources
                .getLocalString("InventoryListDialogContent.TitleSaveDialog"));
            browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));

            browseDialog.setCurrentDirectory(lastFile);

            // The dialog is modal and is owned by this content through dlg.
            int returnVal = browseDialog.showSaveDialog(dlg);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
              file = browseDialog.getSelectedFile();
              String endFile = file.getName();

              // Forces the .html extension, so a chosen name "ports" becomes "ports.html" in the
              // same directory. A name that already ends in .html is kept as is.
              if (!endFile.endsWith(HTML_TYPE)) {
                file = new File(file.getParentFile(),endFile + HTML_TYPE);
              }

              // The path is stored and saved before writing, so it is remembered even if the write
              // below fails.
              Persistency.setProperty("ethportsreport.filename", file
                  .toString());
              Persistency.save();
              // The writer is closed in the finally block whether or not the write succeeds. Any
              // exception, from opening the file or writing it, ends in one generic disk error
              // dialog.
              try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                try {
                  // Delegates the HTML output to the table's own writer and uses the dialog title
                  // as the caption.
                  table.writerTableToHtml(writer, getTitle());
                  writer.flush();
                } finally {
                  writer.close();
                }
              } catch (Exception ex) {
                MessageDialog.showErrorDialog(GlobalResources
                    .getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
              }
            }
         }
     };
     // The index advances after each slot, so Refresh lands in slot 1 and Cancel in slot 2.
     i++;
    // Refresh action
    actions[i] = controlDialog.REFRESH_ACTION;
    i++;
      // Cancel action
    actions[i] = controlDialog.CANCEL_ACTION;

    return actions;
  }

    public void writerTableToHtml(Writer writer, String title) throws IOException {
        // writes begining of file
        EntityTableData tableData = ( (ETHListDetailsDialogModel) model).getEntityTableData();
        // Builds a bordered HTML table whose caption is the given title, with the title written as
        // it is.
        writer.write("<html><body><TABLE BORDER='1'><caption >");
        writer.write(title);
        writer.write("</caption>");
        int i;
        int j;
        Object object;
        String value;
        writer.write("<TR> <TH>");
        // The header lists every column of the table's column model, then two extra headers for
        // circuit ID and excessive cross talk, so 8 columns give 10 header cells.
        int columnCount = table.getTableHeader().getColumnModel().getColumnCount();
        for (i = 0; i < columnCount; i++) { // writes header of table
            writer.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
            writer.write(" <TH>");
        }
        // These two header texts are fixed English strings, not localized like the column headers.
        writer.write("Circuit ID");
        writer.write(" <TH>");
        writer.write("Excessive Cross Talk MLPs");
        writer.write(" </TH> </TR>");
        int rowCount = tableData.getEntityCount();
        MLP mlp;
        for (i = 0; i < rowCount; i++) {
            mlp = (MLP) tableData.getEntityAt(i);
            writer.write(" <TR> <TD>");
            for (j = 0; j < columnCount; j++) {
                // Row i of the entity data is matched with row i of the table model, so both must
                // be in the same order.
                object = table.getModel().getValueAt(i, j);

                // Each cell goes through its column renderer and the rendered label's text is
                // taken, so the file shows the same localized text as the screen.
                // DefaultTableCellRenderer is a JLabel.
                value = ( (JLabel) table.getCellRenderer(i, j).getTableCellRendererComponent(table, object, false, false, i, j)).
                    getText();

                // Empty or blank text is replaced with a non-breaking space, so the cell keeps its
                // border in HTML.
                if (value == null || value.trim().length() == 0) {
                    value = "&nbsp";
                }
                writer.write(value);
                // Every column but the last just closes its cell. After the last column the two
                // extra values follow and the row is closed.
                if (columnCount - 1 != j) {
                    writer.write("</TD>   <TD>");
                }
                else {
                    // The circuit ID and cross-talk values come from the entity itself, not from
                    // the table model, and get the same blank-to-space rule.
                    writer.write("</TD>   <TD>");
                    value = mlp.getCircuitID();
                    if (value == null || value.trim().length() == 0) {
                        value = "&nbsp";
                    }
                    writer.write(value);
                    writer.write("</TD>   <TD>");
                    value = mlp.getExctmlps();
                    if (value == null || value.trim().length() == 0) {
                        value = "&nbsp";
                    }
                    writer.write(value);
                    writer.write("</TD> </TR>");
                }
            }
        }
        // Closes the table and the document. The writer is left open for the caller to flush and
        // close.
        writer.write("</TABLE></body></html>");
    }

}
