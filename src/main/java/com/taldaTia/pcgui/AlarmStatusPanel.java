/*
 * Shows a fixed-size alarm summary: a scrollable network alarm table plus labels for the CO device
 * and the HSL link. The icons and colours of those labels follow the accessibility state held in
 * the AlarmStatusModel. The two-argument constructor first runs the no-argument one to build the
 * layout, then binds the model and the summary table and registers for agent changes. It also
 * picks the initial inaccessible icon from the last recorded connection and installs double-click
 * navigation. connectionStatusChanged refreshes both labels, while agentChanged refreshes only the
 * HSL icon, and destroy undoes the registrations. A resize listener keeps the panel from becoming
 * smaller than 212 by 80.
 */
package com.taldaTia.pcgui;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.version.MLVersion;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.pcgui.comp.AlarmsSortableTableModel;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.NetworkAlarmsTable;
import com.taldaTia.pcgui.model.AlarmStatusModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AlarmStatusPanel extends JPanel implements ComponentListener, AgentChangeListener, ConnectionStatusListener{

	/**
	 * jbInit uses this width and height as the minimum, maximum and preferred size, and
	 * componentResized enforces them as a lower bound.
	 */
	private static final int PREFERED_WIDTH = 212;
	private static final int PREFERED_HEIGHT = 80;
	
	private AlarmStatusModel alarmStatusModel;
	NetworkAlarmsTable networkAlarmsTable = new NetworkAlarmsTable();
	AlarmsSummaryTable coLittleTable;
	AlarmsSummaryTable rtLittleTable;
	AlarmsSummaryTable littleTable;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	CustomScrollPane alarmScroll = new CustomScrollPane();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	JLabel l_CODeviceLabel = new JLabel();
	JLabel l_HSLLinkLabel = new JLabel();
	JLabel l_RTDeviceLabel = new JLabel();
	JPanel p_COTable = new JPanel();
	JPanel p_SeverityLabels = new JPanel();
	JPanel p_RTTable = new JPanel();
	JPanel p_Table = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	FieldLabel l_totalAlarms = new FieldLabel();
	
	private TopFrame topFrame;
	private MouseListener tableClickListener;
	/**
	 * This is the default icon. The two-argument constructor replaces it based on the last
	 * connected version, and local logins replace it again.
	 */
	private Icon inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
	/**
	 * This field is assigned only in connectionStatusChanged when the local NE logs in, and it is
	 * null until then.
	 */
	private Icon accessible_icon;
	
	public AlarmStatusPanel(TopFrame newTopFrame, AlarmStatusModel newModel){
		// this() must run first so that jbInit has built the components before the model, the
		// summary table and the listeners are attached.
		this();
		alarmStatusModel = newModel;
		topFrame = newTopFrame;
		networkAlarmsTable.setContainer(alarmStatusModel);
		// Only this constructor creates littleTable and sets alarmStatusModel. The no-argument
		// constructor leaves both null.
		littleTable = new AlarmsSummaryTable(true);
		p_Table.add(littleTable, java.awt.BorderLayout.CENTER);
		alarmStatusModel.addAgentChangeListener(this);
		// pick the NE icon from the model of the last connected version
		String last_version = Persistency.getProperty("ConnectionManager.last_connect");
		NEModel neModel = null;
		if (last_version != null)
			neModel = MLVersion.getNeModel(last_version);
		// With no recorded version, or one whose model is in the first model group, the E1 variant
		// icon is used. The second group gets the plain inaccessible icon, and every other model
		// falls back to the 100E icon.
		if (last_version == null || neModel == NEModel.ML100E_E1 || neModel == NEModel.ML100E1)
			inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
		else if((neModel == NEModel.ML1500) || (neModel == NEModel.ML3000) || (neModel == NEModel.ML1300)|| (neModel == NEModel.ML1300_OLD) || (neModel == NEModel.ML2300))
			inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
		else
			inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
		// This replaces the icon that jbInit put on the CO label with the one just chosen.
		l_CODeviceLabel.setIcon(inaccessible_icon);
		this.addComponentListener(this);
		tableClickListener = new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e){
				JTable table = (JTable)e.getSource();
				// Only double clicks act, and a row whose entity is null is ignored.
				if (e.getClickCount() == 2){
					AlarmsSortableTableModel model = (AlarmsSortableTableModel)table.getModel();
					ConfigurableAgentEntity nextPair = model.getEntityAt(table.getSelectedRow());
					if (nextPair != null){
						// The config screen is looked up in the current pair's tree model by the
						// entity's NE and AID, and the top frame then navigates to it.
						ConfigScreenModel configModel = ((PairTreeModel)topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(nextPair.getMetaLightNE(), nextPair.getAid());
						topFrame.navigate(configModel);
					}
				}
			}
		};
		networkAlarmsTable.addMouseListener(tableClickListener);
	}
	
	
	/**
	 * destroy clears the viewport before removing children, drops the listeners, and detaches from
	 * the model so later agent events no longer reach this panel. It must run at most once,
	 * because alarmScroll is null afterwards.
	 */
	void destroy(){
		alarmScroll.setViewport(null);
		alarmScroll.removeAll();
		alarmScroll = null;
		networkAlarmsTable.removeMouseListener(tableClickListener);
		this.removeAll();
		alarmStatusModel.removeAgentChangeListener(this);
	}
	
	
	public AlarmStatusPanel(){
		// Only the layout is built here; a failure is printed and the panel stays partly built.
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public AlarmStatusModel getModel(){
		return alarmStatusModel;
	}
	
	
	public JTable getAlarmsTable(){
		return networkAlarmsTable;
	}
	
	
	public void connectionStatusChanged(ConnectionStatusEvent event){
		// Icons are re-chosen only when the local NE reaches LOGGED_IN. The product model then
		// comes from the pair's attached side, and the same three model groups used in the
		// constructor apply.
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN	&& (((TL1NEInterface)event.getSource()).isLocalNE()))
		{
			NEModel neModel = ((ProductSupport)alarmStatusModel.getPair().getAttached().getIProductSupport()).getModel();
			if ((neModel == NEModel.ML100E_E1) || (neModel == NEModel.ML100E1))
			{
				inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
				accessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E_E1;
			}
			else if((neModel == NEModel.ML1500) || (neModel == NEModel.ML1300) || (neModel == NEModel.ML3000) || (neModel == NEModel.ML1300_OLD) || (neModel == NEModel.ML2300))
			{
				inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
				accessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE;
			}
			else
			{
				inaccessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
				accessible_icon = com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E;
			}
		}
		// The remaining steps run for every event and use whichever icons are current. For
		// example, with the CO accessible and the HSL down, the CO label gets accessible_icon and
		// the normal colour, while the HSL label gets the down icon and the disabled colour.
		littleTable.setPair(alarmStatusModel.getPair());
		l_CODeviceLabel.setIcon(alarmStatusModel.isCOAccessible() ? accessible_icon : inaccessible_icon);
		l_CODeviceLabel.setForeground(alarmStatusModel.isCOAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_RTDeviceLabel.setForeground(alarmStatusModel.isRTAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ? com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
		l_HSLLinkLabel.setForeground(alarmStatusModel.isHSLUp() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
	}
	
	
	/**
	 * Agent changes update only the HSL icon. The label colours and the CO icon wait for the next
	 * connection status event.
	 */
	private void doAgentChanged(){
		l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ? com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
	}
	
	private void jbInit() throws Exception{
		this.setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
		this.setOpaque(true);
		// Setting the minimum, maximum and preferred sizes all to the same value pins the panel at
		// 212 by 80 in layouts that respect these sizes.
		this.setMaximumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setMinimumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setPreferredSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setLayout(gridBagLayout1);
		alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setOpaque(false);
		alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		alarmScroll.setScrollBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
		alarmScroll.setScrollThumbColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		alarmScroll.setScrollTrackHighlightColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
		alarmScroll.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR")));
		alarmScroll.setViewportView(networkAlarmsTable);
		alarmScroll.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));
		jPanel2.setLayout(gridBagLayout3);
		jPanel4.setMinimumSize(new Dimension(186,0));
		jPanel3.setPreferredSize(new Dimension(186,0));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(gridBagLayout4);
		jPanel4.setMinimumSize(new Dimension(120,55));
		jPanel4.setPreferredSize(new Dimension(120,55));
		jPanel2.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel4.setLayout(gridBagLayout5);
		jPanel5.setOpaque(false);
		l_totalAlarms.setText("Alarms Summary:");
		l_CODeviceLabel.setText(GlobalResources.getLocalString("NetworkAlarms.COLabel"));
		l_CODeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_CODeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_CODeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_CODeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_CODeviceLabel.setIcon(com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE);
		l_HSLLinkLabel.setText(GlobalResources.getLocalString("NetworkAlarms.HSLLabel"));
		l_HSLLinkLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_HSLLinkLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_HSLLinkLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_HSLLinkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_HSLLinkLabel.setIcon(com.actelis.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
		// A negative gap pulls the label text 3 pixels closer to the icon.
		l_HSLLinkLabel.setIconTextGap(-3);
		l_RTDeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_RTDeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_RTDeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_RTDeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		p_SeverityLabels.setLayout(gridLayout1);
		gridLayout1.setRows(3);
		p_SeverityLabels.setOpaque(false);
		p_COTable.setOpaque(false);
		p_COTable.setLayout(borderLayout1);
		p_RTTable.setOpaque(false);
		p_RTTable.setLayout(borderLayout2);
		l_RTDeviceLabel.setVisible(true);
		p_Table.setOpaque(false);
		p_Table.setLayout(borderLayout1);
		jPanel5.setMinimumSize(new Dimension(193,100));
		jPanel4.add(p_Table,
		            new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The alarm scroll pane fills cell (1,1) with weight 1.0 in both directions, so it takes
		// all the space the panel gets.
		this.add(alarmScroll,
		         new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));
	}
	
	
	// keeps the panel from shrinking below its preferred size
	public void componentResized(ComponentEvent componentEvent){
		// Example: a resize to 150 by 100 sets only the width back, giving setSize(212, 100).
		int width = this.getWidth();
		int height = this.getHeight();
		boolean resize = false;
		if (width < PREFERED_WIDTH){
			resize = true;
			width = PREFERED_WIDTH;
		}
		if (height < PREFERED_HEIGHT){
			resize = true;
			height = PREFERED_HEIGHT;
		}
		// The resulting setSize fires another resize event, and that event finds both sides at or
		// above the minimum, so the correction stops after one round.
		if (resize)
			this.setSize(width, height);
	}
	
	
	/**
	 * The moved, shown and hidden events need no action; they exist only to satisfy
	 * ComponentListener.
	 */
	public void componentMoved(ComponentEvent componentEvent){
	}
	
	public void componentShown(ComponentEvent componentEvent){
	}
	
	public void componentHidden(ComponentEvent componentEvent){
	}
	
	
	@Override
	public void agentChanged(AgentChangeEvent evt){
		// Every agent change just triggers the HSL icon refresh in doAgentChanged.
		doAgentChanged();
	}
}
