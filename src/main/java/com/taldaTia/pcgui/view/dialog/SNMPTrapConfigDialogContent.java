/*
 * Edits the trap source OID and one yes/no switch per trap, with the traps driven by the GROUPS
 * table. jbInit builds one titled panel of check boxes per group, in table order. getFromModel
 * selects the source OID, shows or hides the extended groups and ticks each box from its trap's
 * model getter. performEdit writes the OID and every box back through the matching setters, then
 * calls the model's performEdit. invoke finds the getters and setters by name through reflection,
 * so a trap added to GROUPS needs a model get/set pair and resource keys with the same name.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.SnmpTrapSourceOid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SNMPTrapConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.lang.reflect.Method;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Configuration of the SNMP traps the node sends: the source OID of the traps and, group by
 * group, which traps are sent. The last four groups are shown only where the node supports the
 * extended traps.
 */
public class SNMPTrapConfigDialogContent extends DialogContent
{
	/**
	 * The traps by group: the group key under "SNMPTrapConfigDialogContent.groups.", then the
	 * names of its traps; each name is read and written through the model's get/set methods of
	 * that name and labelled by "SNMPTrapConfigDialogContent." plus the name.
	 */
	private static final String[][] GROUPS = {
		{ "if", "LinkUpTrap" },
		{ "snmpv2", "ColdStartTrap", "WarmStartTrap", "AuthenticationFailureTrap" },
		{ "entity", "EntConfigChangeTrap" },
		{ "bridge", "NewRootTrap", "TopologyChangeTrap" },
		{ "efmCu", "EfmCuLowRateCrossingTrap", "EfmCuPmeLineAtnCrossingTrap", "EfmCuPmeSnrMgnCrossingTrap",
			"EfmCuPmeDeviceFaultTrap" },
		{ "entityState", "EntStateOperEnabledTrap", "EntStateOperDisabledTrap" },
		{ "oam", "Dot3OamNonThresholdEventTrap" },
		{ "shdsl", "Hdsl2ShdslLoopAttenCrossingTrap", "Hdsl2ShdslSNRMarginCrossingTrap", "Hdsl2ShdslPerfESThreshTrap",
			"Hdsl2ShdslPerfSESThreshTrap", "Hdsl2ShdslPerfCRCanomaliesThreshTrap", "Hdsl2ShdslPerfLOSWSThreshTrap",
			"Hdsl2ShdslPerfUASThreshTrap", "Hdsl2ShdsldeviceFaultTrap", "Hdsl2ShdslnoNeighborPresentTrap" } };

	/** Groups from this index on hold the extended traps. */
	private static final int FIRST_EXTENDED_GROUP = 4;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel l_sourceOid = new DialogBoldLabel();
	private DialogComboBox cb_sourceOid = new DialogComboBox(SnmpTrapSourceOid.class);
	/**
	 * groupPanels[g] and traps[g] follow GROUPS[g]; traps[g][t] is the box of trap GROUPS[g][t +
	 * 1], because element 0 of each GROUPS row is the group key.
	 */
	private DialogSubGroupPanel[] groupPanels = new DialogSubGroupPanel[GROUPS.length];
	private JCheckBox[][] traps = new JCheckBox[GROUPS.length][];

	public SNMPTrapConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return SNMPTrapConfigDialogModel.class;
	}

	public void getFromModel()
	{
		SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel)this.model;
		cb_sourceOid.setSelectedItem(model.getTrapSourceOid());
		boolean extended = model.isExtendedTrapsSupported();
		for (int g = 0; g < GROUPS.length; g++)
		{
			// Groups 0 to 3 are always shown; groups 4 to 7 (efmCu, entityState, oam, shdsl) are
			// shown only when the model reports extended trap support.
			groupPanels[g].setVisible(g < FIRST_EXTENDED_GROUP || extended);
			// A box is ticked only when the getter returns BoolYN.YES; NO or null leaves it clear.
			// For g = 1, t = 1 the call is getWarmStartTrap.
			for (int t = 0; t < traps[g].length; t++)
				traps[g][t].setSelected(BoolYN.YES.equals(invoke("get" + GROUPS[g][t + 1], null)));
		}
	}

	public boolean performEdit()
	{
		SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel)this.model;
		// The combo box is built on SnmpTrapSourceOid, so its selection is cast back to that type.
		model.setTrapSourceOid((SnmpTrapSourceOid)cb_sourceOid.getSelectedItem());
		// Every trap is written, including those in hidden groups; a hidden box still holds what
		// getFromModel read, so YES stays YES and anything else becomes NO.
		for (int g = 0; g < GROUPS.length; g++)
			for (int t = 0; t < traps[g].length; t++)
				invoke("set" + GROUPS[g][t + 1], traps[g][t].isSelected() ? BoolYN.YES : BoolYN.NO);
		// The setters only fill the model; the model's performEdit does the edit and gives the
		// result.
		return model.performEdit();
	}

	public boolean skipEditWhenNoUserInput()
	{
		// The model's performEdit runs even when the user changed nothing.
		return false;
	}

	/** Calls the model's getter (value null) or setter of a trap. */
	private Object invoke(String methodName, BoolYN value)
	{
		try
		{
			// A null value selects the getter with no parameters; any other value selects the
			// setter that takes one BoolYN.
			if (value == null)
				return model.getClass().getMethod(methodName).invoke(model);
			Method m = model.getClass().getMethod(methodName, BoolYN.class);
			return m.invoke(model, value);
		}
		catch (Exception exc)
		{
			// Any failure, such as a missing method or an exception thrown inside it, becomes an
			// InternalSoftwareException that names the method and the model class.
			throw new InternalSoftwareException("Failed to invoke '" + methodName + "' on " + model.getClass());
		}
	}

	private void jbInit() throws Exception
	{
		setLayout(gridBagLayout1);
		l_sourceOid.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.TrapSourceOid"));
		// Row 0 holds the source OID caption and combo box, and the combo box takes the spare
		// width.
		add(l_sourceOid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(cb_sourceOid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		for (int g = 0; g < GROUPS.length; g++)
		{
			groupPanels[g] = new DialogSubGroupPanel();
			groupPanels[g].setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups." + GROUPS[g][0]));
			// Two columns of check boxes with 10 pixels between them and as many rows as needed;
			// for example, shdsl's nine traps fill five rows, and the last row has one box.
			JPanel p = new JPanel(new GridLayout(0, 2, 10, 0));
			p.setOpaque(false);
			// One box per trap name, so the array is one shorter than its GROUPS row.
			traps[g] = new JCheckBox[GROUPS[g].length - 1];
			for (int t = 0; t < traps[g].length; t++)
			{
				traps[g][t] = new JCheckBox(GlobalResources.getLocalString("SNMPTrapConfigDialogContent." + GROUPS[g][t + 1]));
				// The boxes and their panel are non-opaque, so the group panel's background shows
				// through.
				traps[g][t].setOpaque(false);
				p.add(traps[g][t]);
			}
			groupPanels[g].add(p, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
			// Group g sits in row g + 1 below the source OID row, spans both columns and has 8
			// pixels above it.
			add(groupPanels[g], new GridBagConstraints(0, g + 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
		}
	}
}
