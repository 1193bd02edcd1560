package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IRule;
import com.actelis.metalight.IServiceSet;
import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.EncapTemplate;
import com.taldaTia.mlenum.L2Template;
import com.taldaTia.mlenum.L3Template;
import com.taldaTia.mlenum.Marking;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.RuleView;
import com.taldaTia.pcgui.view.config.RuleViewExtended;

/**
 * Dialog model for viewing and editing one rule. The public fields hold the values the dialog
 * edits; the setters also push each value into the selected rule when one was resolved from the
 * view.
 */
public class RuleConfigDialogModel extends DialogModel {
	/**
	 * This is implementation of RuleConfigDialog model to support Exception And
	 * Rule Configuration.
	 */
	protected boolean isEditable;// edit or view rule properties

	// rule editable params
	public String ruleId;
	public String port;
	public String extCos;
	public String extVidMask;
	public String serviceId;
	public String extCosMask;
	public String extVid;

	public String description;// The rule user description
	public Integer orderNum;// The recommended order number in OLT 616 set

	public L2Template l2Template;// The L2 rule template
	public L3Template l3Template;// The L3 rule template
	public EncapTemplate enCaptemPlate;// The encapsulation rule template
	public BoolYN passToMeter;// Each rule might be assigned with a
								// meter, otherwise only multicast packets will
								// be passed to the meter
	public Marking marking;// Marking the packet,meaning that the COS bits
							// in the customer tag might be changed to other
							// COS bits

	// filter properties
	public String macDest;// MAC Address of packet destination:
							// xx:xx:xx:xx:xx:xx (Hex)
	public String macDestMask;// The mask about MAC address
								// destination in bit form of Hex: 1 mean the
								// corresponding bit in mac will be ignord; The
								// default value: ffffffffffff
	public String macSrc;// MAC Address of packet source, Hex
	public String macSrcMask;// The mask about MAC address source in bits
	public String extTagType;// The type of the external tag

	// internal tags filters
	public String intTagType;
	public String intTagCosMask;
	public String intTagVid;
	public String intTagVidMask;
	public String ipTos;
	public String intTagCos;
	public String ipTosMask;

	// L3 parameters
	public String ipDst;
	public String ipDstMask;
	public String ipSrc;
	public String ipSrcMask;

	public String transPort;
	public String trasnMask;
	public String protDst;
	public String protDstMask;
	public String protSrc;
	public String protSrcMask;

	protected IRule rule;
	protected IServiceSet serviceSet;

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// Resolve rule from view
		if (view instanceof RuleView) {
			if (((RuleView) view).getSelectedEntities() != null
					&& ((RuleView) view).getSelectedEntities().length > 0) {
				// A rule is taken only when the view has at least one selected entity; otherwise
				// rule stays null, and every setter and getter below that dereferences it without
				// a check will throw.
				rule = ((RuleView) view).getSelectedRule();
			}
		} else if (view instanceof RuleViewExtended) {
			if (((RuleViewExtended) view).getSelectedEntities() != null
					&& ((RuleViewExtended) view).getSelectedEntities().length > 0) {
				rule = ((RuleViewExtended) view).getSelectedRule();
			}
		}

		// Fetch the relevant service set.
		serviceSet = ne.getMEFSet().getServiceSet();
	}

	@Override
	public boolean performEdit() {
		// On elements that support rules, the edit goes through the rule set using the model
		// fields, not the rule object. This needs the public fields or the null-guarded setters to
		// have been filled first.
		if (ne.isSupported(SupportItem.RULE)) {
			ne.getMEFSet().getRuleSet().updateRule(ruleId, port, description, extCos, extCosMask, extVidMask, extVid,
					serviceId, isEditable);
		} else {
			// Without rule support, the values already pushed into the rule by the setters are
			// sent to the agent and then read back. This path needs a selected rule.
			rule.updateAgent();
			rule.refresh();
		}

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The second title parameter is always an empty string.
		Object[] params = { ne.getSystemParams().getNodeConfig(), "" };
		return params;
	}

	/**
	 * Return is the rule is in edit mode.
	 * 
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEditable;
	}

	/**
	 * Set if the rule is in edit mode.
	 * 
	 * @param edit
	 *            the edit to set
	 */
	public void setIsEdit(boolean edit) {
		// The edit flag is kept even without a rule, so performEdit can still pass it to
		// updateRule.
		isEditable = edit;
		if (rule != null) {
			rule.setEdit(isEditable);
		}
	}

	public void setEnable(boolean isEnable) {
		if (rule != null) {
			rule.setEnabled(isEnable);
		}
	}

	/**
	 * the rulID setter
	 * 
	 * @param newValue
	 *            the rule id
	 */
	public void setRuleId(String newValue) {
		// The field is set even when no rule is selected, because performEdit reads the fields on
		// the rule-set path.
		ruleId = newValue;
		if (rule != null) {
			rule.setTl1RuleId(newValue);
		}
	}

	// TODO user friendly?
	public void setPort(String newValue) {
		port = newValue;
		if (rule != null) {
			rule.setTl1Port(newValue);
		}
	}

	/**
	 * The COS setter
	 * 
	 * @param newValue
	 *            the COS
	 */
	public void setExtCos(String newValue) {
		extCos = newValue;
		if (rule != null) {
			rule.setTl1ExtCos(newValue);
		}
	}

	/**
	 * external VLAN id mask setter
	 * 
	 * @param newValue
	 *            external VLAN id mask
	 */
	public void setExtVidMask(String newValue) {
		extVidMask = newValue;
		if (rule != null) {
			rule.setTl1ExtVidMask(newValue);
		}
	}

	/**
	 * The service id setter
	 * 
	 * @param newValue
	 *            The service id
	 */
	public void setServiceId(String newValue) {
		serviceId = newValue;
		if (rule != null) {
			rule.setTl1ServiceId(newValue);
		}
	}

	/**
	 * COSMask setter
	 * 
	 * @param newValue
	 *            the COS mask
	 */
	public void setExtCosMask(String newValue) {
		extCosMask = newValue;
		if (rule != null) {
			rule.setTl1ExtCosMask(newValue);
		}
	}

	/**
	 * external VLAN id setter
	 * 
	 * @param newValue
	 *            external VLAN id
	 */
	public void setExtVid(String newValue) {
		extVid = newValue;
		if (rule != null) {
			rule.setTl1ExtVid(newValue);
		}
	}

	/**
	 * Set the rule description.
	 * 
	 * @param descr
	 *            the rule description.
	 */
	public void setDescription(String descr) {
		description = descr;
		if (rule != null) {
			rule.setTl1Description(descr);
		}
	}

	/**
	 * L2 Template setter
	 * 
	 * @param newValue
	 *            The L2 template
	 */
	public void setL2Template(L2Template newValue) {
		// From here down, the setters write only to the rule and keep no field copy. They throw if
		// no rule was selected, and their values never reach the updateRule path in performEdit.
		rule.setTl1L2Template(newValue);
	}

	/**
	 * L3 Template setter
	 * 
	 * @param newValue
	 *            the L3 template
	 */
	public void setL3Template(L3Template newValue) {
		rule.setTl1L3Template(newValue);
	}

	/**
	 * Encapsulation template setter
	 * 
	 * @param newValue
	 *            the encapsulation template
	 */
	public void setEnCaptemPlate(EncapTemplate newValue) {
		rule.setTl1EnCaptemPlate(newValue);
	}

	/**
	 * MAC address destination setter
	 * 
	 * @param newValue
	 *            the exception mac address destination
	 */
	public void setMacDest(String newValue) {
		rule.setTl1MacDest(newValue);
	}

	/**
	 * MAC address Mask destination setter
	 * 
	 * @param newValue
	 *            The MAC mask destination
	 */
	public void setMacDestMask(String newValue) {
		rule.setTl1MacDestMask(newValue);
	}

	/**
	 * MAC address source setter
	 * 
	 * @param newValue
	 *            the MAC source address
	 */

	public void setMacSrc(String newValue) {
		rule.setTl1MacSrc(newValue);
	}

	/**
	 * The MAC address source mask setter
	 * 
	 * @param newValue
	 *            the mask to set
	 */
	public void setMacSrcMask(String newValue) {
		rule.setTl1MacSrcMask(newValue);
	}

	/**
	 * internal tag VID setter
	 * 
	 * @param newValue
	 *            the internal tag Vid
	 */
	public void setIntTagVid(String newValue) {
		rule.setTl1IntTagVid(newValue);
	}

	/**
	 * internal VLAN COS bits setter.
	 * 
	 * @param newValue
	 */
	public void setIntTagCos(String newValue) {
		rule.setTl1IntTagCos(newValue);
	}

	/**
	 * External tag type setter.
	 * 
	 * @param newValue
	 */
	public void setExtTagType(String newValue) {
		rule.setTl1ExtTagType(newValue);
	}

	/**
	 * Set the type of the internal tag
	 * 
	 * @param newValue
	 */
	public void setIntTagType(String newValue) {
		rule.setTl1intTagType(newValue);
	}

	/**
	 * Internal tag COS mask in bits.
	 * 
	 * @param newValue
	 */
	public void setIntTagCosMask(String newValue) {
		rule.setTl1IntTagCosMask(newValue);
	}

	/**
	 * Internal tag VID mask in bit form.
	 * 
	 * @param newValue
	 *            the intTagVidMask
	 */
	public void setIntTagVidMask(String newValue) {
		rule.setTl1IntTagVidMask(newValue);
	}

	/**
	 * The IP TOS properties setter
	 * 
	 * @param newValue
	 *            The ipTos
	 */
	public void setIpTos(String newValue) {
		rule.setTl1IpTos(newValue);
	}

	/**
	 * The IP TOS properties mask setter.
	 * 
	 * @param newValue
	 *            the ipTosMask
	 */
	public void setIpTosMask(String newValue) {
		rule.setTl1IpTosMask(newValue);
	}

	/**
	 * The IP destination address setter
	 * 
	 * @param newValue
	 *            the ipDst
	 */
	public void setIpDst(String newValue) {
		rule.setTl1IpDst(newValue);
	}

	/**
	 * The IP destination mask setter
	 * 
	 * @param newValue
	 *            the ipDstMask
	 */
	public void setIpDstMask(String newValue) {
		rule.setTl1IpDstMask(newValue);
	}

	/**
	 * The IP source address setter
	 * 
	 * @param newValue
	 *            the ipSrc
	 */
	public void setIpSrc(String newValue) {
		rule.setTl1IpSrc(newValue);
	}

	/**
	 * The IP source mask address in bits.
	 * 
	 * @param newValue
	 *            the ipSrcMask
	 */
	public void setIpSrcMask(String newValue) {
		rule.setTl1IpSrcMask(newValue);
	}

	/**
	 * Thee packet transport layer protocol setter.
	 * 
	 * @param newValue
	 *            the transPort
	 */
	public void setTransPort(String newValue) {
		rule.setTl1TransPort(newValue);
	}

	/**
	 * The transport protocol mask setter.
	 * 
	 * @param newValue
	 *            the trasnMask
	 */
	public void setTrasnMask(String newValue) {
		rule.setTl1TrasnMask(newValue);
	}

	/**
	 * the packet destination port setter.
	 * 
	 * @param newValue
	 *            the protDst
	 */
	public void setProtDst(String newValue) {
		rule.setTl1ProtDst(newValue);
	}

	/**
	 * the packet destination port mask setter
	 * 
	 * @param newValue
	 *            the protDstMask
	 */
	public void setProtDstMask(String newValue) {
		rule.setTl1ProtDstMask(newValue);
	}

	/**
	 * The packet source port setter
	 * 
	 * @param newValue
	 *            the protSrc
	 */
	public void setProtSrc(String newValue) {
		rule.setTl1ProtSrc(newValue);
	}

	/**
	 * The packet source port mask setter
	 * 
	 * @param newValue
	 *            the protSrcMask
	 */
	public void setProtSrcMask(String newValue) {
		rule.setTl1ProtSrcMask(newValue);
	}

	/**
	 * The pass to meter setter
	 * 
	 * @param newValue
	 *            the pass to meter state.
	 */
	public void setPassToMeter(BoolYN newValue) {
		rule.setTl1PassToMeter(newValue);
	}

	/**
	 * The rule marking setter.
	 * 
	 * @param mark
	 *            The marking to set
	 */
	public void setMarking(Marking mark) {
		rule.setTl1Marking(mark);
	}

	/**
	 * The ruleId getter
	 * 
	 * @return the ruleId
	 */
	public String getRuleId() {
		// The getters read from the rule, not from the model fields, so they can differ from
		// values set before a rule was resolved.
		return rule.getRuleId();
	}

	/**
	 * The port name getter
	 * 
	 * @return the port
	 */
	public String getPort() {
		return rule.getPort();
	}

	/**
	 * The exception COS value getter
	 * 
	 * @return the extCos
	 */
	public String getExtCos() {
		return rule.getExtCos();
	}

	/**
	 * the exception VID mask getter
	 * 
	 * @return the extVidMask
	 */
	public String getExtVidMask() {
		return rule.getExtVidMask();
	}

	/**
	 * the exception COS bits mask getter
	 * 
	 * @return the extCosMask
	 */
	public String getExtCosBitsMask() {
		// This is named getExtCosBitsMask, not getExtCosMask, so it does not pair by name with
		// setExtCosMask.
		return rule.getExtCosMask();
	}

	/**
	 * The service id getter
	 * 
	 * @return
	 */
	public String getServiceId() {
		return rule.getServiceId();
	}

	/**
	 * The external VID getter.
	 * 
	 * @return
	 */
	public String getExtVid() {
		return rule.getExtVid();
	}

	/**
	 * Get the rule description
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return rule.getDescription();
	}

	/**
	 * The L2 exception templateGetter
	 * 
	 * @return the l2Template
	 */
	public L2Template getL2Template() {
		// The rule returns a wider type; the cast throws ClassCastException if it holds a
		// different template class.
		return (L2Template) rule.getL2Template();
	}

	/**
	 * The L3 exception template getter
	 * 
	 * @return the l3Template
	 */
	public L3Template getL3Template() {
		return (L3Template) rule.getL3Template();
	}

	/**
	 * Get encapsulation template.
	 * 
	 * @return the enCaptemPlate
	 */
	public EncapTemplate getEnCaptemPlate() {
		return (EncapTemplate) rule.getEncapTemplate();
	}

	/**
	 * The mac destination address getter
	 * 
	 * @return the macDest
	 */
	public String getMacDest() {
		return rule.getMacDest();
	}

	/**
	 * the mac destination mask getter
	 * 
	 * @return the macDestMask
	 */
	public String getMacDestMask() {
		return rule.getMacDestMask();
	}

	/**
	 * The mac source address getter
	 * 
	 * @return the macSrc
	 */
	public String getMacSrc() {
		return rule.getMacSrc();
	}

	/**
	 * Get the internal VLAN id
	 * 
	 * @return
	 */
	public String getIntTagVid() {
		return rule.getIntTagVid();
	}

	/**
	 * The source mac mask
	 * 
	 * @return the macSrcMask
	 */
	public String getMacSrcMask() {
		return rule.getMacSrcMask();
	}

	/**
	 * Get the external tag type
	 * 
	 * @return
	 */
	public String getExtTagType() {
		return rule.getExtTagType();
	}

	/**
	 * get the type of the internal tag
	 * 
	 * @return
	 */
	public String getIntTagType() {
		return rule.getIntTagType();
	}

	/**
	 * Internal tag VLAN COS mask in bits
	 * 
	 * @return
	 */
	public String getIntTagCosMask() {
		return rule.getIntTagCosMask();
	}

	/**
	 * Internal tag VLAN mask.
	 * 
	 * @return
	 */
	public String getIntTagVidMask() {
		return rule.getIntTagVidMask();
	}

	/**
	 * TOS bits
	 * 
	 * @return
	 */
	public String getIpTos() {
		return rule.getIpTos();
	}

	/**
	 * internal tag VLAN COS bits
	 * 
	 * @return
	 */
	public String getIntTagCos() {
		return rule.getIntTagCos();
	}

	/**
	 * The IP TOS bits mask.
	 * 
	 * @return
	 */
	public String getIpTosMask() {
		return rule.getIpTosMask();
	}

	/**
	 * The Ip destination address
	 * 
	 * @return
	 */
	public String getIpDst() {
		return rule.getIpDest();
	}

	/**
	 * The IP destination address mask
	 * 
	 * @return
	 */
	public String getIpDstMask() {
		return rule.getIpDestMask();
	}

	/**
	 * The IP source address
	 * 
	 * @return
	 */
	public String getIpSrc() {
		return rule.getIpSrc();
	}

	/**
	 * The IP source address mask
	 * 
	 * @return
	 */
	public String getIpSrcMask() {
		return rule.getIpSrcMask();
	}

	/**
	 * Gtes the transport address especially to support TCP/UDP communications.
	 * 
	 * @return
	 */
	public String getTransport() {
		return rule.getTransport();
	}

	/**
	 * The transport protocol mask in bits.
	 * 
	 * @return
	 */
	public String getTransMask() {
		return rule.getTransportMask();
	}

	/**
	 * The destination port
	 * 
	 * @return
	 */
	public String getProtDst() {
		return rule.getProtDest();
	}

	/**
	 * The destination port mask
	 * 
	 * @return
	 */
	public String getProtDstMask() {
		return rule.getProtDestMask();
	}

	/**
	 * The source port
	 * 
	 * @return
	 */
	public String getProtSrc() {
		return rule.getProtSrc();
	}

	/**
	 * teh source port mask
	 * 
	 * @return
	 */
	public String getProtSrcMask() {
		return rule.getProtSrcMask();
	}

	/**
	 * Return if to puss the packet to the meter or not
	 * 
	 * @return the passToMeter
	 */
	public BoolYN getPassToMeter() {
		return rule.getPassToMeter();
	}

	/**
	 * The rule marking getter
	 * 
	 * @return
	 */
	public Marking getMarking() {
		return (Marking) rule.getMarking();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}

	/**
	 * Gets all rules.
	 * 
	 * @return
	 */
	public IRule[] getAllRule() {
		return ne.getMEFSet().getRuleSet().getRules();
	}

	/**
	 * Gets max allowed rules
	 * 
	 * @return
	 */
	public int getMaxRule() {
		return ne.getMEFSet().getRuleSet().getMaxRules();
	}

	/**
	 * Gets the service look up table for the NE.
	 * 
	 * @return
	 */
	public IServiceSet getServiceSet() {
		return serviceSet;
	}

	/**
	 * Gets the rule being configured.
	 * 
	 * @return
	 */
	public IRule getRule() {
		return rule;
	}

	/**
	 * This uses the model fields, so it shows "null" for any value never set through a setter.
	 */
	public String typeString() {
		return "Rule ID " + ruleId + " Port " + port + " Service ID " + serviceId + " COS " + extCos;
	}
}
