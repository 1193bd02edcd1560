/*
 * Shows a T1 port's framing, line code and line build-out as three combo boxes and moves them to
 * and from a T1DialogModel. getFromModel loads the boxes from the model, and performEdit writes
 * them back and hands off to the model's own performEdit. Between those calls, the warning,
 * input-error and focus methods read the current selections together with the enabled state stored
 * by changeEnabled. createPeerContent makes a second panel and wires it back to this one, and the
 * comparing methods then check the enabled state and framing against that peer.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.T1DialogModel;
import com.taldaTia.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class T1DialogContent extends InnerDualDialogContent{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_framing = new DialogBoldLabel();
	DialogComboBox cb_framing = new DialogComboBox(DS1FormatSignal.class);
	DialogBoldLabel l_linecode = new DialogBoldLabel();
	DialogComboBox cb_linecode = new DialogComboBox(DS1LineCode.class);
	DialogBoldLabel l_lbo = new DialogBoldLabel();
	DialogComboBox cb_lbo = new DialogComboBox(DS1LBO.class);
	/**
	 * Plain label placed to the right of the LBO box in the same row, used for the unit text.
	 */
	DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
	/**
	 * Bold heading placed alone in the top row above the three label and box pairs.
	 */
	DialogBoldLabel fieldLabel1 = new DialogBoldLabel();

	/**
	 * Holds exactly the Boolean last passed to changeEnabled; it is null until that call. The
	 * checks below test it against Boolean.TRUE or Boolean.FALSE, so a null state triggers neither
	 * the disable warnings nor the input errors.
	 */
	private Boolean enabled;

	/**
	 * Any exception from jbInit is printed and swallowed, so construction always completes even if
	 * labels or layout were only partly set.
	 */
	public T1DialogContent(ControlDialog newControlDialog){
		super(newControlDialog);		
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One BoxListener, created here and so bound to this panel, goes on the framing and line code
	 * boxes of both panels. A change in either panel therefore runs this panel's
	 * checkCompatibility. The new peer gets a back-link to this panel.
	 */
	public InnerDualDialogContent createPeerContent(){
		T1DialogContent peerContent = new T1DialogContent(controlDialog);

		ItemListener itemListener = new BoxListener();
		this.cb_framing.addItemListener(itemListener);
		peerContent.cb_framing.addItemListener(itemListener);

		this.cb_linecode.addItemListener(itemListener);
		peerContent.cb_linecode.addItemListener(itemListener);

		peerContent.peerContent = this;
		return peerContent;
	}



	public void checkCompatibility(){
	}

	/**
	 * A null state disables every widget like FALSE but is still stored as null, so later checks
	 * treat it as neither enabled nor disabled.
	 */
	public void changeEnabled(Boolean state) {
		enabled = state;
		boolean tmp = ((state != null) && state.booleanValue()) ? true : false;
		this.setEnabled(tmp);
		l_framing.setEnabled(tmp);
		cb_framing.setEnabled(tmp);
		l_linecode.setEnabled(tmp);
		cb_linecode.setEnabled(tmp);
		l_lbo.setEnabled(tmp);
		cb_lbo.setEnabled(tmp);
		fieldLabel4.setEnabled(tmp);
		fieldLabel1.setEnabled(tmp);

		checkCompatibility();
	}

	/**
	 * Each value is read by its model key and cast to the enum type its box was built with; a
	 * value of another type throws ClassCastException.
	 */
	public void getFromModel() {
		T1DialogModel model2 = (T1DialogModel)model;
		// set framing
		DS1FormatSignal framing = (DS1FormatSignal)model2.getEnumerationValue("FTM");
		cb_framing.setSelectedItem(framing);

		// set line code
		DS1LineCode code = (DS1LineCode)model2.getEnumerationValue("LineCode");
		cb_linecode.setSelectedItem(code);

		// set LBO
		DS1LBO lbo = (DS1LBO)model2.getEnumerationValue("LBOSet");
		cb_lbo.setSelectedItem(lbo);
	}


	public Class<? extends DialogModel> getModelClass(){
		return T1DialogModel.class;
	}


	/**
	 * Checks run in this order and the first match returns true. For example, with enabled FALSE,
	 * a CO model and clock sources {A, null}, the first test succeeds without consulting
	 * connections. When not disabled, only the line code and framing tests can fire, using the
	 * boxes' current selections. getSelectedClockSources must return at least two elements, or
	 * indexing clk[1] throws.
	 */
	public boolean needWarning() {
		T1DialogModel model2 = (T1DialogModel)model;
		CAid[] clk = model2.getSelectedClockSources();
		// the T1 will be disabled and has clock source(s)
		// warning: the clock source(s) of the T1 will be deleted
		if( (enabled == Boolean.FALSE) && model2.isCO() && 
				( (clk[0] != null) || (clk[1] != null) ) )
			return true;
		else
			// the net will be disabled and has active connections
			// warning: the connections of this port will be deleted
			if( (enabled == Boolean.FALSE) && model2.isCO() && 
					model2.hasConnections() )
				return true;
			else
				// the net will be disabled and has connections on cards
				// warning: the connections of this port will be deleted
				// warning: the other end of the connections will change to down
				if( (enabled == Boolean.FALSE) && !model2.isCO() && 
						model2.hasActiveConnections() )
					return true;
				else // Line Code Change
				if((model2).willAffectByLineCodeChange((DS1LineCode)cb_linecode.getEnumValue()))
					return true;
				else // Framing Change
				if((model2).willAffectByFramingChange((DS1FormatSignal)cb_framing.getEnumValue()))
					return true;
				else
					return false;
		}

		/**
		 * Chooses the message for the case needWarning detected, but in a different order: the
		 * non-CO active-connections test comes before the line code and framing tests, and the CO
		 * hasConnections test comes last. In the clock branch, clk {A, null} with no secondary
		 * source on the model's clock gives DeletePriSwitchIntClk filled with A. The same clk with
		 * a secondary source S gives DeletePriSwitchSecClk filled with A and S.
		 */
		public String getWarningMessage() {
			T1DialogModel model2 = (T1DialogModel) this.model;
			CAid[] clk = model2.getSelectedClockSources();
			// the T1 will be disabled and has clock source(s)
			// warning: the clock source(s) of the Port will be deleted
			if ((enabled == Boolean.FALSE) && model2.isCO()
					&& ((clk[0] != null) || (clk[1] != null)))
				if ((clk[0] != null) && (clk[1] == null)
						&& (model2.getClock().getSecondarySource() == null))
					return MessageFormat.format(GlobalResources
							.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchIntClk"),
							clk[0]);
				else if ((clk[0] != null) && (clk[1] == null)
						&& (model2.getClock().getSecondarySource() != null))
					return MessageFormat
							.format(GlobalResources
									.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchSecClk"),
									clk[0], model2.getClock().getSecondarySource());
				else if (clk[0] == null && clk[1] != null)
					return MessageFormat.format(GlobalResources
							.getLocalString("T1DialogContent.WarnMsg.DeleteSecClk"),
							clk[1]);
				else if (clk[0] != null && clk[1] != null)
					return MessageFormat.format(GlobalResources
							.getLocalString("T1DialogContent.WarnMsg.DeletePriAndSecClk"),
							clk[0], clk[1]);
				else
					return super.getWarningMessage();
			else
				// the port will be disabled and has active connections
				// warning: the connections of this port will be deleted
				if (((enabled == Boolean.FALSE) && !model2.isCO() && model2
						.hasActiveConnections()))
					return GlobalResources
							.getLocalString("T1DialogContent.WarnMsg.HasActiveConnections");
				else
					// Line Code Change
					if (((T1DialogModel) model)
							.willAffectByLineCodeChange((DS1LineCode) cb_linecode
									.getEnumValue()))
						return GlobalResources
								.getLocalString("T1DialogContent.WarnMsg.LineCodeChanged");
					else
						// Framing Change
						if (((T1DialogModel) model)
								.willAffectByFramingChange((DS1FormatSignal) cb_framing
										.getEnumValue()))
							return GlobalResources
									.getLocalString("T1DialogContent.WarnMsg.FramingChanged");
						else
							// the CO will be disabled, Channel group will be on
							// adminstate
							// warning: there is active conections under those channel
							// groups
							if (((enabled == Boolean.FALSE) && model2.isCO() && model2
									.hasConnections()))
								return GlobalResources
										.getLocalString("T1DialogContent.WarnMsg.WillDeleteConnections");
							else
								return super.getWarningMessage();
		}

		
		/**
		 * Reports an error only while enabled is exactly TRUE, checking LBO, then framing, then
		 * line code; a disabled panel may leave boxes empty.
		 */
		public boolean hasInputErrors() {
			T1DialogModel model2 = (T1DialogModel)model;
			// enabled and no LBO selected
			if((enabled == Boolean.TRUE) && (cb_lbo.getSelectedItem() == null))
				return true;
			else // enabled and no framing selected
				if((enabled == Boolean.TRUE) && (cb_framing.getSelectedItem() == null))
					return true;
				else // enabled and no line code
					if((enabled == Boolean.TRUE) && (cb_linecode.getSelectedItem() == null))
						return true;
					else
						return false;
			}

			
			/**
			 * Does not look at the enabled state, and checks framing, then line code, then LBO, so
			 * it names the first empty box in that order.
			 */
			public String getInputErrorMessage() {
				T1DialogModel model2 = (T1DialogModel)model;
				if(cb_framing.getSelectedItem() == null)
					return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingFieldEmpty");
				else if(cb_linecode.getSelectedItem() == null)
					return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LineCodeFieldEmpty");
				else if(cb_lbo.getSelectedItem() == null)
					return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LBOFieldEmpty");
				else
					return super.getInputErrorMessage();
			}

			
			/**
			 * Uses the same order as getInputErrorMessage so that focus lands on the box the
			 * message names.
			 */
			public void setFocusOnErrorField() {
				T1DialogModel model2 = (T1DialogModel)model;
				if(cb_framing.getSelectedItem() == null)
					cb_framing.requestFocus();
				else if(cb_linecode.getSelectedItem() == null)
					cb_linecode.requestFocus();
				else if(cb_lbo.getSelectedItem() == null)
					cb_lbo.requestFocus();
				else
					super.setFocusOnErrorField();
			}

			
			/**
			 * All three selections are written before the model's performEdit runs, and that
			 * call's result is passed back unchanged.
			 */
			public boolean performEdit() {
				T1DialogModel model2 = (T1DialogModel)model;
				// set FMT
				model2.setFMT((DS1FormatSignal)cb_framing.getEnumValue());
				// set LBO
				model2.setLBO((DS1LBO)cb_lbo.getEnumValue());
				// set Line Code
				model2.setLineCode((DS1LineCode)cb_linecode.getEnumValue());
				return model2.performEdit();
			}

			
			/**
			 * Warns when the two panels differ in stored enabled state or in selected framing.
			 * Both are compared with != by reference. peerContent must be a T1DialogContent, or
			 * the cast throws.
			 */
			public boolean hasComparingWarnings() {
				return (
					(enabled != ((T1DialogContent)peerContent).enabled)
							|| (cb_framing.getSelectedItem() != ((T1DialogContent)peerContent) .cb_framing.getSelectedItem())
					);
			}

			public boolean hasComparingErrors() {
				return false;
			}

			
			/**
			 * Tests the same two conditions in the same order as hasComparingWarnings, so a state
			 * mismatch is reported ahead of a framing mismatch.
			 */
			public String getComparingWarningMessage() {
				if(enabled != ((T1DialogContent)peerContent).enabled)
					return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.StateIncompatible");
				else if(cb_framing.getSelectedItem() != ((T1DialogContent)peerContent) .cb_framing.getSelectedItem())
					return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingIncompatible");
				else
					return super.getComparingWarningMessage();
			}


			/**
			 * Row 0 holds the heading, and rows 1 to 3 hold the label and box pairs indented 19
			 * pixels on the left. The unit label in column 2 of row 3 is the only cell with
			 * weightx 1.0, so it takes all spare width and keeps columns 0 and 1 packed to the
			 * left.
			 */
			private void jbInit() throws Exception {
				l_framing.setText(GlobalResources.getLocalString("T1DialogContent.FramingLabel"));
				this.setLayout(gridBagLayout1);
				l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
				l_lbo.setText(GlobalResources.getLocalString("T1DialogContent.LBOLabel"));
				fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
				fieldLabel1.setText(GlobalResources.getLocalString("T1DialogContent.PortParametersLabel"));
				this.add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
				this.add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
				this.add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
				this.add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
				this.add(l_lbo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
				this.add(cb_lbo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
				this.add(fieldLabel4, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			}




			/**
			 * Runs checkCompatibility of the panel that created it on every item event, selection
			 * and deselection alike.
			 */
			private class BoxListener implements ItemListener{
				public void itemStateChanged(ItemEvent e) {
					checkCompatibility();
				}
			}



		}
