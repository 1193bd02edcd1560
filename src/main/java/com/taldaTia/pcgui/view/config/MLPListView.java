/*
 * Shows the MLPs of one network element in a sortable table, with a summary panel of counts and
 * two rows of action buttons whose enablement follows the selection, the model state and the
 * element's feature support. setModelObject picks one of three column sets from the element's
 * support items and hands the model's table data to the EntityTable. refreshFromModel then fills
 * the summary labels and works out button enablement and navigation targets from the MLPListModel.
 * A selection listener defers a recheck onto the Swing event queue that can disable the configure
 * button for some mixed selections. The performance and line monitoring getters all read the first
 * selected row, so they need a non-empty selection.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.PerformanceMonitoringThreshold;
import com.taldaTia.metalight.SRULineMonitoring;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredThresholdView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A view of an object which contains a list of MLPs: MetaLightNE.
 */
public class MLPListView extends ConfigView implements PerformanceMonitoredView,
        PerformanceMonitoredThresholdView {

    /**
     * Prefix for every column key below; each key has the form "MLPListTable.<name>" and is the
     * same string passed to ColumnDescriptor, setColumnRenderer and setDefaultSortingColumn, so a
     * renderer only attaches when the keys match exactly.
     */
    private static final String TABLE_NAME = "MLPListTable";

    private static final String AID_COLUMN = TABLE_NAME + ".Aid";

    private static final String ENABLED_COLUMN = TABLE_NAME + ".Enabled";

    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";

    private static final String QUAL_COLUMN = TABLE_NAME + ".Qual";

    private static final String MAXRATE_COLUMN = TABLE_NAME + ".MaxRate";

    private static final String CIRCUITID_COLUMN = TABLE_NAME + ".CircuitID";

    private static final String HSL_COLUMN = TABLE_NAME + ".HSL";

    private static final String PEERCPEMLP_COLUMN = TABLE_NAME + ".PeerCPEMLP";

    private static final String PEERMLP_COLUMN = TABLE_NAME + ".PeerMLP";

    private static final String LOWSNRM_COLUMN = TABLE_NAME + ".LowSNRThreshold";

    private static final String HIATTN_COLUMN = TABLE_NAME + ".HighAttenuationThreshold";

    /**
     * Casts both rows to MLP. Two null circuit IDs tie, a null ID sorts before any non-null one,
     * and otherwise IDs compare case-insensitively, so "ab1" and "AB1" tie.
     */
    private static final Comparator<Object> CIRCUITID_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getCircuitID() == null && ((MLP) o2).getCircuitID() == null)
                return 0;
            if (((MLP) o1).getCircuitID() != null && ((MLP) o2).getCircuitID() == null)
                return 1;
            if (((MLP) o1).getCircuitID() == null && ((MLP) o2).getCircuitID() != null)
                return -1;
            return ((MLP) o1).getCircuitID().compareToIgnoreCase(((MLP) o2).getCircuitID());
        }

        // Reports inequality with every object, including this comparator itself.
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Null rates sort first. Otherwise the result is the difference of the getRate() ints: rates
     * 2048 and 1024 give 1024, so the first row sorts after the second.
     */
    private static final Comparator<Object> MAXRATE_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getMaxRate() == null && ((MLP) o2).getMaxRate() == null) {
                return 0;
            }
            if (((MLP) o1).getMaxRate() != null && ((MLP) o2).getMaxRate() == null) {
                return 1;
            }
            if (((MLP) o1).getMaxRate() == null && ((MLP) o2).getMaxRate() != null) {
                return -1;
            }
            return (((MLP) o1).getMaxRate().getRate() - ((MLP) o2).getMaxRate().getRate());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Reverses the null rule of the comparators above: an MLP with an HSL sorts before one
     * without. When both have an HSL, the order comes from the HSL object's own compareTo.
     */
    public static final Comparator<Object> HSL_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() == null)
                return 0;
            if (((MLP) o1).getHSL() != null && ((MLP) o2).getHSL() == null)
                return -1;
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() != null)
                return 1;
            return ((MLP) o1).getHSL().compareTo(((MLP) o2).getHSL());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Null peer CPE values sort first; otherwise the strings compare case-insensitively.
     */
    private static final Comparator<Object> PEERCPEMLP_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getPeerCPEMLP() == null && ((MLP) o2).getPeerCPEMLP() == null)
                return 0;
            if (((MLP) o1).getPeerCPEMLP() != null && ((MLP) o2).getPeerCPEMLP() == null)
                return 1;
            if (((MLP) o1).getPeerCPEMLP() == null && ((MLP) o2).getPeerCPEMLP() != null)
                return -1;
            return ((MLP) o1).getPeerCPEMLP().compareToIgnoreCase(((MLP) o2).getPeerCPEMLP());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Like HSL_COMPARATOR, a row with a peer value sorts before a row without one; non-null values
     * use their natural compareTo.
     */
    private static final Comparator<Object> PEERMLP_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getPeerMLP() == null && ((MLP) o2).getPeerMLP() == null)
                return 0;
            if (((MLP) o1).getPeerMLP() != null && ((MLP) o2).getPeerMLP() == null)
                return -1;
            if (((MLP) o1).getPeerMLP() == null && ((MLP) o2).getPeerMLP() != null)
                return 1;
            return ((MLP) o1).getPeerMLP().compareTo(((MLP) o2).getPeerMLP());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Orders MLPs by the site of the HSL they use. Each HSL object is looked up on the MLP's own
     * network element, using the first entry of its HSL reference's index array.
     */
    public static final Comparator<Object> SITE_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            MLP mlp1 = (MLP) o1;
            MLP mlp2 = (MLP) o2;

            COHSL hsl1 = null, hsl2 = null;
            // A NullPointerException during the lookup, for example when the MLP has no HSL, is
            // swallowed and leaves hsl1 null. The tiers below then decide the order.
            try {
                hsl1 = (COHSL) mlp1.getMetaLightNE().getHSL(mlp1.getHSL().getIndexes()[0]);
            } catch (NullPointerException e) {
            }
            try {
                hsl2 = (COHSL) mlp2.getMetaLightNE().getHSL(mlp2.getHSL().getIndexes()[0]);
            } catch (NullPointerException e) {
            }

            // First tier: an MLP with an HSL reference sorts before one without. Any tie that
            // returns 0 here, or in a later tier, ends the comparison without checking further
            // tiers.
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() == null)
                return 0;
            if (((MLP) o1).getHSL() != null && ((MLP) o2).getHSL() == null)
                return -1;
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() != null)
                return 1;

            // Second tier: an HSL that resolved on the element sorts before one that did not.
            if (hsl1 == null && hsl2 == null)
                return 0;
            if (hsl1 != null && hsl2 == null)
                return -1;
            if (hsl1 == null && hsl2 != null)
                return 1;

            // Third tier: a set site sorts before an unset one. When both are set, their toString
            // forms compare case-sensitively.
            if (hsl1.getSite() == null && hsl2.getSite() == null)
                return 0;
            if (hsl1.getSite() != null && hsl2.getSite() == null)
                return -1;
            if (hsl1.getSite() == null && hsl2.getSite() != null)
                return 1;

            return hsl1.getSite().toString().compareTo(hsl2.getSite().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Null high-attenuation thresholds sort first. Otherwise the ints are subtracted, e.g. 10 and
     * 4 give 6, so 10 sorts after 4.
     */
    private static final Comparator<Object> HIATTN_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            Integer r1 = ((MLP) o1).getHighAttenuationThreshold();
            Integer r2 = ((MLP) o2).getHighAttenuationThreshold();
            if (r1 == null && r2 == null)
                return 0;
            if (r1 == null)
                return -1;
            if (r2 == null)
                return 1;
            return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * Same ordering as HIATTN_COMPARATOR, applied to the low SNR threshold.
     */
    private static final Comparator<Object> LOSNRM_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            Integer r1 = ((MLP) o1).getLowSNRThreshold();
            Integer r2 = ((MLP) o2).getLowSNRThreshold();
            if (r1 == null && r2 == null)
                return 0;
            if (r1 == null)
                return -1;
            if (r2 == null)
                return 1;
            return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        };
    };

    /**
     * The default columns.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 64, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 95),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 93, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN, 44, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 174, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 151, CIRCUITID_COPARATOR), };

    /**
     * The columns used when max rate is supported.
     */
    private static final EntityTable.ColumnDescriptor[] columnsMaxRate = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 52, EntityTable.ENABLED_COPARATOR),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN, 63, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 112, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 80, CIRCUITID_COPARATOR),
            new EntityTable.ColumnDescriptor(MAXRATE_COLUMN, 75, MAXRATE_COPARATOR),
            new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 70, LOSNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 70, HIATTN_COMPARATOR) };

    /**
     * The columns used when TCA is supported.
     */
    private static final EntityTable.ColumnDescriptor[] columnsHiAttenuation = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 52, EntityTable.ENABLED_COPARATOR),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN, 63, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 112, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 68, CIRCUITID_COPARATOR),
            new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 81, LOSNRM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 80, HIATTN_COMPARATOR) };

    /**
     * Top-level layout of the view. jbInit places the table, the two button panels, the two link
     * buttons and the summary group in it.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Scroll pane built by EntityTable's factory. jbInit later sets the table as its viewport
     * view.
     */
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    GroupPanel groupPanel1 = new GroupPanel();

    /**
     * Label for the synchronized count. The value it pairs with is v_sync, not a field named after
     * "active".
     */
    FieldLabel l_active = new FieldLabel();

    /**
     * Shows model.getSynchronizedCount(), or the localized zero text when that count is null.
     */
    ValueLabel v_sync = new ValueLabel();

    /**
     * Label and value for the qualified-lines count. The label is greyed when the CO is not
     * accessible.
     */
    FieldLabel l_qual = new FieldLabel();

    ValueLabel v_qual = new ValueLabel();

    /**
     * Label and value for the enabled-MLP count. The value may also include the fake-entered
     * count.
     */
    FieldLabel l_enabled = new FieldLabel();

    ValueLabel v_enabled = new ValueLabel();

    /**
     * The MLP table. Several buttons receive it through setEntityTable, and the selection listener
     * and monitoring getters read its selected entities.
     */
    EntityTable table = new EntityTable();

    /**
     * Holds the general action buttons. setVersionSupport clears it and rebuilds its contents.
     */
    JPanel jPanelButtons = new JPanel();

    /**
     * Holds the performance-monitoring buttons. It is also cleared and rebuilt by
     * setVersionSupport.
     */
    JPanel jPanelPMButtons = new JPanel();

    /**
     * Opens the MLP configuration dialog wrapped in MultipleEntitiesDialogContent. Besides refresh
     * logic, the deferred selection check can disable it.
     */
    DynamicButton b_edconf = new DynamicButton();

    DynamicButton b_details = new DynamicButton();

    /**
     * Opens the MLP list PM dialog. It is added to jPanelPMButtons in jbInit, but
     * setVersionSupport does not add it back after clearing that panel.
     */
    DynamicButton b_pm = new DynamicButton();

    DynamicButton b_pmconf = new DynamicButton();

    DynamicButton b_pminit = new DynamicButton();

    /**
     * Emits the same PM init dialog command as b_pminit, with an extra INITALL argument. It is
     * enabled only when the table has rows and the model is editable.
     */
    DynamicButton b_pminitall = new DynamicButton();

    DynamicButton b_pmview = new DynamicButton();

    /**
     * Opens the PM threshold dialog through MultipleEntitiesDialogContent. It is shown only when
     * threshold support is reported at level 3.
     */
    DynamicButton bPmThreshold = new DynamicButton();

    DynamicButton b_lineView = new DynamicButton();

    /**
     * Navigates to the peer element's MLP list. It shares grid cell (0,1) with b_viewhsl, and the
     * two are offset by left insets of 7 and 65.
     */
    LinkButton b_viewpeer = new LinkButton();

    /**
     * Navigates to the CO side's HSL model. Its text is a fixed literal that refreshFromModel sets
     * on every refresh.
     */
    LinkButton b_viewhsl = new LinkButton();

    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();

    /**
     * Label and value for the low-rate lines count. Like the qualified count, it depends on CO
     * accessibility.
     */
    FieldLabel l_lowRate = new FieldLabel();

    ValueLabel v_lowrate = new ValueLabel();

    /**
     * Summary row inside groupPanel1. Its GridLayout uses the default single row, so its two child
     * panels sit side by side in the order they were added.
     */
    JPanel p_details = new JPanel();

    JPanel p_details_right = new JPanel();

    JPanel p_details_left = new JPanel();

    /**
     * The default GridLayout constructor gives one row and as many columns as there are children.
     */
    GridLayout gridLayout2 = new GridLayout();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Flow layouts for the two button panels. jbInit sets their vertical gaps to zero.
     */
    FlowLayout flowLayout1 = new FlowLayout();

    FlowLayout flowLayout2 = new FlowLayout();

    /**
     * Default ctor.
     */
    public MLPListView() {
        // Registers this view under the MLP list view type with the ConfigView base.
        super(ConfigViewTypeSpecifier.MLPLIST);
        // The tree label and window title formats come from localized patterns. Their arguments
        // are supplied outside this class.
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TitleFormat"));

        // Rows sort by AID until the user picks another column.
        table.setDefaultSortingColumn(AID_COLUMN);
        // Alarm cells use the shared alarm status renderer. Both threshold columns use
        // ThresholdRenderer, which shows a zero threshold as "no threshold".
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(LOWSNRM_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(HIATTN_COLUMN, new ThresholdRenderer());

        // An exception from jbInit is only printed, and construction continues, so the view may be
        // left partly laid out.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flags below are read by LinkButton and DynamicButton. Configure and details use
        // enable criterion 1, while the per-row PM buttons and line view use criterion 0; the
        // meaning of those values lies in DynamicButton.
        b_viewpeer.setEnabledOnReadOnly(true);
        b_viewhsl.setEnabledOnReadOnly(true);
        b_edconf.setEnableCriterion(1);
        b_edconf.setEnabledWhenEntityDisabled(true);
        b_edconf.setEntityTable(table);
        b_alarms.setEntityTable(table);
        b_details.setEnableCriterion(1);
        b_details.setEnabledOnReadOnly(true);
        b_pminitall.setEnabledOnReadOnly(false);
        b_pm.setEnabledOnReadOnly(true);
        b_pmconf.setEnabledOnReadOnly(true);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        bPmThreshold.setEntityTable(table);
        bPmThreshold.setEnabledOnReadOnly(true);
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);
        b_lineView.setEnabledOnReadOnly(true);
        b_lineView.setEnableCriterion(0);
        b_lineView.setEntityTable(table);

        // A null max rate shows as empty. Otherwise the value is used as a resource key, and its
        // localized text is placed into the MLPListView.RateFormat pattern.
        table.setColumnRenderer(MAXRATE_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText((value == null) ? "" : MessageFormat.format(
                        GlobalResources.getLocalString("MLPListView.RateFormat"),
                        GlobalResources.getLocalString(value)));
            }
        });
        // Ignores events while the selection is still adjusting, empty selections, a model without
        // a network element, and elements without MLP_CONFIG_DISALBLE_SUPPORT. Only after all four
        // checks does it schedule the deferred check.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting())
                    return;
                if (table.getSelectedEntities().length == 0)
                    return;
                if (model.getMetaLightNE() == null)
                    return;
                if (!model.getMetaLightNE().isSupported(SupportItem.MLP_CONFIG_DISALBLE_SUPPORT))
                    return;
                // Runs after the current event is handled, so it reads the selection again and
                // returns early if it has since become empty.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // hasHSL becomes true if any HSL numbered 1 through getHSLCount()
                        // qualifies. With MLP_ADD_DEL_WHEN_HSL_CALIB support, being present and
                        // enabled is enough.
                        boolean hasHSL = false;

                        if (table.getSelectedEntities().length == 0)
                            return;

                        if (model != null && model.getMetaLightNE() != null) {
                            for (int i = 1; i <= model.getMetaLightNE().getHSLCount(); i++) {
                                if (model.getMetaLightNE().isSupported(
                                        SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB)) {
                                    if (model.getMetaLightNE().getHSL(i) != null
                                            && model.getMetaLightNE().getHSL(i).isEnabled()) {
                                        hasHSL = true;
                                        break;
                                    }
                                } else {
                                    // Because && binds tighter than ||, this condition reads as
                                    // present && enabled && ((isCo && isDiagnostic) || isCpe).
                                    if ((model.getMetaLightNE().getHSL(i) != null
                                            && model.getMetaLightNE().getHSL(i).isEnabled() && ((((COHSL) model
                                            .getMetaLightNE().getHSL(i)).isCo()
                                            && model.getMetaLightNE().getHSL(i).isDiagnostic() || ((COHSL) model
                                            .getMetaLightNE().getHSL(i)).isCpe())))) {
                                        hasHSL = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // No MetaLightNE in the model.
                            return;
                        }

                        // Remembers the last selected MLP whose HSL is neither diagnostic nor CPE,
                        // so the next such MLP can be checked against the same HSL.
                        MLP PrevMlp = null;

                        // For a multi-row selection, sorts each selected MLP into one of three
                        // groups: no HSL, HSL that is diagnostic or CPE, or any other HSL (counted
                        // as calibration).
                        if (table.getSelectedEntities().length > 1) {
                            boolean doNotHasHslAssign = false;
                            boolean hasHslAssign = false;
                            boolean hslDiag = false;
                            boolean hslCalib = false, mixCalibHsl = false;

                            for (int i = 0; i < table.getSelectedEntities().length; i++) {
                                MLP mlp = (MLP) table.getSelectedEntities()[i];

                                if (mlp.getHSL() != null) {
                                    hasHslAssign = true;
                                    // The HSL is resolved from the model's element by the first
                                    // entry of the MLP's HSL index array. It counts as calibration
                                    // only when it is neither diagnostic nor CPE.
                                    if (!model.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0])
                                            .isDiagnostic()
                                            && !((COHSL) model.getMetaLightNE().getHSL(
                                                    mlp.getHSL().getIndexes()[0])).isCpe()) {
                                        hslCalib = true;
                                        // Compares HSL references by identity, so two calibration
                                        // MLPs holding different HSL objects set mixCalibHsl.
                                        if (PrevMlp != null && mlp.getHSL() != PrevMlp.getHSL())
                                            mixCalibHsl = true;
                                        PrevMlp = mlp;
                                    } else {
                                        hslDiag = true;
                                    }
                                } else {
                                    doNotHasHslAssign = true;
                                }
                            }
                            // Each of the three blocks that follow disables configure and stops.
                            // For example, row A on calibration HSL 1 plus row B with no HSL sets
                            // hasHslAssign, doNotHasHslAssign and hslCalib, so the second block
                            // applies. This listener only disables b_edconf and never enables it.
                            if (mixCalibHsl) {
                                b_edconf.setEnabled(false);
                                return;
                            }
                            if ((hasHslAssign && doNotHasHslAssign && hslCalib)) {
                                b_edconf.setEnabled(false);
                                return;
                            }
                            if (hslDiag && hslCalib) {
                                b_edconf.setEnabled(false);
                                return;
                            }
                        }
                        // When the first selected MLP is disabled and no HSL on the element
                        // qualified, configure is disabled.
                        MLP mlp = (MLP) table.getSelectedEntities()[0];
                        if (mlp.isDisabled()) {
                            if (!hasHSL) {
                                b_edconf.setEnabled(false);
                                return;
                            }
                        }
                        mlp = (MLP) table.getSelectedEntities()[0];
                        if (mlp != null) {
                            if (mlp.isEnabled() && mlp.getHSL() != null) {
                                COHSL hsl = (COHSL) mlp.getMetaLightNE().getHSL(
                                        mlp.getHSL().getIndexes()[0]);
                            }
                        }
                        // On remote access every PM button is disabled, matching the final step of
                        // refreshFromModel.
                        if (model.isRemoteAccess()) {

                            b_pm.setEnabled(false);
                            b_pminit.setEnabled(false);
                            b_pminitall.setEnabled(false);
                            b_pmview.setEnabled(false);
                            b_pmconf.setEnabled(false);
                            bPmThreshold.setEnabled(false);
                        }

                    }
                });

            }
        });

    }

    /**
     * Returns the first selected MLP. With no selection, indexing the empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public MLP getSingleSelectedMlp() {
        return (MLP) table.getSelectedEntities()[0];
    }

    /**
     * Lets the base class refresh first, then reloads the table, then updates the labels and
     * buttons from the model.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        table.refresh();

        // This local hides the inherited model field that the selection listener uses, but both
        // come from the same view.
        MLPListModel model = (MLPListModel) getModel();

        Integer i;
        i = model.getSynchronizedCount();
        // A null synchronized count is always shown as the localized zero text.
        v_sync.setText((i == null) ? GlobalResources.getLocalString("ZeroValue") : i);

        i = model.getLinesQualified();
        // The qualified and low-rate counts show the zero text for null only when the CO is
        // accessible; otherwise the null is passed straight to setText.
        v_qual.setText((i == null && model.isCOAccessible()) ? GlobalResources
                .getLocalString("ZeroValue") : i);

        i = model.getLinesLowRate();
        v_lowrate.setText((i == null && model.isCOAccessible()) ? GlobalResources
                .getLocalString("ZeroValue") : i);

        l_qual.setEnabled(model.isCOAccessible());
        l_lowRate.setEnabled(model.isCOAccessible());

        // With a non-zero fake-entered count, both counts fill the FakeMLUEnabledModemsFormat
        // pattern, e.g. 5 enabled and 2 fake give {0}=5 and {1}=2. Otherwise a plain count is
        // shown, or the zero text for 0.
        int fakeentered = model.getFakeEnteredCount();
        if (fakeentered != 0) {
            v_enabled.setText(MessageFormat.format(
                    GlobalResources.getLocalString("MLPListView.FakeMLUEnabledModemsFormat"),
                    new Integer(model.getEnabledCount()), new Integer(fakeentered)));
        } else {
            int num = model.getEnabledCount();
            if (num != 0) {
                v_enabled.setText(String.valueOf(num));
            } else {
                v_enabled.setText(GlobalResources.getLocalString("ZeroValue"));
            }
        }
        // Can only keep or clear the peer link's enabled state, never turn it on. Its target is
        // "peer" when this element is attached and "attached" otherwise.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        if (b_viewpeer.isEnabled()) {
            b_viewpeer
                    .setActionCommand("navigate:"
                            + ((model.getMetaLightNE().isAttached()) ? "peer" : "attached")
                            + ":com.taldaTia.pcgui.model.config.MLPListModel");
        }
        // Point the HSL link at whichever side is the CO, enabled only when the CO is accessible.

        String AttachOrPeer;
        boolean isCOAccessible;
        // Attached CO element: "attached", accessible. Attached non-CO element: "peer", accessible
        // only if its pair's CO status is LOGGED_IN. Unattached CO element: "peer", accessible.
        // Unattached non-CO element: "attached", with the same LOGGED_IN test.
        if (model.getMetaLightNE().isAttached()) {
            if (model.getMetaLightNE() instanceof COMetaLightNE) {
                AttachOrPeer = "attached";
                isCOAccessible = true;
            } else {
                AttachOrPeer = "peer";
                isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN);
            }
        } else {
            if (model.getMetaLightNE() instanceof COMetaLightNE) {
                AttachOrPeer = "peer";
                isCOAccessible = true;
            } else {
                AttachOrPeer = "attached";
                isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN);
            }
        }
        // As with the peer link, this can only keep or clear the HSL link's state. The navigation
        // target is set only while it stays enabled.
        b_viewhsl.setEnabled(b_viewhsl.isEnabled() && isCOAccessible);
        if (b_viewhsl.isEnabled()) {
            b_viewhsl.setActionCommand("navigate:" + AttachOrPeer
                    + ":com.taldaTia.pcgui.model.config.COHSLModel");
        }
        // Details and PM view need at least one enabled MLP in the model.
        b_details.setEnabled(model.getEnabledCount() > 0);
        b_pm.setEnabled(model.getEnabledCount() > 0);

        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_viewhsl.setText("View CO HSL");

        // Init-all needs at least one table row and an editable model.
        b_pminitall.setEnabled((table.getRowCount() != 0) && model.isEditable());

        // With nothing selected, selects the first row. This fires the selection listener above,
        // so configure enablement is rechecked for that row.
        if (table.getSelectedEntities().length == 0) {
            table.getSelectionModel().setSelectionInterval(0, 0);

        }
        // Runs last, so remote access overrides every earlier PM button decision in this method.
        if (model.isRemoteAccess()) {

            b_pm.setEnabled(false);
            b_pminit.setEnabled(false);
            b_pminitall.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconf.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }
    }

    /**
     * Clears both button panels and refills them. The four per-row PM buttons return only when MLP
     * PM support is 3, and the threshold button only when threshold support is 3. The line view
     * button now comes first in the general row, and b_pm is not added back.
     */
    public void setVersionSupport(MLSupport ver) {
        b_viewhsl.setSupport(1);
        b_viewpeer.setSupport(1);
        jPanelButtons.removeAll();

        jPanelPMButtons.removeAll();

        if (ver.getMlpPMSupport() == 3) {
            jPanelPMButtons.add(b_pminit, null);
            jPanelPMButtons.add(b_pminitall, null);
            jPanelPMButtons.add(b_pmview, null);
            jPanelPMButtons.add(b_pmconf, null);
        }
        if (ver.getConfigurePMThresholdSupport() == 3) {
            jPanelPMButtons.add(bPmThreshold, null);
        }
        jPanelButtons.add(b_lineView, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms, null);
        jPanelButtons.add(b_edconf, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.taldaTia.pcgui.view.ConfigView#setModelObject(com.taldaTia.pcgui.model.ConfigScreenModel)
     */
    public void setModelObject(ConfigScreenModel model) {
        // The base class stores the model first. MLP_MAX_RATE support wins over TCA: its column
        // set adds max rate plus both thresholds, TCA gives both thresholds without max rate, and
        // the default set has neither. This path assumes a non-null model always has a network
        // element.
        super.setModelObject(model);
        if (model != null) {
            if (model.getMetaLightNE().isSupported(SupportItem.MLP_MAX_RATE)) {
                table.setColumns(columnsMaxRate);
            } else if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
                table.setColumns(columnsHiAttenuation);
            } else {
                table.setColumns(columns);
            }
        }
        // A null model clears the table by passing null data.
        table.setEntityTableData((model == null) ? null : ((MLPListModel) model).getTableData());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.taldaTia.pcgui.view.PerformanceMonitoredView#getPerformanceMonitoring()
     */
    public PerformanceMonitoring getPerformanceMonitoring() {

        // Needs a non-empty selection. When several rows are selected, only the first row's
        // monitoring object is returned.
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }// end getPerformanceMonitoring

    /**
     * Line monitoring of the first selected MLP. An empty selection throws, as in
     * getSingleSelectedMlp.
     */
    public SRULineMonitoring getLineMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getLineMonitoring();

    }

    /**
     * Initialize GUI.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // The "---" placeholders stay until refreshFromModel writes the real counts.
        this.setLayout(gridBagLayout1);
        groupPanel1.setTitle(GlobalResources.getLocalString("MLPListView.ModemsSummaryPanelTitle"));
        l_enabled.setText(GlobalResources.getLocalString("MLPListView.Enabled"));
        v_sync.setText("---");
        l_qual.setText(GlobalResources.getLocalString("MLPListView.Qual"));
        v_qual.setText("---");
        l_active.setText(GlobalResources.getLocalString("MLPListView.Synchronized"));
        l_lowRate.setText(GlobalResources.getLocalString("MLPListView.LowRate"));
        v_enabled.setText("---");
        v_lowrate.setText("---");
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1
                .setBorder(BorderFactory
                        .createLineBorder(
                                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                                1));
        // Preferred size of the table's scroll area inside the GridBag layout.
        jScrollPane1.setPreferredSize(new Dimension(452, 278));
        b_edconf.setText(GlobalResources.getLocalString("MLPListView.Button.Config"));
        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_details.setText(GlobalResources.getLocalString("MLPListView.Button.Details"));
        b_pm.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPM"));
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));

        bPmThreshold.setReadOnlyPermissionText(GlobalResources
                .getLocalString("PMThreshold.View.button"));

        // Action commands have the form invokedialog:<class>[:<class or argument>]. Multi-entity
        // dialogs wrap their inner content class in MultipleEntitiesDialogContent.
        bPmThreshold
                .setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.PMViewThresholdDialogContent");
        b_details
                .setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.MLPListDetailsDialogContent");
        b_pm.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.MLPListPMDialogContent");
        b_edconf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.MLPConfigDialogContent");
        b_pminit.setText(GlobalResources.getLocalString("MLPListView.Button.PMInit"));
        b_pminitall.setText(GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
        b_pmview.setText(GlobalResources.getLocalString("MLPListView.Button.PMView"));
        b_pmconf.setText(GlobalResources.getLocalString("MLPListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources
                .getLocalString("MLPListView.Button.ViewPMConfig"));
        b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
        // Same dialog class as b_pminit. The trailing INITALL argument is what tells the two
        // commands apart.
        b_pminitall
                .setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent:INITALL");

        b_lineView.setText(GlobalResources.getLocalString("MLPView.Button.LineView"));
        b_lineView
                .setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LineViewDialogContent");

        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(flowLayout1);
        jPanelPMButtons.setOpaque(false);
        jPanelPMButtons.setLayout(flowLayout2);
        p_details.setLayout(gridLayout2);
        p_details_left.setOpaque(false);
        p_details_left.setLayout(gridBagLayout3);
        p_details_right.setOpaque(false);
        p_details_right.setLayout(gridBagLayout2);
        p_details.setOpaque(false);

        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);

        // The table spans two columns at row 0 and grows both ways. PM buttons sit at row 1 on the
        // right, general buttons at row 2, and the summary group at row 3 across three columns.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(groupPanel1, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        groupPanel1.add(p_details, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0,
                0));

        // Added in this order, the right-named panel shows on the left of the single-row grid.
        p_details.add(p_details_right, null);
        p_details.add(p_details_left, null);

        // The left panel holds synchronized (row 0) and low rate (row 1); the right panel holds
        // enabled (row 0) and qualified (row 1). Labels are indented 19 pixels and values 5.
        p_details_left.add(l_lowRate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_lowrate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_left.add(l_active, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_sync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_qual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_qual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_enabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The negative right inset of -2 pushes both button panels slightly past the right edge of
        // their cell.
        this.add(jPanelButtons, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        this.add(jPanelPMButtons, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
        this.add(b_viewhsl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 65, 0, 0), 0, 0));

        // Initial button order. setVersionSupport replaces it once version support is known.
        jPanelPMButtons.add(b_pm, null);
        jPanelPMButtons.add(b_pminitall, null);
        jPanelPMButtons.add(b_pminit, null);
        jPanelPMButtons.add(b_pmview, null);
        jPanelPMButtons.add(b_pmconf, null);
        jPanelPMButtons.add(bPmThreshold, null);

        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms, null);
        jPanelButtons.add(b_edconf, null);
        jPanelButtons.add(b_lineView, null);
        // Puts the table inside the scroll pane created at field initialisation.
        jScrollPane1.setViewportView(table);
    }

    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        // PM thresholds of the first selected MLP. This needs a non-empty selection, as the other
        // getters do.
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
    }

    /**
     * A table cell renderer for TCA fields which will replace '0' with the "no threshold" text.
     */

    private static final class ThresholdRenderer extends DefaultTableCellRenderer {

        /**
         * Null shows as empty. Any value whose string form is "0" shows the localized NoThreshold
         * text, so both Integer 0 and "0" match, while 6 shows as "6".
         */
        @Override
        protected void setValue(Object value) {
            if (value == null) {
                setText("");
            } else {
                setText(value.toString().equals("0") ? GlobalResources
                        .getLocalString("MLPConfigLabels.NoThreshold") : value.toString());
            }
        }
    }// end class ThresholdRenderer

}
