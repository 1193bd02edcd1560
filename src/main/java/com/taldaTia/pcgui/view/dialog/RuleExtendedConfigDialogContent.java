/*
 * Builds and drives the Swing form for adding or editing one extended classification rule: general
 * settings, L2/L3/encapsulation templates, outer and inner VLAN tag fields, MAC, IP and TOS
 * matches, a transport protocol and TCP/UDP ports, with each value paired with a mask. The
 * constructor and jbInit lay out the panels once. getFromModel refills the combos through
 * initCombos, attaches the item listeners and copies a RuleConfigDialogModel into the fields,
 * turning the model's ANY and NONE markers into empty text. Template and transport listeners
 * enable, disable and clear dependent fields as selections change, so the order in which values
 * are set matters. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same
 * checks in the same order, and performEdit writes the fields back, mapping empty text to ANY for
 * values and NONE for masks.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IService;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.util.IPAddress;
import com.actelis.util.IPAddressV6;
import com.actelis.util.MACAddress;
import com.actelis.util.SubnetMask;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.CosMask;
import com.taldaTia.mlenum.EncapTemplate;
import com.taldaTia.mlenum.L2Template;
import com.taldaTia.mlenum.L3Template;
import com.taldaTia.mlenum.Marking;
import com.taldaTia.mlenum.TCPProtocols;
import com.taldaTia.mlenum.Transport;
import com.taldaTia.mlenum.UDPProtocols;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.BoolYesNoListCellRenderer;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.RuleConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Extended Rule Config Dialog Content.
 */

public class RuleExtendedConfigDialogContent extends DialogContent {

	// -------------------------------------------------------------------------------
	// Attributes
	// -------------------------------------------------------------------------------

	 private static final String USER_DEFINITION_FLAG = new String("-1");	
	 /**
	  * Upper bound for the TOS value and its mask, both typed as hex: 255 is FF, the largest
	  * two-digit hex entry, and validation decodes the text with a 0x prefix before comparing.
	  */
	 private static final int MAX_RANGE_TOS = 255;
	 /**
	  * Transport protocol numbers are read as decimal and accepted from 0 to 254; the constructor
	  * gives the field a three-digit IntegerDocument to suit that range.
	  */
	 private static final int MAX_RANGE_TRANSPORT = 254;
	 /**
	  * The transport mask is typed as hex, so 255 corresponds to FF, which fits the two-character
	  * limit set in the constructor.
	  */
	 private static final int MAX_RANGE_TRANSMASK = 255;
	 /**
	  * Shared bound for L4 ports and their masks: a port is decimal, so 65535 needs five digits,
	  * while a mask is hex and 65535 is FFFF, four digits, matching the limits set in the
	  * constructor.
	  */
	 private static final int MAX_RANGE_PROT_MASK = 65535;
	 /**
	  * Character cap for the free-text description, applied through its TL1StringDocument in the
	  * constructor; jbInit uses the same count of 32 as the field's column width.
	  */
	 private static final int MAX_DESCRIPTION_LENGTH = 32;
	 /**
	  * Character cap and column count for the four IP fields while the L3 template is IPV6;
	  * setConfigurationAccordingTemplatesDifferentUnkown switches between this and MAX_IPV4_LENGTH
	  * whenever a template changes.
	  */
	 private static final int MAX_IPV6_LENGTH = 40;
	 private static final int MAX_IPV4_LENGTH = 15;
	 /**
	  * Outer and inner VLAN IDs are decimal and must lie between 0 and 4094, which fits the
	  * four-digit IntegerDocument given to both VID fields.
	  */
	 private static final int MAX_RANGE_VID = 4094;
	 /**
	  * VID masks are hex; 4095 is FFF, the most a three-character mask field can hold.
	  */
	 private static final int MAX_RANGE_VID_MASK = 4095;
	 /**
	  * Preferred size of the whole content panel, set once in jbInit.
	  */
	 private static final int WIDTH = 690;
	 private static final int HIEGHT = 515;
	/** indicates if init of data is in process*/
	private boolean isInit =true;
	/**
	 * Fixed in the constructor from its first argument; getFromModel uses it to choose between
	 * loading a stored rule and applying add-mode defaults, and performEdit hands it to the model.
	 */
	private boolean isEdit =false;
	/**
	 * Layout of this panel itself; each group panel receives its own GridBagLayout in jbInit.
	 */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Titled group panels, stacked by jbInit in rows 0 to 5 of the main grid: general, template,
	 * L2, the external/internal pair, L3 and L4.
	 */
	private DialogSubGroupPanel panelGroupTemplate = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupExternal = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupGeneral = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	/**
	 * Holds the external and internal tag groups side by side so that they share a single row of
	 * the main grid.
	 */
	private final JPanel panelIntExt = new JPanel();
	
	private DialogPlainLabel labelRuleId = new DialogPlainLabel();
	/**
	 * Holds only the model's rule ID, added in initCombos, and is disabled in both modes, so it
	 * shows the ID rather than offering a choice.
	 */
	private DialogComboBox comboRuleId = new DialogComboBox();
	private DialogPlainLabel labelDescription = new DialogPlainLabel();
	private DialogTextField textFieldDescription = new DialogTextField();
	private DialogPlainLabel labelPort = new DialogPlainLabel();
	/**
	 * Filled in initCombos with an optional ANY entry plus up to ten Ethernet port names;
	 * performEdit stores the selected item's text.
	 */
	private DialogComboBox comboPort = new DialogComboBox();
	private DialogPlainLabel labelServiceId = new DialogPlainLabel();
	/**
	 * Lists NONE followed by the service IDs of the model's service set; validation rejects NONE
	 * while pass-to-meter is YES.
	 */
	private DialogComboBox comboServiceId = new DialogComboBox();
	private DialogPlainLabel labelL2Template = new DialogPlainLabel();
	private DialogComboBox comboL2Template = new DialogComboBox();
	private DialogPlainLabel labelL3Template = new DialogPlainLabel();
	private DialogComboBox comboL3Template = new DialogComboBox();
	private DialogPlainLabel labelEncaptemplate = new DialogPlainLabel();
	private DialogComboBox comboEncaptemplate = new DialogComboBox();
	private DialogPlainLabel labelPassToMetter = new DialogPlainLabel();
	/**
	 * Created with the BoolYN class, and every read of its selection casts to BoolYN; jbInit
	 * attaches rendererHandlerYesNo to it.
	 */
	private DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private DialogPlainLabel labelMarking = new DialogPlainLabel();
	/**
	 * Its COS_TO_COS entry is removed and re-added by setConfigurationAccordingL2Templates so that
	 * it is offered only with the DOUBLETAG L2 template.
	 */
	private DialogComboBox comboMarking = new DialogComboBox();
	
	
	// External tag
	private DialogPlainLabel labelExtCos = new DialogPlainLabel();
	/**
	 * Holds ANY, then the digits 0 to 7; its listener couples it with comboExtCosMask.
	 */
	private DialogComboBox comboExtCos = new DialogComboBox(); 
	private DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	/**
	 * Holds CosMask entries starting with NONE, so index 0 is the reset state used when the outer
	 * tag is disabled.
	 */
	private DialogComboBox comboExtCosMask = new DialogComboBox(); 
	private DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel(); 
	/**
	 * Hex VID mask of up to three characters; when empty, performEdit stores NONE.
	 */
	private DialogTextField textFieldExtVidMask = new DialogTextField(); 						
	private DialogPlainLabel labelExtVid = new DialogPlainLabel();
	/**
	 * Decimal VID; the constructor replaces its document with an IntegerDocument.
	 */
	private DialogTextField textFieldExtVid = new DialogTextField();
	private DialogPlainLabel labelExtVidHex = new DialogPlainLabel();
	private DialogPlainLabel labelExtTagType = new DialogPlainLabel();
	/**
	 * Tag type text of at most four characters; when empty, performEdit stores ANY.
	 */
	private DialogTextField textFieldExtTagType = new DialogTextField();
	
	// Internal tag
	private DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private DialogComboBox comboIntCos = new DialogComboBox();
	private DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private DialogComboBox comboIntCosMask = new DialogComboBox();
	private DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private DialogTextField textFieldIntVidMask = new DialogTextField();						
	private DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private DialogTextField textFieldIntVid = new DialogTextField();
	private DialogPlainLabel labelIntTagType = new DialogPlainLabel();
	
	
	private DialogTextField textFieldIntTagType = new DialogTextField();
	// MAC addr/mask .
	private DialogPlainLabel labelDestMac = new DialogPlainLabel();
	private DialogTextField textFieldDestMac = new DialogTextField();
	private DialogPlainLabel labelDestMacMask = new DialogPlainLabel();
	private DialogTextField textFieldDestMacMask = new DialogTextField();
	private DialogPlainLabel labelSrcMac = new DialogPlainLabel();
	private DialogTextField textFieldSrcMac = new DialogTextField();
	private DialogPlainLabel labelSrcMacMask = new DialogPlainLabel();
	private DialogTextField textFieldSrcMacMask = new DialogTextField();
	// TOS and IP addr/mask .
	private DialogPlainLabel labelIpTos = new DialogPlainLabel();
	/**
	 * TOS value typed as hex, for example 2E, and paired with textFieldIpTosMask.
	 */
	private DialogTextField textFieldIpTos = new DialogTextField();
	private DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private DialogTextField textFieldIpTosMask = new DialogTextField();						
	private DialogPlainLabel labelIpDest = new DialogPlainLabel();
	/**
	 * Destination address; its label, length limit and parser depend on whether the L3 template is
	 * IPV4 or IPV6.
	 */
	private DialogTextField textFieldIpDest = new DialogTextField();
	private DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
	private DialogTextField textFieldIpDestMask = new DialogTextField();
	private DialogPlainLabel labelIpSrc = new DialogPlainLabel();
	private DialogTextField textFieldIpSrc = new DialogTextField();
	private DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
	private DialogTextField textFieldIpSrcMask = new DialogTextField();
	// transport
	private DialogPlainLabel labelTransport = new DialogPlainLabel();
	/**
	 * Transport protocol number in decimal; comboTransport_itemStateChanged fills it from the
	 * transport combo, and it is open for typing only while that combo is on USER_DEFINITION.
	 */
	private DialogTextField textFieldTransport = new DialogTextField();
	private DialogPlainLabel labelTransportWellKnown = new DialogPlainLabel();
	/**
	 * Lists every Transport entry; its listener rewrites the transport number, refills the port
	 * combos for TCP or UDP and enables the port fields to match.
	 */
	private DialogComboBox comboTransport = new DialogComboBox();
	private DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	private DialogTextField textFieldTransportMask = new DialogTextField();
	// port addr/mask .
	private DialogPlainLabel labelProtDest = new DialogPlainLabel();
	private DialogTextField textFieldProtDest = new DialogTextField();
	private DialogPlainLabel labelDestPortsWellKnown = new DialogPlainLabel();
	/**
	 * Holds TCPProtocols or UDPProtocols entries depending on the selected transport;
	 * initProtocolPortsCombos replaces the list whenever TCP or UDP is chosen.
	 */
	private DialogComboBox comboDestPorts = new DialogComboBox(); 
	                                                                                                                                                                         
	private DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private DialogTextField textFieldProtDestMask = new DialogTextField();
	private DialogPlainLabel labelProtSrc = new DialogPlainLabel();
	private DialogTextField textFieldProtSrc = new DialogTextField();
	private DialogPlainLabel labelSrcPortsWellKnown = new DialogPlainLabel();
	private DialogComboBox comboSrcPorts = new DialogComboBox(); 
	private DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private DialogTextField textFieldProtSrcMask = new DialogTextField();

	/**
	 * Re-entrancy guards for the CoS/CoS-mask listener pairs: a handler raises its own flag while
	 * it changes the partner combo, and the partner's handler does nothing while that flag is up,
	 * so one user change cannot bounce back and forth between the two combos.
	 */
	private  boolean isExtCosCheBoxSelected = false;
	private  boolean isExtCosMaskCheBoxSelected = false;
	private  boolean isIntCosCheBoxSelected = false;
	private  boolean isIntCosMaskCheBoxSelected = false;
	/**
	 * Renderer for comboPassToMeter, built with the resource keys Rule.Pass and Rule.Drop.
	 */
	private ListCellRenderer rendererHandlerYesNo = new BoolYesNoListCellRenderer("Rule.Pass","Rule.Drop");

	/**
	 * Constructs a new RuleExtendedConfigDialogContent.
	 */
	public RuleExtendedConfigDialogContent(ControlDialog newControlDialog, 
			String[] arg) {
		super(newControlDialog);
		// A first argument equal to EDIT, ignoring case, selects edit mode; a null or empty array,
		// or any other text, selects add mode.
		if( arg != null && 
				arg.length > 0 && 
				arg[0].equalsIgnoreCase("EDIT")){
			isEdit= true;
		}
		else {
			isEdit= false;
		}
	
		// Exceptions from building the layout are printed and swallowed, so construction goes on
		// and the document setup below still runs on whatever jbInit managed to build.
		try {
			// Initialize the GUI.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both VID fields get a fresh IntegerDocument; its argument 4 matches the four decimal
		// digits of MAX_RANGE_VID (4094). Because their document is replaced, these two fields are
		// left out of the TL1StringDocument casts that follow.
		textFieldExtVid.setDocument(new IntegerDocument(4));
		// Each cast that follows requires the listed field to still hold a TL1StringDocument, or
		// it throws ClassCastException. The casts cap the description at 32 characters, the VID
		// masks at 3 hex digits (FFF), the tag types at 4, the MAC fields at 17, enough for text
		// such as 00:11:22:33:44:55, the port masks at 4 hex digits (FFFF) and the transport mask
		// at 2 (FF).
		textFieldIntVid.setDocument(new IntegerDocument(4));
		
		((TL1StringDocument)textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);		
		
		((TL1StringDocument)textFieldExtVidMask.getDocument()).setMaxLength(3);		// 000 - FFF
		((TL1StringDocument) textFieldIntVidMask.getDocument()).setMaxLength(3);
		((TL1StringDocument) textFieldExtTagType.getDocument()).setMaxLength(4);
		((TL1StringDocument) textFieldIntTagType.getDocument()).setMaxLength(4);
		
		((TL1StringDocument) textFieldDestMac.getDocument()).setMaxLength(17);
		((TL1StringDocument) textFieldDestMacMask.getDocument()).setMaxLength(17);
		((TL1StringDocument) textFieldSrcMac.getDocument()).setMaxLength(17);
		((TL1StringDocument) textFieldSrcMacMask.getDocument()).setMaxLength(17);
		
		((TL1StringDocument) textFieldProtDestMask.getDocument()).setMaxLength(4);
		((TL1StringDocument) textFieldTransportMask.getDocument()).setMaxLength(2);
		((TL1StringDocument) textFieldProtSrcMask.getDocument()).setMaxLength(4);
		
		// Transport and port numbers are decimal, so these fields also switch to IntegerDocument,
		// sized to 3 digits for 0-254 and 5 digits for 0-65535. The IP fields keep their default
		// document here; their limits are set later from the L3 template.
		textFieldTransport.setDocument(new IntegerDocument(3));	// 0 - 254
		
		textFieldProtDest.setDocument(new IntegerDocument(5));	// 0 - 65535
		textFieldProtSrc.setDocument(new IntegerDocument(5));	// 0 - 65535
	
	}

	// ---------------------------------------------------------------------------
	// Input Validation
	// ---------------------------------------------------------------------------
	/**
	 * Tests if the component has input warnings.
	 *
	 * @return true = if invalid input exists and a warning must be shown to the user.
	 */
	public boolean needWarning(){
		// Always false: this content raises no warnings, and getWarningMessage throws when called,
		// which fits that. The two methods must change together if warnings are ever added.
		return false;
	}
	

	/**
	 * Returns the warning message for the invalid input field.
	 */
	public String getWarningMessage(){
		// Only reached if a caller asks for a warning text although needWarning returned false; it
		// throws InternalSoftwareException instead of returning a message.
		throw new InternalSoftwareException(
				"getWarningMessage called while no input warnings encountered");
	}
	

	/**
	 * Tests if the component has invalid input, if so, an error message
	 * will be shown to the user.
	 *
	 * @return true = if invalid input exists.
	 */
	public boolean hasInputErrors(){

			//Service ID is Mandatory.
			if(comboServiceId.getSelectedItem() == null)
				return true;
				
			// The cast assumes the combo holds BoolYN items. With YES selected, the NONE entry
			// that initCombos puts first in the service list is rejected, so a rule passed to the
			// meter must name a real service.
			if ( ((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue() ) {
				if(comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
					return true;
			}
			
			// Every match value below is tied to its mask: if exactly one of the two is filled,
			// that is an error, while both empty means the criterion is left out and performEdit
			// stores ANY and NONE for it.
			String strVid = textFieldExtVid.getText();
			String strVidMask = textFieldExtVidMask.getText();
	
			// The two halves of the condition are the value-without-mask and mask-without-value
			// cases; getInputErrorMessage reports them with separate messages.
			if(( strVid.length() == 0 && strVidMask.length() != 0) ||			
				(strVid.length() != 0 && strVidMask.length() == 0))		
												return true;	

			// The VID is decimal and must lie in 0..4094, so 100 passes, 4095 fails the range test
			// and text that is not a number fails parsing.
			if (strVid.length() != 0 ) {
				int intVid = 0;
				try {
					intVid =  Integer.parseInt(strVid);
					if (intVid < 0 || intVid > MAX_RANGE_VID) return true;
				} catch (NumberFormatException e) { return true; }
			}
			
			// Masks are typed without a prefix and read as hex by prepending 0x: FFF decodes to
			// 4095, the highest allowed, and 1A decodes to 26. A minus sign after the prefix or a
			// non-hex digit makes Integer.decode throw, which counts as an error.
			if (strVidMask.length() != 0 ) {
				int intVidMask = 0;
				try {
					String toHex = "0x"+strVidMask;
					Integer ret = Integer.decode(toHex);
					intVidMask = ret.intValue();	
					//(3 hex digits: [0x"000""FFF"]).
					if (intVidMask < 0 || intVidMask > MAX_RANGE_VID_MASK) 
												return true;
				} catch (NumberFormatException e) { return true; }
			}
			
			// The inner tag repeats the outer tag's rules: value and mask both present or both
			// absent, a decimal VID up to 4094 and a hex mask up to FFF.
			String strIntVid = textFieldIntVid.getText();
			String strIntVidMask = textFieldIntVidMask.getText();
	
			if(( strIntVid.length() == 0 && strIntVidMask.length() != 0) ||			
				( strIntVid.length() != 0 && strIntVidMask.length() == 0)	){	
												return true;	
			}
			if (strIntVid.length() != 0 ) {
				int intIntVid = 0;
				try {
					intIntVid =  Integer.parseInt(strIntVid);
					if (intIntVid < 0 || intIntVid > MAX_RANGE_VID) return true;
				} catch (NumberFormatException e) { return true; }
			}
			
			if (strIntVidMask.length() != 0 ) {
				int intIntVidMask = 0;
				try {
					String toHex = "0x"+strIntVidMask;
					Integer ret = Integer.decode(toHex);
					intIntVidMask = ret.intValue();	
					//(3 hex digits: [0x"000""FFF"]).
					if (intIntVidMask < 0 || intIntVidMask > MAX_RANGE_VID_MASK) 
												return true;
				} catch (NumberFormatException e) { return true; }
			}
			
			// MAC text is trimmed first, so a field of blanks counts as empty. The MACAddress
			// objects are built only to parse the text and are then discarded; an
			// IllegalArgumentException marks the input invalid.
			String destMac_str = textFieldDestMac.getText().trim();
			String destMacMask_str = textFieldDestMacMask.getText().trim();
			if( (( destMac_str.length() == 0 && destMacMask_str.length() != 0) ||			
					(  destMac_str.length() != 0&& destMacMask_str.length() == 0) )	){
											return true;	}
			if (destMac_str.length() != 0 ) {
			
				try {
					new MACAddress(destMac_str,true);
				} catch (IllegalArgumentException exc) {
					return true;
				}
			}
			if (destMacMask_str.length() != 0 ) {
				
				try {
					new MACAddress(destMacMask_str,true);
				} catch (IllegalArgumentException exc) {
					return true;
				}				
			}
			
			// Source MAC and mask follow the same pairing and parsing as the destination pair.
			String srcMac_str = textFieldSrcMac.getText().trim();
			String srcMacMask_str = textFieldSrcMacMask.getText().trim();			
				if (
					(  ( srcMac_str.length() == 0 && srcMacMask_str.length() != 0) ||			
					  	(   srcMac_str.length() != 0 && srcMacMask_str.length() == 0 ) )
					  ){
											return true;	
				}
				if (srcMac_str.length() != 0 ) {
				
					try {
						new MACAddress(srcMac_str,true);
					} catch (IllegalArgumentException exc) {
						return true;
					}
				}
				if (srcMacMask_str.length() != 0 ) {
				
					try {
						new MACAddress(srcMacMask_str);
					} catch (IllegalArgumentException exc) {
						return true;
					}				
				}
				
				// TOS and its mask are both hex up to FF; the value is decoded with the 0x prefix
				// as well, so 1F is read as 31 and 100 as 256, which fails.
				String strIpTos = textFieldIpTos.getText();
				String strIpTosMask = textFieldIpTosMask.getText();
		
				if(( strIpTos.length() == 0 && strIpTosMask.length() != 0) ||			
					(strIpTos.length() != 0&& strIpTosMask.length() == 0) )	{
													return true;	
				}
				if (strIpTos.length() != 0 ) {
					int intIpTos = 0;
					try {
						String toHex = "0x"+strIpTos;
						Integer ret = Integer.decode(toHex);
						intIpTos = ret.intValue();
						if (intIpTos < 0 || intIpTos > MAX_RANGE_TOS) return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				if (strIpTosMask.length() != 0 ) {
					int intIpTosMask = 0;
					try {
						String toHex = "0x"+strIpTosMask;
						Integer ret = Integer.decode(toHex);
						intIpTosMask = ret.intValue();	
						//(2 hex digits: [0x"00""FF"]).
						if (intIpTosMask < 0 || intIpTosMask > MAX_RANGE_TOS) 
													return true;
					} catch (NumberFormatException e) { return true; }
				}
				
						
				// Address checks depend on the L3 template: IPV4 parses the address with IPAddress
				// and the mask with SubnetMask, IPV6 parses both with IPAddressV6, and any other
				// template, such as UNKNOWN, skips both address pairs. The cast expects the
				// template combo to hold L3Template items.
				if (
						(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
						){
					// Addresses are trimmed before the emptiness test, so leading or trailing
					// blanks do not make a half-filled pair.
					String ipStr = textFieldIpDest.getText().trim();
					String ipMaskStr = textFieldIpDestMask.getText().trim();
					if(	 (( ipStr.length() == 0 && ipMaskStr.length() != 0) ||			
					          ( ipStr.length() != 0&& ipMaskStr.length() == 0 ))	){
													return true;	
					}
					if ( ipStr.length() != 0 ) {
						try{
							new IPAddress(ipStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}
					if ( ipMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new SubnetMask(ipMaskStr,true);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}				
				}
				else if(
						(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
						){
					String ipStr = textFieldIpDest.getText().trim();
					String ipMaskStr = textFieldIpDestMask.getText().trim();
					if(	(( ipStr.length() == 0 && ipMaskStr.length() != 0) ||			
							 ( ipStr.length() != 0&& ipMaskStr.length() == 0))	){
													return true;	
					}
					if ( ipStr.length() != 0 ) {
						try{
							new IPAddressV6(ipStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}
					if ( ipMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new IPAddressV6(ipMaskStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}				
				}
				
				// The source address pair runs the same template-dependent checks as the
				// destination pair above.
				if (
						( ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
						){
					
					String ipStr = textFieldIpSrc.getText().trim();
					String ipMaskStr = textFieldIpSrcMask.getText().trim();
					if(	(( ipStr.length() == 0 && ipMaskStr.length() != 0) ||			
							 ( ipStr.length() != 0&& ipMaskStr.length() == 0))	){
													return true;	
					}
					if ( ipStr.length() != 0 ) {
						try{
							new IPAddress(ipStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}
					if ( ipMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new SubnetMask(ipMaskStr,true);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}				
				}
				else if (
						(  ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
					    ){
					String ipStr = textFieldIpSrc.getText().trim();
					String ipMaskStr = textFieldIpSrcMask.getText().trim();
					if(	(( ipStr.length() == 0 && ipMaskStr.length() != 0) ||			
							 ( ipStr.length() != 0&& ipMaskStr.length() == 0 ))	){
													return true;	
					}
					if ( ipStr.length() != 0 ) {
						try{
							new IPAddressV6(ipStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}
					if ( ipMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new IPAddressV6(ipMaskStr);
						} catch(IllegalArgumentException exc){ 
							return true; 
						}
					}				
				}

				// A transport number of 0 may stand without a mask, while any other number needs
				// one: 0 with an empty mask passes, 17 with an empty mask fails. A mask without a
				// number always fails.
				String strTransport = textFieldTransport.getText();
				String strTransportMask = textFieldTransportMask.getText();
				
				if( ( strTransport.length() == 0 && strTransportMask.length() != 0) ||			
					  (strTransport.length() != 0  && !strTransport.equals("0") && strTransportMask.length() == 0)	){
												return true;	
				}
				
				// have to be set when combo in on user definition.
				if ( comboTransport.getSelectedItem().toString().equals(Transport.USER_DEFINITION.toString()) &&
					   ( strTransport.length() == 0 ||
							strTransport.equals(USER_DEFINITION_FLAG) ) ) {
					// Reached when the transport combo is on USER_DEFINITION and the number is
					// either empty or exactly the USER_DEFINITION_FLAG text, so a user-defined
					// transport must carry a real number.
					return true;
				}
				

				// The transport number is decimal: Integer.valueOf reads 17 as seventeen, and
				// anything outside 0..254, such as 255, is an error.
				if (strTransport.length() != 0 ) {
					int intTransport = 0;
					try {
						String toHex = "0x"+strTransport;
						Integer ret = Integer.valueOf(strTransport);
						intTransport = ret.intValue();
						if (intTransport < 0 || intTransport > MAX_RANGE_TRANSPORT) return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				// The transport mask is hex up to FF, decoded through the 0x prefix like the other
				// masks.
				if (strTransportMask.length() != 0 ) {
					int intTransportMask = 0;
					try {
						String toHex = "0x"+strTransportMask;
						Integer ret = Integer.decode(toHex);
						intTransportMask = ret.intValue();	
						//(2 hex digits: [0x"00""FF"]).
						if (intTransportMask < 0 || intTransportMask > MAX_RANGE_TRANSMASK) 
													return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				String strProtDest = textFieldProtDest.getText();
				String strProtDestMask = textFieldProtDestMask.getText();
				// have to be set when combo in on user definition.
	
				if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
					// With TCP or UDP chosen, a well-known port combo left on its USER_DEFINITION
					// entry requires a number in the port field, judged like the transport number:
					// empty text or text equal to USER_DEFINITION_FLAG is rejected. Other
					// transports skip this check.
					if (comboDestPorts.getSelectedItem().toString().equals(TCPProtocols.USER_DEFINITION.toString())  && 
							(strProtDest.length() == 0 || 
									strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
						return true;
					}
				}
				else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
					if (comboDestPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
							(strProtDest.length() == 0 ||
									strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
						return true;
					}					
				}						
				 
				// Ports pair with masks like every other criterion; the port is decimal 0..65535
				// and the mask hex 0..FFFF, so 80 with mask FFFF passes while 80 with an empty
				// mask fails.
				if (
						( ( strProtDest.length() == 0 && strProtDestMask.length() != 0) ||			
						  	(  strProtDest.length() != 0 && strProtDestMask.length() == 0) ) ){
											return true;	
				}
				if (strProtDest.length() != 0 ) {
					int intProtDest = 0;
					try {
						Integer ret = Integer.valueOf(strProtDest);
						intProtDest = ret.intValue();
						if (intProtDest < 0 || intProtDest > MAX_RANGE_PROT_MASK) return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				// Mask FFFF decodes to 65535, the largest value allowed; the four-character limit
				// from the constructor keeps typed masks within it.
				if (
						( strProtDestMask.length() != 0 ) ){
					int intProtDestMask = 0;
					try {
						String toHex = "0x"+strProtDestMask;
						Integer ret = Integer.decode(toHex);
						intProtDestMask = ret.intValue();	
						//(4 hex digits: [0x"0000""FFFF"]).
						if (intProtDestMask < 0 || intProtDestMask > MAX_RANGE_PROT_MASK) 
													return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				// The source port repeats the destination checks, including the user-definition
				// requirement under TCP and UDP.
				String strProtSrc = textFieldProtSrc.getText();
				String strProtSrcMask = textFieldProtSrcMask.getText();

				// have to be set when combo in on user definition.
				 if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
						if (comboSrcPorts.getSelectedItem().toString().equals(TCPProtocols.USER_DEFINITION.toString())  && 
								(strProtSrc.length() == 0 || strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
							return true;
						}
					}
					else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
						if (comboSrcPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
								(strProtSrc.length() == 0|| strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
							return true;
						}					
					}										

				if (
						( ( strProtSrc.length() == 0 && strProtSrcMask.length() != 0 ) ||			
						 (  strProtSrc.length() != 0  &&  strProtSrcMask.length() == 0 ) ) ){
											return true;	
				}
				if (strProtSrc.length() != 0 ) {
					int intProtSrc = 0;
					try {
						Integer ret = Integer.valueOf(strProtSrc);
						intProtSrc = ret.intValue();
						if (intProtSrc < 0 || intProtSrc > MAX_RANGE_PROT_MASK) return true;
					} catch (NumberFormatException e) { return true; }
				}
				
				if (
						( strProtSrcMask.length() != 0 ) ){
					int intProtSrcMask = 0;
					try {
						String toHex = "0x"+strProtSrcMask;
						Integer ret = Integer.decode(toHex);
						intProtSrcMask = ret.intValue();	
						//(4 hex digits: [0x"0000""FFFF"]).
						if (intProtSrcMask < 0 || intProtSrcMask > MAX_RANGE_PROT_MASK) 
													return true;
					} catch (NumberFormatException e) { return true; }
				}
				
		// Reached only when every check passed; unlike getInputErrorMessage, this method does not
		// ask the superclass.
		return false;
	}
	

	/**
	 * Returns the error message for the invalid input field.
	 */
	public String getInputErrorMessage(){
			

		//Service ID is Mandatory.
		if(comboServiceId.getSelectedItem() == null)
			return GlobalResources.getLocalString(
			"RuleConfigDialogContent.ErrorMsg.MissingServiceMandatory");
		// Checks run in the same order as in hasInputErrors, and the first failure returns its
		// localized message, so the message shown matches the first problem that method found. A
		// check added or changed in one of the three validation methods needs the same change in
		// the other two.
		if ( ((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue() ) {
			if(comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))	{
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.MissingServiceId");
			}
		}
		
		String strVid = textFieldExtVid.getText();
		String strVidMask = textFieldExtVidMask.getText();

		// Here each half of a pair gets its own message: a value without a mask and a mask without
		// a value use different resource keys.
		if(( strVid.length() != 0 && strVidMask.length() == 0)){		
		return GlobalResources.getLocalString(
		"RuleExtendedConfigDialogContent.ErrorMsg.ExtVidNoMask");	
		}	
		if(( strVid.length() == 0 && strVidMask.length() != 0)){		
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.ExtMaskNoVid");	
		}	
		// A parse failure and an out-of-range value give the same message, formatted with 0 and
		// MAX_RANGE_VID as its two arguments.
		if (strVid.length() != 0 ) {
			int intVid = 0;
			try {
				intVid =  Integer.parseInt(strVid);
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ExtVidInvalid"),
				new Integer(0),new Integer(MAX_RANGE_VID));
			}		
			if (intVid < 0 || intVid > MAX_RANGE_VID) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ExtVidInvalid"),
				new Integer(0),new Integer(MAX_RANGE_VID));
			}
		}
		
		// Mask messages for VIDs pass the literal hex bounds 000 and FFF rather than numbers.
		if (strVidMask.length() != 0 ) {
			int intVidMask = 0;
			try {
				String toHex = "0x"+strVidMask;
				Integer ret = Integer.decode(toHex);
				intVidMask = ret.intValue();	
				//(3 hex digits: [0x"000""FFF"]).
				if (intVidMask < 0 || intVidMask > MAX_RANGE_VID_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.ExtVidMaskInvalid"),
					"000","FFF");
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ExtVidMaskInvalid"),
				"000","FFF");	
			}
		}
		
		// The inner VID and its mask repeat the outer-tag messages under their own resource keys.
		String strIntVid =  textFieldIntVid.getText();
		String strIntVidMask = textFieldIntVidMask.getText();
		
		if(( strIntVid.length() != 0 && strIntVidMask.length() == 0)){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.IntVidNoMask");
		}	
		if(( strIntVid.length() == 0 && strIntVidMask.length() != 0)){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.IntMaskNoVid");
		}				
		if (strIntVid.length() != 0 ) {
			int intIntVid = 0;
			try {
				intIntVid =  Integer.parseInt(strIntVid);
			} catch (NumberFormatException e) {return MessageFormat.format(GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
			new Integer(0),new Integer(MAX_RANGE_VID));
			}
			if (intIntVid < 0 || intIntVid > MAX_RANGE_VID) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
				new Integer(0),new Integer(MAX_RANGE_VID));
			}				
		}
		
		if (strIntVidMask.length() != 0 ) {
			int intIntVidMask = 0;
			try {
				String toHex = "0x"+strIntVidMask;
				Integer ret = Integer.decode(toHex);
				intIntVidMask = ret.intValue();	
				//(3 hex digits: [0x"000""FFF"]).
				if (intIntVidMask < 0 || intIntVidMask > MAX_RANGE_VID_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.IntVidMaskInvalid"),
					"000","FFF");					
				}
			} catch (NumberFormatException e) {					
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.IntVidMaskInvalid"),
				"000","FFF");
			}
		}
		
		// MAC checks use the trimmed text, as hasInputErrors does, with separate keys for a
		// missing MAC, a missing mask, an invalid MAC and an invalid mask.
		String destMac_str = textFieldDestMac.getText().trim();
		String destMaskMac_str = textFieldDestMacMask.getText().trim();	
		if( (( destMac_str.length() == 0 && destMaskMac_str.length() != 0) )	){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac");
		}
		if( ( destMac_str.length() != 0 && destMaskMac_str.length() == 0) ){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask");
		}
		if (destMac_str.length() != 0 ) {
			
			try {
				new MACAddress(destMac_str,true);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestMac");
			}
		}
		if (destMaskMac_str.length() != 0 ) {
			
			try {
				new MACAddress(destMaskMac_str,true);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask");
			}
				
		}
		
		// Source MAC messages follow the destination pattern with source keys.
		String macSrc_str = textFieldSrcMac.getText().trim();
		String macSrcMask_str = textFieldSrcMacMask.getText().trim();		
		if( (( macSrc_str.length() == 0 && macSrcMask_str.length() != 0) )	){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac");
		}
		if( (( macSrc_str.length() != 0 && macSrcMask_str.length() == 0) )	){
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask");
		}
		if (macSrc_str.length() != 0 ) {
			
			try {
				new MACAddress(macSrc_str,true);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcMac");
			}
		}
		if (macSrcMask_str.length() != 0 ) {
			
			try {
				new MACAddress(macSrcMask_str,true);
			} catch (IllegalArgumentException exc) {
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask");
			}				
		}
		
		
		// TOS messages show their bounds in hex through Integer.toHexString, so the arguments are
		// 0 and ff.
		String strIpTos = textFieldIpTos.getText();
		String strIpTosMask = textFieldIpTosMask.getText();
		
		if(( strIpTos.length() == 0 && strIpTosMask.length() != 0) ){
			return MessageFormat.format(GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.IpTosMaskNoIp"),
			Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));
		}
		if(( strIpTos.length() != 0 ) && strIpTosMask.length() == 0 ){			
			return MessageFormat.format(GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.IpTosNoMask"),
			Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));
		}
		// The pairing checks above have already returned for any half-filled TOS pair, so at this
		// point a non-empty mask means a non-empty TOS value, which is then decoded as hex.
		if (strIpTosMask.length() != 0 ) {
			int intIpTos = 0;
			try {
				String toHex = "0x"+strIpTos;
				Integer ret = Integer.decode(toHex);
				intIpTos = ret.intValue();
				if (intIpTos < 0 || intIpTos > MAX_RANGE_TOS) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.IpTos"),
					Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));
				}		
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.IpTos"),
				Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));			}
		}		
		if (strIpTosMask.length() != 0 ) {
			int intIpTosMask = 0;
			try {
				String toHex = "0x"+strIpTosMask;
				Integer ret = Integer.decode(toHex);
				intIpTosMask = ret.intValue();	
				//(2 hex digits: [0x"00""FF"]).
				if (intIpTosMask < 0 || intIpTosMask > MAX_RANGE_TOS) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.IpTosMask"),
					Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));					
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.IpTosMask"),
				Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TOS));
			}
		}
		
				// Address messages depend on the L3 template exactly as the checks in
				// hasInputErrors do; with UNKNOWN, no address message can be produced.
				if (
				(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
				){
			String ipDestStr = textFieldIpDest.getText().trim();
			String ipDestMaskStr = textFieldIpDestMask.getText().trim();
			if(	 ( ipDestStr.length() == 0 && ipDestMaskStr.length() != 0) ){			
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp");
			}
			if(	( ipDestStr.length() != 0&& ipDestMaskStr.length() == 0 ))	{
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask");
			}
			if ( ipDestStr.length() != 0 ) {
				try{
					new IPAddress(ipDestStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4");
				}
			}
			if ( ipDestMaskStr.length() != 0 ) {
				try{
					// subnet rule.
					new SubnetMask(ipDestMaskStr,true);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask");
				}
			}				
		}
		else if(
				(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
				){
			String ipDestStr = textFieldIpDest.getText().trim();
			String ipDestMaskStr = textFieldIpDestMask.getText().trim();
			if(	 ( ipDestStr.length() == 0 && ipDestMaskStr.length() != 0) ){			
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp");
			}
			if(	( ipDestStr.length() != 0&& ipDestMaskStr.length() == 0 ))	{
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask");
			}
			if ( ipDestStr.length() != 0 ) {
				try{
					new IPAddressV6(ipDestStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6");
				}
			}
			if ( ipDestMaskStr.length() != 0 ) {
				try{
					// subnet rule.
					new IPAddressV6(ipDestMaskStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask");
				}
			}				
		}
		
		// Source address messages repeat the destination pattern with source keys.
		if (
				( ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
				){
			
			String ipSrcStr = textFieldIpSrc.getText().trim();
			String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
			if(	 ( ipSrcStr.length() == 0 && ipSrcMaskStr.length() != 0) ){			
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp");
			}		
			if(	( ipSrcStr.length() != 0&& ipSrcMaskStr.length() == 0))	{
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask");
			}
			if ( ipSrcStr.length() != 0 ) {
				try{
					new IPAddress(ipSrcStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4");
				}
			}
			if ( ipSrcMaskStr.length() != 0 ) {
				try{
					// subnet rule.
					new SubnetMask(ipSrcMaskStr,true);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask");
				}
			}				
		}
		else if (
				(  ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
			    ){
			String ipSrcStr = textFieldIpSrc.getText().trim();
			String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
			if(	 ( ipSrcStr.length() == 0 && ipSrcMaskStr.length() != 0) ){			
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp");
			}		
			if(	( ipSrcStr.length() != 0&& ipSrcMaskStr.length() == 0 ))	{
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask");
			}
			if ( ipSrcStr.length() != 0 ) {
				try{
					new IPAddressV6(ipSrcStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6");
				}
			}
			if ( ipSrcMaskStr.length() != 0 ) {
				try{
					// subnet rule.
					new IPAddressV6(ipSrcMaskStr);
				} catch(IllegalArgumentException exc){ 
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask");
				}
			}				
		}
			
		String strTransport = textFieldTransport.getText();
		String strTransportMask = textFieldTransportMask.getText();
		// Transport messages separate a mask without a number from a number other than 0 without a
		// mask; a lone 0 produces no message here.
		if(( strTransport.length() == 0 && strTransportMask.length() != 0) ){
		return GlobalResources.getLocalString(
		"RuleExtendedConfigDialogContent.ErrorMsg.TransportMaskNoTrans");
		}
		if(	( strTransport.length() != 0 && 
			  !strTransport.equals("0") &&  strTransportMask.length() == 0)	){
		return GlobalResources.getLocalString(
		"RuleExtendedConfigDialogContent.ErrorMsg.TransportTransNoMask");
		}
		
		// have to be set when combo in on user definition.
		if ( comboTransport.getSelectedItem().toString().equals(Transport.USER_DEFINITION.toString()) &&
			   ( strTransport.length() == 0 ||
					strTransport.equals(USER_DEFINITION_FLAG) ) ) {
			// Same user-definition rule as in hasInputErrors, reported with the MissingTransport
			// key.
			return GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport");
		}
		

		
		// A parse failure and a range failure both format the message with the decimal bounds 0
		// and 254.
		if (strTransport.length() != 0 ) {
			int intTransport = 0;
			try {
				Integer ret = Integer.valueOf(strTransport);
				intTransport = ret.intValue();
				if (intTransport < 0 || intTransport > MAX_RANGE_TRANSPORT) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
					new Integer(0),new Integer(MAX_RANGE_TRANSPORT));
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
				new Integer(0),new Integer(MAX_RANGE_TRANSPORT));
			}
		}
		
		// Transport mask bounds are shown in hex, 0 and ff.
		if (strTransportMask.length() != 0 ) {
			int intTransportMask = 0;
			try {
				String toHex = "0x"+strTransportMask;
				Integer ret = Integer.decode(toHex);
				intTransportMask = ret.intValue();	
				//(2 hex digits: [0x"00""FF"]).
				if (intTransportMask < 0 || intTransportMask > MAX_RANGE_TRANSMASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.TransportMask"),
					Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TRANSMASK));					
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.TransportMask"),
				Integer.toHexString(0),Integer.toHexString(MAX_RANGE_TRANSMASK));
			}
		}
		
		String strProtDest = textFieldProtDest.getText();
		String strProtDestMask = textFieldProtDestMask.getText();
		// have to be set when combo in on user definition.
		if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
				// Under TCP, a destination combo on USER_DEFINITION with an empty port, or one
				// holding the USER_DEFINITION_FLAG text, gets the MissingProtDest message; UDP is
				// handled the same way just below.
				if ( comboDestPorts.getSelectedItem().toString()
						.equals(TCPProtocols.USER_DEFINITION.toString())
						&&  (strProtDest.length() == 0 || 
								strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.MissingProtDest");
				}
		}
			else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
				if (comboDestPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
						(strProtDest.length() == 0 || 
								strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.MissingProtDest");	
							}					
			}						
			 
			// The pairing messages come after the user-definition check, so a user-defined port
			// with only a mask is reported as missing rather than as a mask without a port.
			if(( strProtDest.length() == 0 && strProtDestMask.length() != 0) ){	
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest");
			}		
			if(( strProtDest.length() != 0 && strProtDestMask.length() == 0) ){	
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask");	
			}
		
		// Port messages use the decimal bounds 0 and 65535.
		if (strProtDest.length() != 0 ) {
			int intProtDest = 0;
			try {
				Integer ret = Integer.valueOf(strProtDest);
				intProtDest = ret.intValue();
				if (intProtDest < 0 || intProtDest > MAX_RANGE_PROT_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
					new Integer(0),new Integer(MAX_RANGE_PROT_MASK));	
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
				new Integer(0),new Integer(MAX_RANGE_PROT_MASK));	
			}
		}
		
		// Port mask messages use the hex bounds 0 and ffff.
		if (
				( strProtDestMask.length() != 0 ) ){
			int intProtDestMask = 0;
			try {
				String toHex = "0x"+strProtDestMask;
				Integer ret = Integer.decode(toHex);
				intProtDestMask = ret.intValue();	
				//(4 hex digits: [0x"0000""FFFF"]).
				if (intProtDestMask < 0 || intProtDestMask > MAX_RANGE_PROT_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMask"),
					Integer.toHexString(0),Integer.toHexString(MAX_RANGE_PROT_MASK));					
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMask"),
				Integer.toHexString(0),Integer.toHexString(MAX_RANGE_PROT_MASK));				
			}
		}
		
		// Source port messages repeat the destination sequence with source keys.
		String strProtSrc = textFieldProtSrc.getText();
		String strProtSrcMask = textFieldProtSrcMask.getText();




		// have to be set when combo in on user definition.
		 if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
				if (comboSrcPorts.getSelectedItem().toString().equals(TCPProtocols.USER_DEFINITION.toString())  && 
						(strProtSrc.length() == 0 ||
								strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.MissingProtSrc");	
					}
			}
			else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
				if (comboSrcPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
						(strProtSrc.length() == 0||
								strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
					return GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.MissingProtSrc");	
					}					
			}						
		
		
		
			
			if(( strProtSrc.length() == 0  && strProtSrcMask.length() != 0) )	{
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc");	
			}
			if(( strProtSrc.length() != 0 && strProtSrcMask.length() == 0) ){
				return GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask");
				
			}
		
		if (strProtSrc.length() != 0 ) {
			int intProtSrc = 0;
			try {
				Integer ret = Integer.valueOf(strProtSrc);
				intProtSrc = ret.intValue();
				if (intProtSrc < 0 || intProtSrc > MAX_RANGE_PROT_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
					new Integer(0),new Integer(MAX_RANGE_PROT_MASK));	
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
				new Integer(0),new Integer(MAX_RANGE_PROT_MASK));	
			}
		}
		
		if (
				( strProtSrcMask.length() != 0 ) ){
			int intProtSrcMask = 0;
			try {
				String toHex = "0x"+strProtSrcMask;
				Integer ret = Integer.decode(toHex);
				intProtSrcMask = ret.intValue();	
				//(4 hex digits: [0x"0000""FFFF"]).
				if (intProtSrcMask < 0 || intProtSrcMask > MAX_RANGE_PROT_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMask"),
					Integer.toHexString(0),Integer.toHexString(MAX_RANGE_PROT_MASK));					
				}
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMask"),
				Integer.toHexString(0),Integer.toHexString(MAX_RANGE_PROT_MASK));				
			}
		}
		
		// With every field valid, the message is left to the superclass.
		return super.getInputErrorMessage();
		
	}
	

	/**
	 * Sets the focus on the input field that caused the error.
	 */
	public void setFocusOnErrorField(){
		
		
				//Service ID is Mandatory.
				if ( ((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue() ) {
					// Unlike the two methods above, this walks every check without returning
					// early. When several fields are invalid, each of them receives a requestFocus
					// call in turn, and the field checked last issues the final request.
					if (comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()))
						comboServiceId.requestFocus();
				}
				
				// Outer VID pair: the empty half of a half-filled pair receives focus.
				String strVid = textFieldExtVid.getText();
				String strVidMask = textFieldExtVidMask.getText();
				
				if(( strVid.length() == 0 && strVidMask.length() != 0) ){		
					textFieldExtVid.requestFocus();
				}		
				if(( strVid.length() != 0 && strVidMask.length() == 0)  ){		
					textFieldExtVidMask.requestFocus();
				}	
				
				// When parsing fails, the field is focused and intVid keeps 0, so the range test
				// right after does not request focus a second time.
				if (strVid.length() != 0 ) {
					int intVid = 0;
					try {
						intVid =  Integer.parseInt(strVid);
					} catch (NumberFormatException e) {
						textFieldExtVid.requestFocus();
					}
					if (intVid < 0 || intVid > MAX_RANGE_VID) {
						textFieldExtVid.requestFocus();
					}
				}
				
				// Mask focus uses the same hex decoding and bound as validation; for example, 1000
				// would decode to 4096 and be refused.
				if (strVidMask.length() != 0 ) {
					int intVidMask = 0;
					try {
						String toHex = "0x"+strVidMask;
						Integer ret = Integer.decode(toHex);
						intVidMask = ret.intValue();	
						//(3 hex digits: [0x"000""FFF"]).
						if (intVidMask < 0 || intVidMask > MAX_RANGE_VID_MASK) {
							textFieldExtVidMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldExtVidMask.requestFocus();
					}
				}
				
				// The inner VID pair repeats the outer checks on the inner fields.
				String strIntVid = textFieldIntVid.getText();
				String strIntVidMask = textFieldIntVidMask.getText();
				
				if( ( strIntVid.length() == 0 && strIntVidMask.length() != 0) ){		
					textFieldIntVid.requestFocus();
				}
				if( ( strIntVid.length() != 0 && strIntVidMask.length() == 0)  ){		
					textFieldIntVidMask.requestFocus();
				}		
				if (strIntVid.length() != 0 ) {
					int intIntVid = 0;
					try {
						intIntVid =  Integer.parseInt(strIntVid);
					} catch (NumberFormatException e) {
						textFieldIntVid.requestFocus();
					}
					if (intIntVid < 0 || intIntVid > MAX_RANGE_VID) {
						textFieldIntVid.requestFocus();
					}				
				}
				
				if (strIntVidMask.length() != 0 ) {
					int intIntVidMask = 0;
					try {
						String toHex = "0x"+strIntVidMask;
						Integer ret = Integer.decode(toHex);
						intIntVidMask = ret.intValue();	
						//(3 hex digits: [0x"000""FFF"]).
						if (intIntVidMask < 0 || intIntVidMask > MAX_RANGE_VID_MASK) {
							textFieldIntVidMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldIntVidMask.requestFocus();	
						}
				}
				
				
				// MAC pairs use trimmed text and the MACAddress constructor as a parser, as in
				// validation.
				String macDest_str = textFieldDestMac.getText().trim();
				String macDestMask_str = textFieldDestMacMask.getText().trim();
	
				if( ( macDest_str.length() == 0 && macDestMask_str.length() != 0) ){
					textFieldDestMac.requestFocus();
				}
				if( (  macDest_str.length() != 0 && macDestMask_str.length() == 0) ){
					textFieldDestMacMask.requestFocus();
				}
				if (macDest_str.length() != 0 ) {
					
					try {
						new MACAddress(macDest_str,true);
					} catch (IllegalArgumentException exc) {
						textFieldDestMac.requestFocus();
					}
				}
				if (macDestMask_str.length() != 0 ) {
					
					try {
						new MACAddress(macDestMask_str,true);
					} catch (IllegalArgumentException exc) {
						textFieldDestMacMask.requestFocus();
					}
						
				}
				
				String macSrc_str = textFieldSrcMac.getText().trim();
				String macSrcMask_str = textFieldSrcMacMask.getText().trim();		
				// For the source pair, the missing-mask case is tested before the missing-MAC
				// case; only one can be true, so the order does not change which field is focused.
				if (
						(  macSrc_str.length() != 0 && macSrcMask_str.length() == 0 )	
					){
					textFieldSrcMacMask.requestFocus();
				}
				if ( (	macSrc_str.length() == 0 && macSrcMask_str.length() != 0) )
					{
					textFieldSrcMac.requestFocus();
				}
				if (macSrc_str.length() != 0 ) {
					
					try {
						new MACAddress(macSrc_str,true);
					} catch (IllegalArgumentException exc) {
						textFieldSrcMac.requestFocus();
					}
				}
				if (macSrcMask_str.length() != 0 ) {
					
					try {
						new MACAddress(macSrcMask_str,true);
					} catch (IllegalArgumentException exc) {
						textFieldSrcMacMask.requestFocus();
					}				
				}
				
				// TOS pair: the missing half is focused first, then each non-empty half that fails
				// hex decoding or exceeds FF.
				String strIpTos = textFieldIpTos.getText();
				String strIpTosMask = textFieldIpTosMask.getText();
				
				if( (strIpTos.length() != 0&& strIpTosMask.length() == 0) )	{
					textFieldIpTosMask.requestFocus();
				}		
				if( ( strIpTos.length() == 0 && strIpTosMask.length() != 0)	) {
					textFieldIpTos.requestFocus();
				}	
				if (strIpTos.length() != 0 ) {
					int intIpTos = 0;
					try {
						String toHex = "0x"+strIpTos;
						Integer ret = Integer.decode(toHex);
						intIpTos = ret.intValue();
						if (intIpTos < 0 || intIpTos > MAX_RANGE_TOS) {
							textFieldIpTos.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldIpTos.requestFocus();
					}
				}
				
				if (strIpTosMask.length() != 0 ) {
					int intIpTosMask = 0;
					try {
						String toHex = "0x"+strIpTosMask;
						Integer ret = Integer.decode(toHex);
						intIpTosMask = ret.intValue();	
						//(2 hex digits: [0x"00""FF"]).
						if (intIpTosMask < 0 || intIpTosMask > MAX_RANGE_TOS) {
							textFieldIpTosMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldIpTosMask.requestFocus();
					}
				}
				
				// Destination address checks follow the L3 template; in the IPV6 branch the local
				// names mention source, but the text read and the fields focused are the
				// destination ones.
				if (
						(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
						){
					String ipDestStr = textFieldIpDest.getText().trim();
					String ipDestMaskStr = textFieldIpDestMask.getText().trim();
					if( ( ipDestStr.length() == 0 && ipDestMaskStr.length() != 0) ){			
						textFieldIpDest.requestFocus();
					}
					if(	( ipDestStr.length() != 0&& ipDestMaskStr.length() == 0 ))	{
						textFieldIpDestMask.requestFocus();
					}
					if ( ipDestStr.length() != 0 ) {
						try{
							new IPAddress(ipDestStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpDest.requestFocus();
						}
					}
					if ( ipDestMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new SubnetMask(ipDestMaskStr,true);
						} catch(IllegalArgumentException exc){ 
							textFieldIpDestMask.requestFocus();
						}
					}				
				}
				else if(
						(   ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
						){
					String ipSrcStr = textFieldIpDest.getText().trim();
					String ipSrcMaskStr = textFieldIpDestMask.getText().trim();
					if( 	( ipSrcStr.length() == 0 && ipSrcMaskStr.length() != 0) ){			
						textFieldIpDest.requestFocus();
					}
					if(	( ipSrcStr.length() != 0&& ipSrcMaskStr.length() == 0 ))	{	
						textFieldIpDestMask.requestFocus();
					}
					if ( ipSrcStr.length() != 0 ) {
						try{
							new IPAddressV6(ipSrcStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpDest.requestFocus();
						}
					}
					if ( ipSrcMaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new IPAddressV6(ipSrcMaskStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpDestMask.requestFocus();
						}
					}				
				}
			
			
				// Source address checks follow the same template split.
				if (
						
						( ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
						){
					
					String ipSrcStr = textFieldIpSrc.getText().trim();
					String ipSrcmaskStr = textFieldIpSrcMask.getText().trim();
					if(	( ipSrcStr.length() == 0 && ipSrcmaskStr.length() != 0) ){	
						textFieldIpSrc.requestFocus();
					}
					if(	( ipSrcStr.length() != 0&& ipSrcmaskStr.length() == 0 ))	{
						textFieldIpSrcMask.requestFocus();
					}
					if ( ipSrcStr.length() != 0 ) {
						try{
							new IPAddress(ipSrcStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpSrc.requestFocus();
						}
					}
					if ( ipSrcmaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new SubnetMask(ipSrcmaskStr,true);
						} catch(IllegalArgumentException exc){ 
							textFieldIpSrcMask.requestFocus();
						}
					}				
				}
				else if (
						( ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
					    ){
					String ipSrcStr = textFieldIpSrc.getText().trim();
					String ipSrcmaskStr = textFieldIpSrcMask.getText().trim();
					if(	( ipSrcStr.length() == 0 && ipSrcmaskStr.length() != 0) ){		
						textFieldIpSrc.requestFocus();
					}
					if(	(ipSrcStr.length() != 0&& ipSrcmaskStr.length() == 0 ))	{
						textFieldIpSrcMask.requestFocus();
					}
					if ( ipSrcStr.length() != 0 ) {
						try{
							new IPAddressV6(ipSrcStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpSrc.requestFocus();
						}
					}
					if ( ipSrcmaskStr.length() != 0 ) {
						try{
							// subnet rule.
							new IPAddressV6(ipSrcmaskStr);
						} catch(IllegalArgumentException exc){ 
							textFieldIpSrcMask.requestFocus();
						}
					}				
				}

				// A non-zero transport number without a mask focuses the mask field; a mask
				// without a number focuses the number field.
				String strTransport = textFieldTransport.getText();
				String strTransportMask = textFieldTransportMask.getText();
				
				if(	( strTransport.length() != 0 && 
							  !strTransport.equals("0") &&  strTransportMask.length() == 0)	){
					textFieldTransportMask.requestFocus();
				}
				if(( strTransport.length() == 0 && strTransportMask.length() != 0) ){			
					textFieldTransport.requestFocus();
				}
						
				// have to be set when combo in on user definition.
				if ( comboTransport.getSelectedItem().toString().equals(Transport.USER_DEFINITION.toString()) &&
					   ( strTransport.length() == 0 ||
							strTransport.equals(USER_DEFINITION_FLAG) ) ) {
					// Focus goes to the number when a user-defined transport still lacks one.
					textFieldTransport.requestFocus(); 
				}
				
				// The number is read as decimal through Integer.valueOf, as in hasInputErrors.
				if (strTransport.length() != 0 ) {
					int intTransport = 0;
					try {
						String toHex = "0x"+strTransport;
						Integer ret = Integer.valueOf(strTransport);
						intTransport = ret.intValue();
						if (intTransport < 0 || intTransport > MAX_RANGE_TRANSPORT) {
							textFieldTransport.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldTransport.requestFocus();
					}
				}
				
				if (strTransportMask.length() != 0 ) {
					int intTransportMask = 0;
					try {
						String toHex = "0x"+strTransportMask;
						Integer ret = Integer.decode(toHex);
						intTransportMask = ret.intValue();	
						//(2 hex digits: [0x"00""FF"]).
						if (intTransportMask < 0 || intTransportMask > MAX_RANGE_TRANSMASK) {
							textFieldTransportMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldTransportMask.requestFocus();
					}
				}
				
				String strProtDest = textFieldProtDest.getText();
				String strProtDestMask = textFieldProtDestMask.getText();

				// have to be set when combo in on user definition.
				if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
					// A user-defined TCP destination port without a number focuses the port field;
					// the UDP branch below does the same.
					if ( comboDestPorts.getSelectedItem().toString().equals(TCPProtocols.USER_DEFINITION.toString() ) && 
							( strProtDest.length() == 0 ||  
									strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
						textFieldProtDest.requestFocus();
					}
				}
				else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
					if (comboDestPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
							(strProtDest.length() == 0 ||
									strProtDest.equals(USER_DEFINITION_FLAG) ) ) {
						textFieldProtDest.requestFocus();
					}					
				}						
				 
				
				// Port pairing comes next, then the decimal range and the hex mask, each failure
				// focusing its own field.
				if(( strProtDest.length() != 0 && strProtDestMask.length() == 0) ){	
					textFieldProtDestMask.requestFocus();
				}
				if( ( strProtDest.length() == 0 && strProtDestMask.length() != 0) ){	
					textFieldProtDest.requestFocus();
				}			
				if (strProtDest.length() != 0 ) {
					int intProtDest = 0;
					try {
						Integer ret = Integer.valueOf(strProtDest);
						intProtDest = ret.intValue();
						if (intProtDest < 0 || intProtDest > MAX_RANGE_PROT_MASK) {
							textFieldProtDest.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldProtDest.requestFocus();
					}
				}
				
				if (
						( strProtDestMask.length() != 0 ) ){
					int intProtDestMask = 0;
					try {
						String toHex = "0x"+strProtDestMask;
						Integer ret = Integer.decode(toHex);
						intProtDestMask = ret.intValue();	
						//(4 hex digits: [0x"0000""FFFF"]).
						if (intProtDestMask < 0 || intProtDestMask > MAX_RANGE_PROT_MASK) {
							textFieldProtDestMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldProtDestMask.requestFocus();
					}
				}
				
				String strProtSrc = textFieldProtSrc.getText();
				String strProtSrcMask = textFieldProtSrcMask.getText();

				// have to be set when combo in on user definition.
				 if ( comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString()) ) {
						// The same sequence runs for the source port.
						if (comboSrcPorts.getSelectedItem().toString().equals(TCPProtocols.USER_DEFINITION.toString())  && 
								(strProtSrc.length() == 0||
										strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
							textFieldProtSrc.requestFocus();
						}
					}
					else if ( comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString()) ) {
						if (comboSrcPorts.getSelectedItem().toString().equals(UDPProtocols.USER_DEFINITION.toString())  && 
								(strProtSrc.length() == 0 ||
										strProtSrc.equals(USER_DEFINITION_FLAG) ) ) {
							textFieldProtSrc.requestFocus();
						}					
					}						
								
				if(( strProtSrc.length() != 0 && strProtSrcMask.length() == 0) ){
					textFieldProtSrcMask.requestFocus();
				}
				if( ( strProtSrc.length() == 0 && strProtSrcMask.length() != 0) ){
					textFieldProtSrc.requestFocus();
				}		
	
				if (strProtSrc.length() != 0 ) {
					int intProtSrc = 0;
					try {
						Integer ret = Integer.valueOf(strProtSrc);
						intProtSrc = ret.intValue();
						if (intProtSrc < 0 || intProtSrc > MAX_RANGE_PROT_MASK) {
							textFieldProtSrc.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldProtSrc.requestFocus();
					}
				}
				
				if (
						( strProtSrcMask.length() != 0 ) ){
					int intProtSrcMask = 0;
					try {
						String toHex = "0x"+strProtSrcMask;
						Integer ret = Integer.decode(toHex);
						intProtSrcMask = ret.intValue();	
						//(4 hex digits: [0x"0000""FFFF"]).
						if (intProtSrcMask < 0 || intProtSrcMask > MAX_RANGE_PROT_MASK) {
							textFieldProtSrcMask.requestFocus();
						}
					} catch (NumberFormatException e) {
						textFieldProtSrcMask.requestFocus();
					}
				}
				
			
	}
	
	
    // ---------------------------------------------------------------------------
    // Commands
    // ---------------------------------------------------------------------------
    /**
	 * Tell the Model to perform the edit command.
	 *
	 * @return true if performOK hold.
	 */
    public boolean performEdit(){
    	// Copies every field into the model and then lets the model perform the edit. The method
    	// itself always returns true, so a failure can only surface from the model or as an
    	// exception.
    	RuleConfigDialogModel model =   (RuleConfigDialogModel)this.model;
		model.setEnable(true);
		
		//set the RuleId to Configuration. 
		model.setRuleId(comboRuleId.getSelectedItem().toString());
		
		//Set the port that chosen for the config.
		model.setPort(comboPort.getSelectedItem().toString());
		
		//Set the Encapsulation template to configuration. 
		model.setEnCaptemPlate((EncapTemplate) comboEncaptemplate.getSelectedItem());
		
		// Set the l2 Temlate to configuration.
		model.setL2Template((L2Template) comboL2Template.getSelectedItem());
	
		//Get the L3 template configuration from the combo.
		model.setL3Template((L3Template) comboL3Template.getSelectedItem());
		
		//Get the Pass to metter option from the combo.
		model.setPassToMeter((BoolYN) comboPassToMeter.getSelectedItem());
		
		//Get the Marking option from the combo.
		model.setMarking((Marking) comboMarking.getSelectedItem());
		
		//Get the Description from Description Area.
		model.setDescription(textFieldDescription.getText());
		
		//Get the Service Id from the combo.
		model.setServiceId( comboServiceId.getSelectedItem().toString() );
		
		// Get The DestMac
		if(  textFieldDestMac.getText().trim().length() == 0  ) {
			// Empty value fields become the ANY marker and empty mask fields the NONE marker;
			// getFromModel does the reverse, turning those markers back into empty text.
			model.setMacDest( AIDPrefix.ANY.toString());
		}
		else {
			// The MAC text is parsed again and stored in the form MACAddress.getStripMAC produces.
			// This expects the field to have passed hasInputErrors, since invalid text makes the
			// constructor throw IllegalArgumentException out of performEdit.
			MACAddress destMAC =  new MACAddress(textFieldDestMac.getText().trim(),true);
			model.setMacDest( MACAddress.getStripMAC(destMAC));
		}
		
		// Get the Dest Mac Mask
		if(  textFieldDestMacMask.getText().trim().length() == 0  ) {
			model.setMacDestMask(AIDPrefix.NONE.toString());
		}
		else {
			MACAddress destMACMask =  new MACAddress(textFieldDestMacMask.getText().trim(),true);
			model.setMacDestMask( MACAddress.getStripMAC(destMACMask));
		}
		
		// Get The SrcMac
		if(  textFieldSrcMac.getText().trim().length() == 0  ) {
			model.setMacSrc(AIDPrefix.ANY.toString());
		}
		else {
			MACAddress srcMAC =  new MACAddress(textFieldSrcMac.getText().trim(),true);
			model.setMacSrc( MACAddress.getStripMAC(srcMAC));
		}
		
		// Get the Src Mac Mask
		if(  textFieldSrcMacMask.getText().trim().length() == 0  ) {
			model.setMacSrcMask(AIDPrefix.NONE.toString());
		} 
		else {
			MACAddress srcMACMask =  new MACAddress(textFieldSrcMacMask.getText().trim(),true);
			model.setMacSrcMask( MACAddress.getStripMAC(srcMACMask));			
		}
		
		// Get the ExtTag Type
		if(textFieldExtTagType.getText().length() == 0) {
			// Tag type, VID and VID mask text are stored as typed, without the trimming applied to
			// the MAC fields.
			model.setExtTagType(AIDPrefix.ANY.toString());
		}
		else {
			model.setExtTagType(textFieldExtTagType.getText());				
		}
		
		// get the ext TagVid 
		if(textFieldExtVid.getText().length() == 0) {
			model.setExtVid(AIDPrefix.ANY.toString());
		} else {
			model.setExtVid(textFieldExtVid.getText());					
		}
		
		
		if(textFieldExtVidMask.getText().length() == 0) {
			model.setExtVidMask(AIDPrefix.NONE.toString());	
		} else {
			model.setExtVidMask(textFieldExtVidMask.getText());	
		}			
				
		// A CoS entry whose text is ANY is stored as the ANY marker; a digit 0-7 is stored as its
		// text.
		if(comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			model.setExtCos(AIDPrefix.ANY.toString());
		}
		else {
			model.setExtCos(comboExtCos.getSelectedItem().toString());		
		}
		
		// A CoS mask item whose text matches ANY is stored as NONE; any other item, including the
		// CosMask entries from initCombos, is stored as its own text.
		if(comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			 model.setExtCosMask(AIDPrefix.NONE.toString());
		}
		else {
			model.setExtCosMask(comboExtCosMask.getSelectedItem().toString());		
		}		
	
		if(textFieldIntTagType.getText().length() == 0) {
			model.setIntTagType(AIDPrefix.ANY.toString());
		} else {
			model.setIntTagType(textFieldIntTagType.getText());		
		}
				
		if(textFieldIntVid.getText().length() == 0) {
			model.setIntTagVid(AIDPrefix.ANY.toString());
		} else {
			model.setIntTagVid(textFieldIntVid.getText());	
		}
				
		if(textFieldIntVidMask.getText().length() == 0) {
			model.setIntTagVidMask(AIDPrefix.NONE.toString());
		} else {
			model.setIntTagVidMask(textFieldIntVidMask.getText());	
		}
						
		if(comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			model.setIntTagCos(AIDPrefix.ANY.toString());
		} 
		else {
			model.setIntTagCos(comboIntCos.getSelectedItem().toString());
		}
			
		if(comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			model.setIntTagCosMask(AIDPrefix.NONE.toString());			
		} else {
			model.setIntTagCosMask(comboIntCosMask.getSelectedItem().toString());
		}
		
		// TOS and its mask are stored as the hex text typed, without the 0x prefix added during
		// validation.
		if(textFieldIpTos.getText().length() == 0) {
			model.setIpTos(AIDPrefix.ANY.toString());
		} else {
			model.setIpTos(textFieldIpTos.getText());
		}
		
		if(textFieldIpTosMask.getText().length() == 0) {
			model.setIpTosMask(AIDPrefix.NONE.toString());	
		} else {
			model.setIpTosMask(textFieldIpTosMask.getText());
		}		
	
		// IP text is stored without the trimming used when it was validated.
		if ( textFieldIpDest.getText().length() == 0)  {
			model.setIpDst(AIDPrefix.ANY.toString());
		} else {				
			model.setIpDst(textFieldIpDest.getText());
		}
				
		if(textFieldIpDestMask.getText().length() == 0) {
			model.setIpDstMask(AIDPrefix.NONE.toString());	
		} else {
			model.setIpDstMask(textFieldIpDestMask.getText());	
		}
				
		if(textFieldIpSrc.getText().length() == 0) {
			model.setIpSrc(AIDPrefix.ANY.toString());
		} else {
			model.setIpSrc(textFieldIpSrc.getText());
		}
		
		if(textFieldIpSrcMask.getText().length() == 0) {
			model.setIpSrcMask(AIDPrefix.NONE.toString());
		} else {
			model.setIpSrcMask(textFieldIpSrcMask.getText());
		}
		
		// An empty transport number is stored as ANY; otherwise its decimal text is stored, which
		// for TCP and UDP is the value the transport combo wrote in.
		if(textFieldTransport.getText().length() == 0 || 
				textFieldTransport.getText().equals("") ) {
			model.setTransPort(AIDPrefix.ANY.toString());
		}  else {
			model.setTransPort(textFieldTransport.getText());
		}
		
		if(textFieldTransportMask.getText().length() == 0) {
			model.setTrasnMask(AIDPrefix.NONE.toString());
		}
		else {
			model.setTrasnMask(textFieldTransportMask.getText());		
		}
		
		// Port text is decimal and its mask hex; each is replaced by ANY or NONE when empty.
		if(textFieldProtDest.getText().length() == 0) {
			model.setProtDst(AIDPrefix.ANY.toString());	
		} else {
			model.setProtDst(textFieldProtDest.getText());
		}
		
				
		if(textFieldProtDestMask.getText().length() == 0) {
			model.setProtDstMask(AIDPrefix.NONE.toString());	
		} else {
			model.setProtDstMask(textFieldProtDestMask.getText());
		}
				
		if(textFieldProtSrc.getText().length() == 0) {
			model.setProtSrc(AIDPrefix.ANY.toString());		
		}
		else {
			model.setProtSrc(textFieldProtSrc.getText());
		}
		
		
		if(textFieldProtSrcMask.getText().length() == 0) {
			model.setProtSrcMask(AIDPrefix.NONE.toString());						
		} else {
			model.setProtSrcMask(textFieldProtSrcMask.getText());	
		}
				
		// The mode chosen in the constructor is set on the model before the command runs.
		model.setEnable(true);
		// tell the model whether this is an edit command.
		model.setIsEdit(isEdit);
	
    	model.performEdit();
    	
    	return true;
    }

	/**
	 * Sets the given model as the model of this component.
	 */
   	public void setModelObject(DialogModel model){
		// After the superclass takes the model, focus is requested for the description field.
		super.setModelObject(model);
		textFieldDescription.requestFocus();
		return;
   	} 


    /**
     * initialize the model data for this dialog.
     */
    private void initCombos(RuleConfigDialogModel model) {
    		
 
    	// isInit stays raised for the whole refill, so the CoS listeners ignore selection changes
    	// made while combos are emptied and refilled; it drops only at the end.
    	isInit =true;
		// Nine combos are emptied here; the internal CoS and CoS mask combos, the transport combo
		// and the two port combos are filled further down without being cleared first.
		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboServiceId.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();
		
		//L2 template.
		comboL2Template.removeAllItems();
		// L3 template.
		comboL3Template.removeAllItems();
		
		// Encapsulation template.
		comboEncaptemplate.removeAllItems();
		
		// marking combo
		comboMarking.removeAllItems();
		
		// Service IDs come from the model's service set, after a leading NONE entry that
		// validation rejects whenever pass-to-meter is YES.
		IService allServices[] = model.getServiceSet().getServices();
		//Add the none item to the serviceId list by default.
		comboServiceId.addItem(AIDPrefix.NONE);
		for(int i = 0; i < allServices.length; i++) {			
			comboServiceId.addItem(allServices[i].getServiceId());
		}

		// The three template combos are filled before addEventsToCompenents runs, so filling them
		// does not reach the template listeners.
		comboL2Template.addItem(L2Template.UNTAGGED);
		comboL2Template.addItem(L2Template.SINGLETAG);
		comboL2Template.addItem(L2Template.DOUBLETAG);
		comboL2Template.addItem(L2Template.UNKNOWN);
		
		comboL3Template.addItem(L3Template.IPV4);
		comboL3Template.addItem(L3Template.IPV6);
		comboL3Template.addItem(L3Template.UNKNOWN);

		comboEncaptemplate.addItem(EncapTemplate.NONE);
		comboEncaptemplate.addItem(EncapTemplate.PPPOE);
		comboEncaptemplate.addItem(EncapTemplate.UNKNOWN);
		
		// COS_TO_COS is listed here, but setConfigurationAccordingL2Templates removes it whenever
		// the L2 template changes to anything but DOUBLETAG.
		comboMarking.addItem(Marking.NONE);
		comboMarking.addItem(Marking.CLASS_TO_COS);
		comboMarking.addItem(Marking.COS_TO_COS);
		
		// CoS combos list ANY, then 0 through 7; index 0 is ANY, which the resets with
		// setSelectedIndex(0) rely on.
		comboExtCos.addItem(AIDPrefix.ANY);
		comboIntCos.addItem(AIDPrefix.ANY);
		for (int i = 0; i < 8; i++) {
			comboExtCos.addItem(Integer.toString(i));
			comboIntCos.addItem(Integer.toString(i));				
		}
		
		// An ANY port entry is offered only when the device object from the model reports
		// RULE_EXTENDED support; otherwise the first Ethernet port is the first entry.
		if ( model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED) ) {
			comboPort.addItem(AIDPrefix.ANY);			
		}
		
		// At most ten Ethernet ports are listed, numbered from 1: a port count of 4 gives entries
		// built from Eth(1) to Eth(4), and a count of 12 still stops after Eth(10).
		for (int i = 0; i < 10 && 
				   i < model.getMetaLightNE().getEthPortCount(); i++) {
			comboPort.addItem(CEthAid.Eth(i+1).toString());			
		}
		
		// Both CoS mask combos start with NONE, so index 0 is the NONE entry used by the resets in
		// setConfigurationAccordingL2Templates.
		comboExtCosMask.addItem(CosMask.NONE);
		comboExtCosMask.addItem(CosMask.CosMask_000);
		comboExtCosMask.addItem(CosMask.CosMask_001);
		comboExtCosMask.addItem(CosMask.CosMask_010);
		comboExtCosMask.addItem(CosMask.CosMask_011);
		comboExtCosMask.addItem(CosMask.CosMask_100);
		comboExtCosMask.addItem(CosMask.CosMask_101);
		comboExtCosMask.addItem(CosMask.CosMask_110);
		comboExtCosMask.addItem(CosMask.CosMask_111);
		
		comboIntCosMask.addItem(CosMask.NONE);
		comboIntCosMask.addItem(CosMask.CosMask_000);
		comboIntCosMask.addItem(CosMask.CosMask_001);
		comboIntCosMask.addItem(CosMask.CosMask_010);
		comboIntCosMask.addItem(CosMask.CosMask_011);
		comboIntCosMask.addItem(CosMask.CosMask_100);
		comboIntCosMask.addItem(CosMask.CosMask_101);
		comboIntCosMask.addItem(CosMask.CosMask_110);
		comboIntCosMask.addItem(CosMask.CosMask_111);

		// Listeners are attached after the template and CoS combos are filled but before the
		// transport and port combos; each call of initCombos attaches another set.
		addEventsToCompenents();
		
		// Selecting ANY in the transport combo now reaches comboTransport_itemStateChanged, which
		// is not guarded by isInit and resets the transport and port fields.
		Transport[] transportList = Transport.getAllAsList();
		
		for (int i = 0; i < transportList.length; i++) {
			comboTransport.addItem(transportList[i]);		
		}
		comboTransport.setSelectedItem(Transport.ANY);
		
		// Port combos start with the TCP list; comboTransport_itemStateChanged swaps in the TCP or
		// UDP list whenever one of those transports is chosen.
		TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
		for (int i = 0; i < tcpList.length; i++) {
			comboDestPorts.addItem(tcpList[i]);
			comboSrcPorts.addItem(tcpList[i]);
		}
		comboDestPorts.setSelectedItem(TCPProtocols.ANY);
		comboSrcPorts.setSelectedItem(TCPProtocols.ANY);
			
		// In both modes the model's rule ID is added as the combo's entry.
		if(isEdit ) {					
			comboRuleId.addItem(model.getRuleId());
		}
		else {
			comboRuleId.addItem(model.getRuleId());
		}
		
		// From here on, the CoS listeners act on selection changes, including those made by
		// getFromModel.
		isInit = false;
    }


	/**
	 * Tells the object what version-support to use.
	 */
	public void setVersionSupport(MLSupport sup){
		// The MetaLight-Version has no influence to this dialog.
		return;
	}

	/**
	 * Returns the type of model used with this DialogContent.
	 */
	public Class<? extends DialogModel> getModelClass(){
		// getFromModel, performEdit and getTitle cast the model to this class, so the dialog must
		// be given a RuleConfigDialogModel.
		return RuleConfigDialogModel.class;
	}	
	

    /**
	 * Returns true iff the edit procedure needn't be performed (and
	 * the edit event must not be sent) when the state of the DialogContent
	 * hasn't changed after edit attempt.
	 */
	public boolean skipEditWhenNoUserInput(){
		// Always false, so the edit runs even when no field was changed.
		return false;
    }


    /**
	 * Gets data from model.
	 */
	public void getFromModel(){
		
		// Get the model.
		RuleConfigDialogModel model =   (RuleConfigDialogModel)this.model;
		// init all comboXXX relevant.
		initCombos(model);
		
		// In edit mode the templates are selected before any text is restored, because their
		// listeners clear the tag, IP and L4 fields when a template is UNKNOWN or untagged;
		// restoring the text first would let those listeners wipe it.
		if (isEdit) {
			
			// The rule ID stays read-only in both modes.
			comboRuleId.setEnabled(false);
			// Set the selected combo item to the given RuleID.
			comboRuleId.setSelectedItem(model.getRuleId());
			// A null description or service ID leaves the field or combo as initCombos left it.
			if(model.getDescription() != null)
			textFieldDescription.setText(model.getDescription());
		
	    	if (model.getServiceId() != null)
	    		comboServiceId.setSelectedItem(model.getServiceId());		    	
			
			// Port, templates, marking and pass-to-meter are selected from the stored objects; the
			// template selections fire the enabling listeners.
			comboPort.setSelectedItem(model.getPort());
			comboEncaptemplate.setSelectedItem(model.getEnCaptemPlate());		
			comboL2Template.setSelectedItem(model.getL2Template());
			comboL3Template.setSelectedItem(model.getL3Template());
			comboMarking.setSelectedItem(model.getMarking());
			comboPassToMeter.setSelectedItem(model.getPassToMeter());
			
			// Model markers map back to empty text, compared ignoring case: NONE for masks and ANY
			// for values. The getters are dereferenced directly, so the model must return non-null
			// strings here.
			if(model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				textFieldExtVidMask.setText("");				
			} else {
				textFieldExtVidMask.setText(model.getExtVidMask());
			}
			
			if(model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldExtVid.setText("");
			} else {
				textFieldExtVid.setText(model.getExtVid());
			}
			
			// Both CoS listeners are live here because isInit is already false. The mask is set
			// first and the CoS second, so the stored CoS is the last selection made, even if the
			// mask listener moved the CoS to ANY.
			comboExtCosMask.setSelectedItem(CosMask.valueOf(model.getExtCosBitsMask()));					
			comboExtCos.setSelectedItem(model.getExtCos());
			
			if(model.getIntTagVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				textFieldIntVidMask.setText("");
			} else {			
				textFieldIntVidMask.setText(model.getIntTagVidMask());
			}
			
			if(model.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldIntVid.setText("");
			} else {
				textFieldIntVid.setText(model.getIntTagVid());
			}
			
			if (model.getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())){
				textFieldExtTagType.setText("");
			}
			else {
				textFieldExtTagType.setText(model.getExtTagType());
			}
			
			if (model.getIntTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldIntTagType.setText("");
			}
			else {
				textFieldIntTagType.setText(model.getIntTagType());
			}

			// The inner CoS pair is restored in the same mask-then-value order.
			comboIntCosMask.setSelectedItem(CosMask.valueOf(model.getIntTagCosMask()));
			comboIntCos.setSelectedItem(model.getIntTagCos()); 
			
			// MAC text is shown as stored, in the form performEdit wrote through getStripMAC.
			if( model.getMacDest().equalsIgnoreCase(AIDPrefix.ANY.toString()) )  {
				textFieldDestMac.setText("");
			}
			else {
				textFieldDestMac.setText(model.getMacDest());
			}
			
			if (model.getMacDestMask().equalsIgnoreCase(AIDPrefix.NONE.toString())){			
				textFieldDestMacMask.setText("");
			} 
			else {
				textFieldDestMacMask.setText(model.getMacDestMask());
			}
			
			if(model.getMacSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldSrcMac.setText("");
			}
			else {
				textFieldSrcMac.setText(model.getMacSrc());
			}
			
			if (model.getMacSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString()) ) {		
				textFieldSrcMacMask.setText("");
			}
			else {
				textFieldSrcMacMask.setText(model.getMacSrcMask());
			}
			
			// TOS text goes back unchanged, as hex.
			if(model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldIpTos.setText("");		
			}
			else {
				textFieldIpTos.setText(model.getIpTos());
			}
			
			if (model.getIpTosMask().equalsIgnoreCase(AIDPrefix.NONE.toString() )) {
				textFieldIpTosMask.setText("");		
			}
			else {
				textFieldIpTosMask.setText(model.getIpTosMask());	
			}
			
			
			if(model.getIpDst().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldIpDest.setText("");
			}
			else {
				textFieldIpDest.setText(model.getIpDst());
			}
			
			if(model.getIpDstMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				textFieldIpDestMask.setText("");
			}
			 else {
				textFieldIpDestMask.setText(model.getIpDstMask());
			}
			
			

			if(model.getIpSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldIpSrc.setText("");
				
			}
			else {
				textFieldIpSrc.setText(model.getIpSrc());
			}	
			
			if(model.getIpSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))	{
				textFieldIpSrcMask.setText("");	
			}
			else {
				textFieldIpSrcMask.setText(model.getIpSrcMask());
			}
			
			
			// ANY clears and disables the number and both port combos. Otherwise the combo is set
			// from the stored value first, which fires comboTransport_itemStateChanged, and the
			// number is written only afterwards, because that handler overwrites the transport
			// text and clears the port fields.
			if(model.getTransport().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldTransport.setText("");			
				comboTransport.setSelectedItem(Transport.ANY);						
				textFieldTransport.setEnabled(false);		
				comboDestPorts.setEnabled(false);	
				comboSrcPorts.setEnabled(false);	
			} 
			else {
				// Transport.valueOf maps the stored text to an entry, unless the text equals the
				// USER_DEFINITION entry's own text, which selects that entry directly.
				if (!model.getTransport().toString()
						.equalsIgnoreCase(Transport.USER_DEFINITION.toString()))
					comboTransport.setSelectedItem(Transport.valueOf(model.getTransport()));
				else 
					comboTransport.setSelectedItem(Transport.USER_DEFINITION);
				// Written after the selection, so it replaces what the transport handler put into
				// the field.
				textFieldTransport.setText(model.getTransport());
			}
			
			// The mask is restored after the transport combo, since the transport handler empties
			// it.
			if(model.getTransMask().equalsIgnoreCase(AIDPrefix.NONE.toString() ))	{
				textFieldTransportMask.setText("");
			}
			else {
				textFieldTransportMask.setText(model.getTransMask());
			}
			
			// Ports are restored after the transport because the transport handler has just
			// refilled the port combos with the TCP or UDP list; each port mask is restored after
			// its port because the port handlers clear the mask.
			if(model.getProtDst().equalsIgnoreCase(AIDPrefix.ANY.toString()) ){
				textFieldProtDest.setText("");
				if (comboDestPorts.getItemCount() > 0)
					comboDestPorts.setSelectedIndex(0);// set to Any.
				textFieldProtDestMask.setText("");
			}
			else if(comboTransport.getSelectedItem() == Transport.TCP ) {
				// Under TCP the stored port must be decimal text, otherwise parseInt throws. A
				// value other than -1 selects the entry TCPProtocols.valueOf returns, whose
				// handler then fills the port field; -1 selects USER_DEFINITION.
				if (Integer.parseInt(model.getProtDst()) != Integer.parseInt(USER_DEFINITION_FLAG))
						comboDestPorts.setSelectedItem(TCPProtocols.valueOf(model.getProtDst()));			
				else
					comboDestPorts.setSelectedItem(TCPProtocols.USER_DEFINITION);	
			}
			else if(comboTransport.getSelectedItem() == Transport.UDP ) {
				// Under UDP, the user-defined case also copies the stored number into the port
				// field after the combo is set.
				if ( Integer.parseInt(model.getProtDst()) != Integer.parseInt(USER_DEFINITION_FLAG) )
					comboDestPorts.setSelectedItem(UDPProtocols.valueOf(model.getProtDst()));	
					else {
						comboDestPorts.setSelectedItem(UDPProtocols.USER_DEFINITION);			
					textFieldProtDest.setText(model.getProtDst());			
					}
			}
			else {
				// For any other transport, such as a user-defined protocol number, the port combo
				// is not used and the text is restored directly.
				textFieldProtDest.setText(model.getProtDst());
			}
			
			if(model.getProtDstMask().equalsIgnoreCase( AIDPrefix.NONE.toString() )) {
				textFieldProtDestMask.setText("");			
			}
			else {
				
				textFieldProtDestMask.setText(model.getProtDstMask());
			}
			
			// Source port restoration follows the destination pattern.
			if(model.getProtSrc().equalsIgnoreCase(AIDPrefix.ANY.toString() ) ){
				textFieldProtSrc.setText("");
				if (comboSrcPorts.getItemCount() > 0)
					comboSrcPorts.setSelectedIndex(0);
				textFieldProtSrcMask.setText("");
			}
			else if ( comboTransport.getSelectedItem() == Transport.TCP ) {
				if (Integer.parseInt(model.getProtSrc()) != Integer.parseInt(USER_DEFINITION_FLAG))
					comboSrcPorts.setSelectedItem(TCPProtocols.valueOf(model.getProtSrc()));
				else 
					comboSrcPorts.setSelectedItem(TCPProtocols.USER_DEFINITION);
			}
			else if(comboTransport.getSelectedItem() == Transport.UDP ) {
				if(Integer.parseInt(model.getProtSrc()) != Integer.parseInt(USER_DEFINITION_FLAG)) 
					comboSrcPorts.setSelectedItem(UDPProtocols.valueOf(model.getProtSrc()));
				else {
					comboSrcPorts.setSelectedItem(UDPProtocols.USER_DEFINITION);
					textFieldProtSrc.setText(model.getProtSrc());
				}
			}
			else {				
				textFieldProtSrc.setText(model.getProtSrc());
			}
			
			if(model.getProtSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				textFieldProtSrcMask.setText("");	
			}
			else {
				textFieldProtSrcMask.setText(model.getProtSrcMask());

			}
			
			
		}
		else {
		
			// Add mode fixes the rule ID and defaults pass-to-meter to NO and all three templates
			// to UNKNOWN; through the template listeners, this disables the IP, transport, L4 and
			// tag fields.
			comboRuleId.setEnabled(false);
			comboRuleId.setSelectedItem(model.getRuleId());
			
			textFieldDescription.requestFocus();
			comboPassToMeter.setSelectedItem(BoolYN.NO);		
			comboEncaptemplate.setSelectedItem(EncapTemplate.UNKNOWN);
			comboL2Template.setSelectedItem(L2Template.UNKNOWN);
			comboL3Template.setSelectedItem(L3Template.UNKNOWN);
			
			// initCombos always adds the NONE entry, so after it the combo has entries and this
			// branch enables it.
			if(comboServiceId.getItemCount() > 0 ) {
				comboServiceId.setEnabled(true);
			}
			else {
				comboServiceId.setEnabled(false);
			}
			
			comboPort.setEnabled(true);
		}
		
		// Focus is requested for the description field in both modes.
		textFieldDescription.requestFocus();		
		return;
		
	}
		
	/**
	 * Enables the L3/L4 fields only when none of the templates is UNKNOWN.
	 */
	private void setConfigurationAccordingTemplatesDifferentUnkown()
    {
    	
	// The IP, TOS, transport and L4 controls open only when the L2, L3 and encapsulation templates
	// are all known. An UNKNOWN encapsulation, L3 or L2 template takes one of the three disabling
	// branches below; all three do the same thing, clearing the text and resetting the transport
	// and port combos to index 0.
	if( ! ((L2Template)	comboL2Template.getSelectedItem()).toString().equalsIgnoreCase(L2Template.UNKNOWN.toString())) {
		if( ! ((L3Template)	comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.UNKNOWN.toString())) {
			if( !  ((EncapTemplate)	comboEncaptemplate.getSelectedItem()).toString().equalsIgnoreCase(EncapTemplate.UNKNOWN.toString())) {
	    		// The enabling branch opens the labels, the IP and TOS fields, the transport combo
	    		// and the L4 text fields; the transport number and mask fields and the port combos
	    		// are left to comboTransport_itemStateChanged.
	    		labelIpTos.setEnabled(true);
				textFieldIpTos.setEnabled(true);
				labelIpTosMask.setEnabled(true);
				textFieldIpTosMask.setEnabled(true);
				labelIpDest.setEnabled(true);
				textFieldIpDest.setEnabled(true);
				labelIpDestMask.setEnabled(true);
				textFieldIpDestMask.setEnabled(true);
				labelIpSrc.setEnabled(true);
				textFieldIpSrc.setEnabled(true);
				labelIpSrcMask.setEnabled(true);
				textFieldIpSrcMask.setEnabled(true);
				labelTransport.setEnabled(true);
				labelTransportWellKnown.setEnabled(true);
				comboTransport.setEnabled(true);
				labelTransportMask.setEnabled(true);
				labelProtDest.setEnabled(true);
				textFieldProtDest.setEnabled(true);
				labelProtDestMask.setEnabled(true);
				textFieldProtDestMask.setEnabled(true);
				labelProtSrc.setEnabled(true);
				textFieldProtSrc.setEnabled(true);
				labelProtSrcMask.setEnabled(true);
				textFieldProtSrcMask.setEnabled(true);
				
				// The L3 template also sets the IP labels and limits: IPV4 gets the IPv4 and
				// decimal-mask labels with 15 characters, IPV6 the IPv6 and hex-mask labels with
				// 40. The casts require the IP fields to still hold a TL1StringDocument.
				if(((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
				{
					labelIpDest.setText(GlobalResources.getLocalString(
										"RuleExtendedConfigDialogContent.IpDestV4"));
					labelIpDestMask.setText(GlobalResources.getLocalString(
											"RuleExtendedConfigDialogContent.IpDestMaskDec"));
					labelIpSrc.setText(GlobalResources.getLocalString(
									   "RuleExtendedConfigDialogContent.IpSrcV4"));
					labelIpSrcMask.setText(GlobalResources.getLocalString(
										   "RuleExtendedConfigDialogContent.IpSrcMaskDec"));
					((TL1StringDocument)textFieldIpSrcMask.getDocument()).setMaxLength(MAX_IPV4_LENGTH);					
					((TL1StringDocument)textFieldIpSrc.getDocument()).setMaxLength(MAX_IPV4_LENGTH);	
					((TL1StringDocument)textFieldIpDestMask.getDocument()).setMaxLength(MAX_IPV4_LENGTH);	
					((TL1StringDocument)textFieldIpDest.getDocument()).setMaxLength(MAX_IPV4_LENGTH);
					
					// Column counts follow the same limits, so each field is sized for its longest
					// text.
					textFieldIpSrcMask.setColumns(MAX_IPV4_LENGTH);
					textFieldIpSrc.setColumns(MAX_IPV4_LENGTH);
					textFieldIpDestMask.setColumns(MAX_IPV4_LENGTH);
					textFieldIpDest.setColumns(MAX_IPV4_LENGTH);
				}
				
				else if( ((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()) ){
					labelIpDest.setText(GlobalResources.getLocalString(
								   		"RuleExtendedConfigDialogContent.IpDestV6"));
					labelIpDestMask.setText(GlobalResources.getLocalString(
								   			"RuleExtendedConfigDialogContent.IpDestMaskHex"));
					labelIpSrc.setText(GlobalResources.getLocalString(
									   "RuleExtendedConfigDialogContent.IpSrcV6"));
					labelIpSrcMask.setText(GlobalResources.getLocalString(
					 					   "RuleExtendedConfigDialogContent.IpSrcMaskHex"));
					
					((TL1StringDocument)textFieldIpSrcMask.getDocument()).setMaxLength(MAX_IPV6_LENGTH);					
					((TL1StringDocument)textFieldIpSrc.getDocument()).setMaxLength(MAX_IPV6_LENGTH);	
					((TL1StringDocument)textFieldIpDestMask.getDocument()).setMaxLength(MAX_IPV6_LENGTH);	
					((TL1StringDocument)textFieldIpDest.getDocument()).setMaxLength(MAX_IPV6_LENGTH);
					
					textFieldIpSrcMask.setColumns(MAX_IPV6_LENGTH);
					textFieldIpSrc.setColumns(MAX_IPV6_LENGTH);
					textFieldIpDestMask.setColumns(MAX_IPV6_LENGTH);
					textFieldIpDest.setColumns(MAX_IPV6_LENGTH);
				}		
			}
			else {
				// Reached when the encapsulation template is UNKNOWN. The transport combo is reset
				// before the port fields are disabled and cleared, so the states set here win over
				// what the transport listener sets on that change.
				labelIpTos.setEnabled(false);
				textFieldIpTos.setEnabled(false);
				textFieldIpTos.setText("");
				labelIpTosMask.setEnabled(false);
				textFieldIpTosMask.setEnabled(false);
				textFieldIpTosMask.setText("");
				labelIpDest.setEnabled(false);
				textFieldIpDest.setEnabled(false);
				textFieldIpDest.setText("");
				labelIpDestMask.setEnabled(false);
				textFieldIpDestMask.setEnabled(false);
				textFieldIpDestMask.setText("");
				labelIpSrc.setEnabled(false);
				textFieldIpSrc.setEnabled(false);
				textFieldIpSrc.setText("");
				labelIpSrcMask.setEnabled(false);
				textFieldIpSrcMask.setEnabled(false);
				textFieldIpSrcMask.setText("");
				labelTransport.setEnabled(false);
				labelTransportWellKnown.setEnabled(false);
				comboTransport.setEnabled(false);
				// Selecting index 0 fires the transport listener, which may refill and re-enable
				// port controls; the lines below override that.
				comboTransport.setSelectedIndex(0);
				textFieldTransport.setEnabled(false);
				textFieldTransport.setText("");
				labelTransportMask.setEnabled(false);
				textFieldTransportMask.setEnabled(false);
				textFieldTransportMask.setText("");
				labelProtDest.setEnabled(false);
				textFieldProtDest.setEnabled(false);
				textFieldProtDest.setText("");
				labelProtDestMask.setEnabled(false);
				textFieldProtDestMask.setEnabled(false);
				textFieldProtDestMask.setText("");
				labelProtSrc.setEnabled(false);
				textFieldProtSrc.setEnabled(false);
				textFieldProtSrc.setText("");
				labelProtSrcMask.setEnabled(false);
				textFieldProtSrcMask.setEnabled(false);
				textFieldProtSrcMask.setText("");
				labelDestPortsWellKnown.setEnabled(false);
				comboDestPorts.setEnabled(false);
				if (comboDestPorts.getItemCount() > 0)
				comboDestPorts.setSelectedIndex(0);
				labelSrcPortsWellKnown.setEnabled(false);
				comboSrcPorts.setEnabled(false);
				if(comboSrcPorts.getItemCount() > 0)
				comboSrcPorts.setSelectedIndex(0);
			}
		}
		else {
			// Reached when the L3 template is UNKNOWN; the disabling is the same as above.
			labelIpTos.setEnabled(false);
			textFieldIpTos.setEnabled(false);
			textFieldIpTos.setText("");
			labelIpTosMask.setEnabled(false);
			textFieldIpTosMask.setEnabled(false);
			textFieldIpTosMask.setText("");
			labelIpDest.setEnabled(false);
			textFieldIpDest.setEnabled(false);
			textFieldIpDest.setText("");
			labelIpDestMask.setEnabled(false);
			textFieldIpDestMask.setEnabled(false);
			textFieldIpDestMask.setText("");
			labelIpSrc.setEnabled(false);
			textFieldIpSrc.setEnabled(false);
			textFieldIpSrc.setText("");
			labelIpSrcMask.setEnabled(false);
			textFieldIpSrcMask.setEnabled(false);
			textFieldIpSrcMask.setText("");
			labelTransport.setEnabled(false);
			labelTransportWellKnown.setEnabled(false);
			comboTransport.setEnabled(false);
			comboTransport.setSelectedIndex(0);
			textFieldTransport.setEnabled(false);
			textFieldTransport.setText("");
			labelTransportMask.setEnabled(false);
			textFieldTransportMask.setEnabled(false);
			textFieldTransportMask.setText("");
			labelProtDest.setEnabled(false);
			textFieldProtDest.setEnabled(false);
			textFieldProtDest.setText("");
			labelProtDestMask.setEnabled(false);
			textFieldProtDestMask.setEnabled(false);
			textFieldProtDestMask.setText("");
			labelProtSrc.setEnabled(false);
			textFieldProtSrc.setEnabled(false);
			textFieldProtSrc.setText("");
			labelProtSrcMask.setEnabled(false);
			textFieldProtSrcMask.setEnabled(false);
			textFieldProtSrcMask.setText("");
			labelDestPortsWellKnown.setEnabled(false);
			comboDestPorts.setEnabled(false);
			if (comboDestPorts.getItemCount() > 0)
			comboDestPorts.setSelectedIndex(0);
			labelSrcPortsWellKnown.setEnabled(false);
			comboSrcPorts.setEnabled(false);
			if(comboSrcPorts.getItemCount() > 0)
			comboSrcPorts.setSelectedIndex(0);
		}
	}
	else {
		// Reached when the L2 template is UNKNOWN; the disabling is the same as above.
		labelIpTos.setEnabled(false);
		textFieldIpTos.setEnabled(false);
		textFieldIpTos.setText("");
		labelIpTosMask.setEnabled(false);
		textFieldIpTosMask.setEnabled(false);
		textFieldIpTosMask.setText("");
		labelIpDest.setEnabled(false);
		textFieldIpDest.setEnabled(false);
		textFieldIpDest.setText("");
		labelIpDestMask.setEnabled(false);
		textFieldIpDestMask.setEnabled(false);
		textFieldIpDestMask.setText("");
		labelIpSrc.setEnabled(false);
		textFieldIpSrc.setEnabled(false);
		textFieldIpSrc.setText("");
		labelIpSrcMask.setEnabled(false);
		textFieldIpSrcMask.setEnabled(false);
		textFieldIpSrcMask.setText("");
		labelTransport.setEnabled(false);
		labelTransportWellKnown.setEnabled(false);
		comboTransport.setEnabled(false);
		comboTransport.setSelectedIndex(0);
		textFieldTransport.setEnabled(false);
		textFieldTransport.setText("");
		labelTransportMask.setEnabled(false);
		textFieldTransportMask.setEnabled(false);
		textFieldTransportMask.setText("");
		labelProtDest.setEnabled(false);
		textFieldProtDest.setEnabled(false);
		textFieldProtDest.setText("");
		labelProtDestMask.setEnabled(false);
		textFieldProtDestMask.setEnabled(false);
		textFieldProtDestMask.setText("");
		labelProtSrc.setEnabled(false);
		textFieldProtSrc.setEnabled(false);
		textFieldProtSrc.setText("");
		labelProtSrcMask.setEnabled(false);
		textFieldProtSrcMask.setEnabled(false);
		textFieldProtSrcMask.setText("");
		labelDestPortsWellKnown.setEnabled(false);
		comboDestPorts.setEnabled(false);
		if (comboDestPorts.getItemCount() > 0)
		comboDestPorts.setSelectedIndex(0);
		labelSrcPortsWellKnown.setEnabled(false);
		comboSrcPorts.setEnabled(false);
		if(comboSrcPorts.getItemCount() > 0)
		comboSrcPorts.setSelectedIndex(0);
	}
    }
	
	/**
	 * Enables the tag fields according to the selected L2 template.
	 */
	private void setConfigurationAccordingL2Templates()
	{
		// COS_TO_COS marking is offered only for double tagged frames.
		comboMarking.removeItem(Marking.COS_TO_COS);
		// UNKNOWN and UNTAGGED keep the MAC fields open but disable and clear both tags. The CoS
		// combos go back to index 0, ANY, and the mask combos to index 0, NONE, as initCombos
		// filled them. The three template tests compare against different values, so at most one
		// block runs.
		if(((L2Template)comboL2Template.getSelectedItem()).toString().equalsIgnoreCase(L2Template.UNKNOWN.toString()) ||
			((L2Template)comboL2Template.getSelectedItem()).toString().equalsIgnoreCase(L2Template.UNTAGGED.toString()))
		{
			labelDestMac.setEnabled(true);
			textFieldDestMac.setEnabled(true);
			labelDestMacMask.setEnabled(true);
			textFieldDestMacMask.setEnabled(true);
			labelSrcMac.setEnabled(true);
			textFieldSrcMac.setEnabled(true);
			labelSrcMacMask.setEnabled(true);
			textFieldSrcMacMask.setEnabled(true);
			
			// Ext Cos & extCosMask
			labelExtCos.setEnabled(false);
			comboExtCos.setEnabled(false);
			// This index reset happens with isInit false, so the CoS listeners see it too.
			comboExtCos.setSelectedIndex(0); // set the selected to any.
			labelExtCosBitsMask.setEnabled(false);
			comboExtCosMask.setEnabled(false);
			comboExtCosMask.setSelectedIndex(0); // set the selected to none.
	
			labelExtVidBitsMask.setEnabled(false);
			textFieldExtVidMask.setEnabled(false);
			textFieldExtVidMask.setText("");
			labelExtVid.setEnabled(false);
			textFieldExtVid.setEnabled(false);
			textFieldExtVid.setText("");
			labelExtVidHex.setEnabled(false);
			labelExtTagType.setEnabled(false);
			textFieldExtTagType.setEnabled(false);	
			textFieldExtTagType.setText("");	
			
			labelIntCos.setEnabled(false);					
			comboIntCos.setEnabled(false);			
			comboIntCos.setSelectedIndex(0);
			labelIntCosMask.setEnabled(false);			
			comboIntCosMask.setEnabled(false);			 
			comboIntCosMask.setSelectedIndex(0);
			labelIntVidMask.setEnabled(false);
			textFieldIntVidMask.setEnabled(false);
			textFieldIntVidMask.setText("");
			labelIntVid.setEnabled(false);
			textFieldIntVid.setEnabled(false);	
			textFieldIntVid.setText("");
			labelIntTagType.setEnabled(false);
			textFieldIntTagType.setEnabled(false);
			textFieldIntTagType.setText("");
		}
		
		// SINGLETAG opens the outer tag without clearing its values, and disables and clears the
		// inner tag.
		if(((L2Template)comboL2Template.getSelectedItem()).toString().equalsIgnoreCase(L2Template.SINGLETAG.toString()))
		{

			// Ext Cos & extCosMask
			labelExtCos.setEnabled(true);
			comboExtCos.setEnabled(true);
			labelExtCosBitsMask.setEnabled(true);
			comboExtCosMask.setEnabled(true);		
			labelExtVidBitsMask.setEnabled(true);
			textFieldExtVidMask.setEnabled(true);
			labelExtVid.setEnabled(true);
			textFieldExtVid.setEnabled(true);
			labelExtVidHex.setEnabled(true);
			labelExtTagType.setEnabled(true);
			textFieldExtTagType.setEnabled(true);	
			
			labelIntCos.setEnabled(false);					
			comboIntCos.setEnabled(false);			
			comboIntCos.setSelectedIndex(0);
			labelIntCosMask.setEnabled(false);
			comboIntCosMask.setEnabled(false);
			comboIntCosMask.setSelectedIndex(0);
			labelIntVidMask.setEnabled(false);
			textFieldIntVidMask.setEnabled(false);
			textFieldIntVidMask.setText("");
			labelIntVid.setEnabled(false);
			textFieldIntVid.setEnabled(false);	
			textFieldIntVid.setText("");
			labelIntTagType.setEnabled(false);
			textFieldIntTagType.setEnabled(false);
			textFieldIntTagType.setText("");

			labelDestMac.setEnabled(true);
			textFieldDestMac.setEnabled(true);
			labelDestMacMask.setEnabled(true);
			textFieldDestMacMask.setEnabled(true);
			labelSrcMac.setEnabled(true);
			textFieldSrcMac.setEnabled(true);
			labelSrcMacMask.setEnabled(true);
			textFieldSrcMacMask.setEnabled(true);

			
		}

		// DOUBLETAG opens both tags and the MAC fields. It is the only case that puts COS_TO_COS
		// back into the marking list, adding it at the end when indexOf reports it missing.
		if(((L2Template)comboL2Template.getSelectedItem()).toString().equalsIgnoreCase(L2Template.DOUBLETAG.toString()))
		{
			labelExtCos.setEnabled(true);
			comboExtCos.setEnabled(true);
			labelExtCosBitsMask.setEnabled(true);
			comboExtCosMask.setEnabled(true);
	
			labelExtVidBitsMask.setEnabled(true);
			textFieldExtVidMask.setEnabled(true);
			labelExtVid.setEnabled(true);
			textFieldExtVid.setEnabled(true);
			labelExtVidHex.setEnabled(true);
			labelExtTagType.setEnabled(true);
			textFieldExtTagType.setEnabled(true);	
			
			labelIntCos.setEnabled(true);					
			comboIntCos.setEnabled(true);			

			labelIntCosMask.setEnabled(true);
			comboIntCosMask.setEnabled(true);
			labelIntVidMask.setEnabled(true);
			textFieldIntVidMask.setEnabled(true);
			labelIntVid.setEnabled(true);
			textFieldIntVid.setEnabled(true);	
			labelIntTagType.setEnabled(true);
			textFieldIntTagType.setEnabled(true);
			
			labelDestMac.setEnabled(true);
			textFieldDestMac.setEnabled(true);
			labelDestMacMask.setEnabled(true);
			textFieldDestMacMask.setEnabled(true);
			labelSrcMac.setEnabled(true);
			textFieldSrcMac.setEnabled(true);
			labelSrcMacMask.setEnabled(true);
			textFieldSrcMacMask.setEnabled(true);

			if(comboMarking.indexOf(Marking.COS_TO_COS) == -1)
				comboMarking.addItem(Marking.COS_TO_COS);	
		}
				
	}

	/**
	 * Initialize the components and configure the dialog.
	 * Called by the constructor.
	 */
    private void jbInit() throws Exception
    {
		
        // set the dialog layout and size. 
    	this.setLayout(gridBagLayout1);		
    	// Labels, group titles and IP labels come from localized resources; the IP labels start
    	// with the IPv4 texts and are switched by the template handler.
    	this.setPreferredSize(new Dimension(WIDTH, HIEGHT));
    	
    	// RuleId
    	
    	labelRuleId.setText( GlobalResources.getLocalString(
        "RuleConfigDialogContent.RuleId"));
    	

    	
    	// Description
    	labelDescription.setText( GlobalResources.getLocalString(
        "RuleConfigDialogContent.Description"));
    	
    	// Service Id
    	labelServiceId.setText( GlobalResources.getLocalString(
        "RuleConfigDialogContent.ServiceId"));	

    	//Port
    	labelPort.setText( GlobalResources.getLocalString(
        "RuleConfigDialogContent.Port"));	

    	
    	// Template, pass-to-meter and marking labels use the extended-dialog keys, while the four
    	// labels above reuse the plain rule dialog's keys.
    	labelL2Template.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.L2Template"));
    	labelL3Template.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.L3Template"));
    	labelEncaptemplate.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.Encaptemplate"));
    	labelPassToMetter.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.PassToMetter"));
    	labelMarking.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.Marking"));
    	
    	labelExtCos.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.ExtCos"));
    	labelExtVidBitsMask.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.ExtVidMask"));
    	labelExtCosBitsMask.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.ExtCosMask"));
    	labelExtVid.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.ExtVid"));
    	labelExtTagType.setText( GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.ExtTagType"));

    	labelIntCos.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IntCos"));
    	labelIntCosMask.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IntCosMask"));
    	labelIntVidMask.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IntVidMask"));
    	labelIntVid.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IntVid"));
    	labelIntTagType.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IntTagType"));
    	labelDestMac.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.DestMac"));
    	labelDestMacMask.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.DestMacMask"));
    	labelSrcMac.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.SrcMac"));
    	labelSrcMacMask.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.SrcMacMask"));
    	
    	labelIpTos.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IpTos"));
    	labelIpTosMask.setText(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.IpTosMask"));
    	// The initial IP labels are the IPv4 ones, matching the IPv4 lengths the template handler
    	// also applies.
    	labelIpDest.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.IpDestV4"));
    	labelIpDestMask.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.IpDestMaskDec"));
    	labelIpSrc.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.IpSrcV4"));
    	labelIpSrcMask.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.IpSrcMaskDec"));
    	labelTransport.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.Transport"));
    	labelTransportWellKnown.setText(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.WellKnown"));
    	labelTransportMask.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.TransportMask"));
    	labelProtDest.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.ProtDest"));
    	labelProtDestMask.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.ProtDestMask"));
    	labelProtSrc.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.ProtSrc"));
    	labelProtSrcMask.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.ProtSrcMask"));
    	labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.WellKnownDestTcpUdp"));
    	labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
    			"RuleExtendedConfigDialogContent.WellKnownSrcTcpUdp"));
   	

    	// Titles for the six titled groups.
    	panelGroupTemplate.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelTemplateTitle"));
    	panelGroupExternal.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelExternalTitle"));
    	panelGroupInternal.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelInternalTitle"));
    	panelGroupL2.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelL2Title"));
    	panelGroupGeneral.setTitle(GlobalResources.getLocalString(
        "RuleExtendedConfigDialogContent.General"));
    	panelGroupL3.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelL3Title"));
    	panelGroupL4.setTitle(GlobalResources.getLocalString(
    	"RuleExtendedConfigDialogContent.PanelL4Title"));   	
    	
    	
    	// Each group panel gets its own GridBagLayout; the init methods at the end fill them with
    	// label and field pairs.
    	panelGroupTemplate.setLayout(new GridBagLayout());
    	panelGroupExternal.setLayout(new GridBagLayout());
    	panelGroupInternal.setLayout( new GridBagLayout());
    	panelGroupL2.setLayout( new GridBagLayout());
    	panelGroupGeneral.setLayout( new GridBagLayout());
    	panelGroupL3.setLayout( new GridBagLayout());
    	panelGroupL4.setLayout( new GridBagLayout());

    	// Column counts mirror the character limits from the constructor, e.g. 17 for MAC text and
    	// 3 for a VID mask. The outer VID fields also start disabled until an L2 template with
    	// tags enables them.
    	textFieldExtVid.setColumns(4);
    	textFieldExtVidMask.setColumns(3);			
		textFieldExtVid.setEnabled(false);
		textFieldExtVidMask.setEnabled(false);		
		textFieldExtTagType.setColumns(4);
		
		textFieldIntVidMask.setColumns(3);
		textFieldIntVid.setColumns(4);
		textFieldIntTagType.setColumns(4);
		
		textFieldDestMac.setColumns(17);
		textFieldDestMacMask.setColumns(17);
		textFieldSrcMac.setColumns(17);
		textFieldSrcMacMask.setColumns(17);	
    	
		
		textFieldTransport.setColumns(3);
		textFieldTransportMask.setColumns(2);
		
		textFieldProtDest.setColumns(5);
		textFieldProtDestMask.setColumns(4);
		textFieldProtSrc.setColumns(5);
		textFieldProtSrcMask.setColumns(4);
		
		textFieldDescription.setColumns(32);
		
		// Minimum sizes keep the controls from collapsing when the grid shrinks; the IP fields get
		// the widest minimum, 70 + 90 = 160 pixels.
		comboExtCos.setMinimumSize(new Dimension(70, 21));
    	comboExtCosMask.setMinimumSize(new Dimension(70, 21));
    	comboPort.setMinimumSize( new Dimension(70, 21) );
    	comboRuleId.setMinimumSize( new Dimension(70+10, 21) );
    	
    	textFieldExtVidMask.setMinimumSize(new Dimension(70, 21));
    	textFieldExtVid.setMinimumSize(new Dimension(70, 21));
    	
    	comboTransport.setMinimumSize(new Dimension(100, 21));
    	comboDestPorts.setMinimumSize(new Dimension(70, 21));
    	comboSrcPorts.setMinimumSize(new Dimension(70, 21));
    	
    	textFieldIpSrcMask.setMinimumSize(new Dimension(70 + 90, 21));
    	textFieldIpSrc.setMinimumSize(new Dimension(70 + 90, 21));
    	textFieldIpDestMask.setMinimumSize(new Dimension(70 + 90, 21));
    	textFieldIpDest.setMinimumSize(new Dimension(70 + 90 ,21));
    	
    	textFieldDescription.setMinimumSize(new Dimension(70 + 70, 21));
    	textFieldSrcMacMask.setMinimumSize(new Dimension(70 + 10, 21));
    	textFieldSrcMac.setMinimumSize(new Dimension(70 + 10, 21));
    	textFieldDestMacMask.setMinimumSize(new Dimension(70 + 10, 21));
    	textFieldDestMac.setMinimumSize(new Dimension(70 + 10, 21));
    	textFieldIpTos.setMinimumSize(new Dimension(70, 21));
    	textFieldTransport.setMinimumSize(new Dimension(40, 21));
    	textFieldTransportMask.setMinimumSize(new Dimension(40, 21));
    	
    	textFieldIpTosMask.setMinimumSize(new Dimension(70, 21));
    	
    	// panelIntExt takes the dialog window background colour from UIResources so it blends with
    	// the surrounding panel.
    	panelIntExt.setLayout( new GridBagLayout() );
    	panelIntExt.setBackground(
    			UIResources.getColorResource("Dialog.Window.BG"));
    	
    	// Shows the pass-to-meter entries with the Rule.Pass and Rule.Drop texts.
    	comboPassToMeter.setRenderer(rendererHandlerYesNo);
	
    	// template sets
    	this.add(panelGroupGeneral,  new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Each group spans all six columns of the main grid, one group per row.
		this.add(panelGroupTemplate,  new GridBagConstraints(0, 1, 6, 1, 0.0, 0.0
			    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    	this.add(panelGroupL2,  new GridBagConstraints(0, 2, 6, 1, 0.0, 0.0
	                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));   	
    	// Only the row holding panelIntExt has a horizontal weight of 1.0 at this level; the L3
    	// and L4 groups fill horizontally only.
    	this.add(panelIntExt,  new GridBagConstraints(0, 3, 6, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    	
    	this.add(panelGroupL3,  new GridBagConstraints(0, 4, 6, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    	this.add(panelGroupL4,  new GridBagConstraints(0, 5, 6, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	
    	// External group in columns 0-2, internal group in columns 3-5; their equal weights of 1.0
    	// split any extra width evenly between them.
    	panelIntExt.add(panelGroupExternal,  new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
    	panelIntExt.add(panelGroupInternal,  new GridBagConstraints(3, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
   
    	// Group contents are added last, once titles, layouts and sizes are set.
    	initGeneralPanel();
    	initExtPanelGroup();
    	initInternalGroupPanel();
    	initL2GroupPanel();
    	initL3GroupPanel();
    	initL4GroupPanel();
    		
    }

    /**
     * Fills the general group with three rows of two label/field pairs (rule ID with description,
     * pass-to-meter with marking, port with service ID), then the template group with one row of
     * three pairs.
     */
    private void initGeneralPanel() {
    	
		final int WEST_INSET = 5;
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		// rowGeneralLocation advances once per general row; rowCount stays 0 because the template
		// group has a single row.
		int rowGeneralLocation = 0;		
		int rowCount = 0;
		
	 	// RuleId. 
		panelGroupGeneral.add( labelRuleId,  new GridBagConstraints(0, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
		
		panelGroupGeneral.add( comboRuleId,  new GridBagConstraints(1, rowGeneralLocation, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
    	// Description (Free text) - next to the Field same row.
    	panelGroupGeneral.add( labelDescription,  new GridBagConstraints(2, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		// The description spans two columns and fills its cell, while the other controls keep
		// their preferred size.
		panelGroupGeneral.add( textFieldDescription,  new GridBagConstraints(3, rowGeneralLocation, 2, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.BOTH
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		/* next row */
		rowGeneralLocation++;
		
		// Passtometter :    	
		panelGroupGeneral.add( labelPassToMetter,  new GridBagConstraints(0, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		panelGroupGeneral.add( comboPassToMeter,  new GridBagConstraints(1, rowGeneralLocation, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

		
		// marking .
    	panelGroupGeneral.add( labelMarking,  new GridBagConstraints(2, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

		
		panelGroupGeneral.add( comboMarking,  new GridBagConstraints(3, rowGeneralLocation, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

    	// next row.
		rowGeneralLocation++;
		
    	// Port
    	panelGroupGeneral.add( labelPort,  new GridBagConstraints(0, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

		
		panelGroupGeneral.add( comboPort,  new GridBagConstraints(1, rowGeneralLocation, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
    	
    	// ServiceId .
    	panelGroupGeneral.add( labelServiceId,  new GridBagConstraints(2, rowGeneralLocation, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

		
		panelGroupGeneral.add( comboServiceId,  new GridBagConstraints(3, rowGeneralLocation, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, WEST_INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
    	
		
		// The inset is the space between the label and the related field.
		final int INSET = 5;
		//template panel
    	// l2Template.
       	panelGroupTemplate.add( labelL2Template,  new GridBagConstraints(0, rowCount, 1, 1
	    				, 0.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    															
    		// Template combos sit in columns 1, 3 and 5 with weight 1.0, so extra width goes to
    		// them and not to their labels.
    		panelGroupTemplate.add( comboL2Template,  new GridBagConstraints(1, rowCount, 1, 1
    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );

    	
    	// l3Template.		
		panelGroupTemplate.add( labelL3Template,  new GridBagConstraints(2, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		panelGroupTemplate.add( comboL3Template,  new GridBagConstraints(3, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
    	
    	// Encaptempate.
		panelGroupTemplate.add( labelEncaptemplate,  new GridBagConstraints(4, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		panelGroupTemplate.add( comboEncaptemplate,  new GridBagConstraints(5, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
		
    }
    
    /**
     * Lays out the outer tag in three rows: tag type; CoS with its mask; VID with its mask. Labels
     * go in even columns and fields in odd ones.
     */
    private void initExtPanelGroup() {
		final int INSET = 5;
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		int rowCount = 0;
    	
     	// TagType .
	   	panelGroupExternal.add(labelExtTagType, 
	   			new GridBagConstraints(0, rowCount, 1, 1
	    				, 0.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );  	
	    	
		panelGroupExternal.add( textFieldExtTagType,  new GridBagConstraints(1, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.HORIZONTAL
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );

    	// next row 
		rowCount++;
		
    	// cos ['0'..'7']
    	panelGroupExternal.add( labelExtCos ,  new GridBagConstraints(0, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		// The CoS combo spans two columns and carries a right inset of 5.
		panelGroupExternal.add( comboExtCos ,  new GridBagConstraints(1, rowCount, 2, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 5), 0, 0) );
		
    	
    	// cos mask.
    	panelGroupExternal.add( labelExtCosBitsMask ,  new GridBagConstraints(2, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		panelGroupExternal.add( comboExtCosMask ,  new GridBagConstraints(3, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
		
    	
    	// next row .
		rowCount++;
		
    	// vid.
    	panelGroupExternal.add( labelExtVid ,  new GridBagConstraints(0, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		// The VID and mask fields fill horizontally with weight 1.0.
		panelGroupExternal.add( textFieldExtVid ,  new GridBagConstraints(1, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.HORIZONTAL
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
				
    	// vid mask.
    	panelGroupExternal.add( labelExtVidBitsMask ,  new GridBagConstraints(2, rowCount, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.NONE
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    	
		
		panelGroupExternal.add( textFieldExtVidMask ,  new GridBagConstraints(3, rowCount, 1, 1
				, 1.0, 0.0, GridBagConstraints.WEST
		                                    , GridBagConstraints.HORIZONTAL
		                                    , new Insets( TOP_INSET
		                                    		, INSET
		                                    		, BOTTOM_INSET
		                                    		, 0), 0, 0) );
    }  

    /**
     * Lays out the inner tag in the same three-row arrangement as the external group.
     */
    private void initInternalGroupPanel() {

		final int INSET = 5;
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		int rowCount = 0;
		 	
     	panelGroupInternal.add( labelIntTagType, 
     			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );      	
		
		panelGroupInternal.add( textFieldIntTagType, 
				new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
    	// next row .
    	rowCount++;
	
    	// cos ['0'..'7']
    	panelGroupInternal.add( labelIntCos, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) ); 	
		
		
		panelGroupInternal.add( comboIntCos, 
				new GridBagConstraints(1, rowCount, 2, 1
	    				, 0.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 5), 0, 0) );
		
    	
    	// cos mask.
       	panelGroupInternal.add( labelIntCosMask, 
       			new GridBagConstraints(2, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
 			                                    		  		, INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupInternal.add( comboIntCosMask, 
				new GridBagConstraints(3, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    	
    	// next row.
    	rowCount++;
    	
    	//Intervid.
    	panelGroupInternal.add( labelIntVid, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );      	
		
		panelGroupInternal.add( textFieldIntVid, 
				new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
				
    	// Intervid mask.
    	panelGroupInternal.add( labelIntVidMask, 
    			new GridBagConstraints(2, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );

		
		panelGroupInternal.add( textFieldIntVidMask, 
				new GridBagConstraints(3, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    }

    /**
     * Destination MAC and mask go on the first row, source MAC and mask on the second; the text
     * fields keep their preferred width.
     */
    private void initL2GroupPanel() {
    	
		final int WEST_INSET = 5;	
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		int rowCount = 0;
		
    	// MAC addr/mask .
    	panelGroupL2.add( labelDestMac, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL2.add( textFieldDestMac, 
				new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
    	
    	panelGroupL2.add( labelDestMacMask, 
    			new GridBagConstraints(2, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL2.add( textFieldDestMacMask, 
				new GridBagConstraints(3, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
    	// Next Row .
		rowCount++;
		
    	// MAC addr/mask
    	panelGroupL2.add( labelSrcMac, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL2.add( textFieldSrcMac, 
				new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    	
    	panelGroupL2.add( labelSrcMacMask, 
    			new GridBagConstraints(2, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL2.add( textFieldSrcMacMask, 
				new GridBagConstraints(3, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    	
    }
    

    /**
     * Four rows: TOS and mask; destination address and mask; source address and mask; transport
     * number, mask, well-known label and transport combo. Address fields span columns 1-3 and
     * masks columns 5-6, so the TOS row leaves columns 2-3 empty.
     */
    private void initL3GroupPanel() {
		// The west inset here is 3 pixels, smaller than the 5 used by the other groups.
		final int WEST_INSET = 3;	
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		int rowCount = 0;
		
    	// TOS .
    	panelGroupL3.add( labelIpTos, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL3.add( textFieldIpTos, 
				new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
    	
    	panelGroupL3.add( labelIpTosMask, 
    			new GridBagConstraints(4, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL3.add( textFieldIpTosMask, 
				new GridBagConstraints(5, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
    	
		
		rowCount++;
		
		// IP addr/mask.
    	panelGroupL3.add( labelIpDest, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL3.add( textFieldIpDest, 
				new GridBagConstraints(1, rowCount, 3, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );

    	panelGroupL3.add( labelIpDestMask, 
    			new GridBagConstraints(4, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    	
		
		panelGroupL3.add( textFieldIpDestMask, 
				new GridBagConstraints(5, rowCount, 2, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
		//source ip.
		rowCount++;
		
		panelGroupL3.add( labelIpSrc, 
				new GridBagConstraints(0, rowCount, 1, 1
			    				, 0.0, 0.0, GridBagConstraints.WEST
					                                      , GridBagConstraints.NONE
					                                      , new Insets( TOP_INSET
					                                    		  		, WEST_INSET
					                                    		  		, BOTTOM_INSET
					                                    		  		, 0), 0, 0) );
		    	
    	panelGroupL3.add( textFieldIpSrc, 
				new GridBagConstraints(1, rowCount, 3, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
    	
		
	    panelGroupL3.add( labelIpSrcMask, 
				new GridBagConstraints(4, rowCount, 1, 1
		    				, 0.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		    	
		panelGroupL3.add( textFieldIpSrcMask, 
			    		new GridBagConstraints(5, rowCount, 2, 1
			    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		
		rowCount++;
		
		//Transport .	
		panelGroupL3.add( labelTransport, 
				new GridBagConstraints(0, rowCount, 1, 1
			    				, 0.0, 0.0, GridBagConstraints.WEST
					                                      , GridBagConstraints.NONE
					                                      , new Insets( TOP_INSET
					                                    		  		, WEST_INSET
					                                    		  		, BOTTOM_INSET
					                                    		  		, 0), 0, 0) );
		    	
		panelGroupL3.add( textFieldTransport, 
				new GridBagConstraints(1, rowCount, 1, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		    	
		panelGroupL3.add( labelTransportMask, 
				new GridBagConstraints(2, rowCount, 1, 1
		    				, 0.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		    	
		panelGroupL3.add( textFieldTransportMask, 
				new GridBagConstraints(3, rowCount, 1, 1
			    		, 1.0, 0.0, GridBagConstraints.WEST
			                                      	, GridBagConstraints.HORIZONTAL
			                                    	, new Insets( TOP_INSET
			                                    		  	, WEST_INSET
			                                    		  	, BOTTOM_INSET
			                                    		  	, 0), 0, 0) );
		
			
		panelGroupL3.add(labelTransportWellKnown, 
				new GridBagConstraints(4, rowCount, 1, 1
		    		, 1.0, 0.0, GridBagConstraints.WEST
		                                      	, GridBagConstraints.NONE
		                                    	, new Insets( TOP_INSET
		                                    		  	, WEST_INSET
		                                    		  	, BOTTOM_INSET
		                                    		  	, 0), 0, 0) );
					
		panelGroupL3.add( comboTransport, 
					new GridBagConstraints(5, rowCount, 1, 1
				    		, 1.0, 0.0, GridBagConstraints.WEST
				                                      	, GridBagConstraints.NONE
				                                    	, new Insets( TOP_INSET
				                                    		  	, WEST_INSET
				                                    		  	, BOTTOM_INSET
				                                    		  	, 0), 0, 0) );
				    	    	
    	
    }

    /**
     * Two rows, destination port then source port, each with port, mask, well-known label and port
     * combo in columns 0-5.
     */
    private void initL4GroupPanel() {
		final int WEST_INSET = 5;	
		final int TOP_INSET = 2;
		final int BOTTOM_INSET = 0;
		int rowCount = 0;
		
		panelGroupL4.add(labelProtDest, 
    			new GridBagConstraints(0, rowCount, 1, 1
 	    				, 0.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.NONE
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
    		
		
	 	panelGroupL4.add( textFieldProtDest, 
			new GridBagConstraints(1, rowCount, 1, 1
 	    				, 1.0, 0.0, GridBagConstraints.WEST
 			                                      , GridBagConstraints.HORIZONTAL
 			                                      , new Insets( TOP_INSET
 			                                    		  		, WEST_INSET
 			                                    		  		, BOTTOM_INSET
 			                                    		  		, 0), 0, 0) );
	 	
	 	
	 	panelGroupL4.add( labelProtDestMask, 
				new GridBagConstraints(2, rowCount, 1, 1
	    				, 0.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
	    		    		
		
	  	panelGroupL4.add( textFieldProtDestMask, 
				new GridBagConstraints(3, rowCount, 1, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		
	  	panelGroupL4.add(labelDestPortsWellKnown, 
				new GridBagConstraints(4, rowCount, 1, 1
		    				, 0.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		    			
		
		
		panelGroupL4.add( comboDestPorts, 
				new GridBagConstraints(5, rowCount, 1, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		
		
		rowCount++;
		
		// port addr/mask .
		panelGroupL4.add( labelProtSrc, 
				new GridBagConstraints(0, rowCount, 1, 1
		    				, 0.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );

		panelGroupL4.add( textFieldProtSrc, 
			new GridBagConstraints(1, rowCount, 1, 1
	    				, 1.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.HORIZONTAL
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
		
	  	panelGroupL4.add( labelProtSrcMask, 
				new GridBagConstraints(2, rowCount, 1, 1
	    				, 0.0, 0.0, GridBagConstraints.WEST
			                                      , GridBagConstraints.NONE
			                                      , new Insets( TOP_INSET
			                                    		  		, WEST_INSET
			                                    		  		, BOTTOM_INSET
			                                    		  		, 0), 0, 0) );
	    		    		
		
	  	panelGroupL4.add( textFieldProtSrcMask, 
				new GridBagConstraints(3, rowCount, 1, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		
	  	panelGroupL4.add( labelSrcPortsWellKnown, 
				new GridBagConstraints(4, rowCount, 1, 1
		    				, 0.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.NONE
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
		    			
		
		
		panelGroupL4.add( comboSrcPorts, 
				new GridBagConstraints(5, rowCount, 1, 1
		    				, 1.0, 0.0, GridBagConstraints.WEST
				                                      , GridBagConstraints.HORIZONTAL
				                                      , new Insets( TOP_INSET
				                                    		  		, WEST_INSET
				                                    		  		, BOTTOM_INSET
				                                    		  		, 0), 0, 0) );
    }
    
    /**
     * Attaches the item listeners to the combos.
     */
    private void addEventsToCompenents(){
    	
    	 // Each listener forwards to a handler in this class; only the CoS handlers check isInit,
    	 // while the template, transport and port handlers act on every event.
    	 comboExtCos.addItemListener( new ItemListener(){
     		public void itemStateChanged(ItemEvent e){ 				
     				 comboExtCos_itemStateChanged(e);					   		
     		}			
     	});
    	
    	 comboExtCosMask.addItemListener( new ItemListener(){
      		public void itemStateChanged(ItemEvent e){ 				
      				 comboExtCosMask_itemStateChanged(e);					   		
      		}			
      	});
    	 comboIntCos .addItemListener( new ItemListener(){
       		public void itemStateChanged(ItemEvent e){ 				
       			 comboIntCos_itemStateChanged(e);					   		
       		}			
       	});
    	 
    	 comboIntCosMask .addItemListener( new ItemListener(){
       		public void itemStateChanged(ItemEvent e){ 				
       			 comboIntCosMask_itemStateChanged(e);					   		
       		}			
       	});
    	 
    	 // Encapsulation and L3 changes re-evaluate only the L3/L4 enabling; an L2 change does
    	 // that and then updates the tag fields.
    	 comboEncaptemplate.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				
			}
		});
	 
    	 comboL3Template.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				
			}
		});
	 
    	 comboL2Template.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setConfigurationAccordingL2Templates();
				
				
			}
		});
	 
    	 // The port combo handlers skip empty combos and items left over from the other transport.
    	 comboDestPorts.addItemListener( new ItemListener(){
       		public void itemStateChanged(ItemEvent e){ 				
       			 comboDestPorts_itemStateChanged(e);					   		
       		}			
       	});
    	 
    	 comboSrcPorts.addItemListener( new ItemListener(){
       		public void itemStateChanged(ItemEvent e){ 				
       			 comboSrcPorts_itemStateChanged(e);					   		
       		}			
       	});
    	 
    	 comboTransport.addItemListener( new ItemListener(){
       		public void itemStateChanged(ItemEvent e){ 				
       			 comboTransport_itemStateChanged(e);					   		
       		}			
       	});

    }
    
   
    /**
     * Returns the main title of the dialog.
     */
    public String getTitle(){
    	// The rule ID fills the first placeholder of the title pattern from getTitleFormat.
    	RuleConfigDialogModel model =  (RuleConfigDialogModel)this.model;
		
		Object[] newTitle = new Object[] {model.getRuleId() };
		return MessageFormat.format(getTitleFormat(),newTitle);
    }

    /**
    * Returns the format of the main title of the dialog.
    */
    public String getTitleFormat(){
		// Both modes read the same resource key, so add and edit share one title pattern.
		if( ! isEdit ) {
			return  GlobalResources.getLocalString(
     	       "RuleConfigDialogContentConfig.TitleFormat");
		} 
		else {
			return  GlobalResources.getLocalString(
	     	       "RuleConfigDialogContentConfig.TitleFormat");
		}
    }

	
    /**
     * Couples the outer CoS with its mask: choosing ANY asks the mask combo to select NONE. It
     * does nothing during initCombos, and nothing while the mask handler is the one changing this
     * combo.
     */
    void comboExtCos_itemStateChanged(ItemEvent e) {
    	
    	if(isInit) {
    		return;
    	}
    	
    	// check if the assignment is from mask #isExtCosMaskCheBoxSelected#
    	if (! isExtCosMaskCheBoxSelected) {
    		// when cos is set to ANY, set the mask to NONE.
    		isExtCosCheBoxSelected=true;
	      
	    	// isExtCosCheBoxSelected is up during this step, so the mask handler fired by the
	    	// change leaves the CoS alone.
	    	if(comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {    		
	    		comboExtCosMask.setSelectedItem(AIDPrefix.NONE);
	    	}
	    	isExtCosCheBoxSelected=false;
    	}
    }

    /**
     * Mirror of the CoS handler: a mask whose text is NONE asks the CoS combo to select ANY, with
     * isExtCosMaskCheBoxSelected raised so the CoS handler does not answer back.
     */
    void comboExtCosMask_itemStateChanged(ItemEvent e) {
    	if(isInit) {
    		return;
    	}
    	
	      // check if the assignment is from cos #isExtCosCheBoxSelected#
    	if (! isExtCosCheBoxSelected) { 
    		// when mask is set to NONE, set the cos to ANY.
	      	isExtCosMaskCheBoxSelected=true;
	      
		  	if(comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {	  		
		  		comboExtCos.setSelectedItem(AIDPrefix.ANY);
		  	}
		  	
		  	isExtCosMaskCheBoxSelected=false;
    	}
	}

    /**
     * Same coupling for the inner tag: an ANY CoS asks the mask combo for NONE, guarded by
     * isIntCosCheBoxSelected.
     */
    void comboIntCos_itemStateChanged(ItemEvent e) {
    	if(isInit) {
    		return;
    	}
    	// check if the assignment is from mask #isIntCosMaskCheBoxSelected#
    	if (! isIntCosMaskCheBoxSelected) {
    		isIntCosCheBoxSelected=true;
    		if(comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
    			comboIntCosMask.setSelectedItem(AIDPrefix.NONE);
	    	}
    		isIntCosCheBoxSelected=false;
    	}	
    }
    
    /**
     * Inner mask side: a NONE mask asks the inner CoS combo for ANY, guarded by
     * isIntCosMaskCheBoxSelected.
     */
    void comboIntCosMask_itemStateChanged(ItemEvent e) {
    	
    	if(isInit) {
    		return;
    	}
    	
    	// check if the assignment is from cos #isIntCosCheBoxSelected#
    	if (! isIntCosCheBoxSelected) {
    		isIntCosMaskCheBoxSelected=true;
    		if(comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
    			comboIntCos.setSelectedItem(AIDPrefix.ANY);
	    	}
    		isIntCosMaskCheBoxSelected=false;
    	}	
    }
    
    /**
     * Set the port numbers per selected transport value.
     * @param e the item event
     */
    void comboTransport_itemStateChanged(ItemEvent e) {
    	
    		// Every transport change first writes the selected entry's value as the number, clears
    		// and opens the L4 text fields and resets both port combos; the branch for the
    		// selected transport then adjusts this. An entry that matches none of the four
    		// branches keeps that reset state.
    		textFieldTransport.setText(((Transport)comboTransport.getSelectedItem()).getValue() + "");
    		
    		comboDestPorts.setEnabled(false);
    		comboSrcPorts.setEnabled(false);
    		comboSrcPorts.setEnabled(false);
    		labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.WellKnownSrcTcpUdp"));
    		labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
			"RuleExtendedConfigDialogContent.WellKnownDestTcpUdp"));
        	labelSrcPortsWellKnown.setEnabled(false);
        	textFieldProtSrc.setEnabled(true);
	    	textFieldProtSrc.setText("");
	    	textFieldProtSrcMask.setEnabled(true);
	    	labelProtSrc.setEnabled(true);
	    	labelProtSrcMask.setEnabled(true);
	    	
	    	comboDestPorts.setEnabled(false);
	    	labelDestPortsWellKnown.setEnabled(false);
	    	textFieldProtDest.setEnabled(true);
	    	textFieldProtDestMask.setEnabled(true);
	    	labelProtDest.setEnabled(true);
	    	labelProtDestMask.setEnabled(true);
	    	
	    	textFieldTransportMask.setText("");
	    	textFieldProtDest.setText("");
	    	textFieldTransportMask.setEnabled(true);
	    	// Resetting the port combos fires their handlers while the combos may still hold the
	    	// previous transport's list; isPortItemOfOtherTransport lets those handlers skip such
	    	// items.
	    	if (comboDestPorts.getItemCount() > 0)
	    		comboDestPorts.setSelectedIndex(0);
	    	if (comboSrcPorts.getItemCount() > 0)
	    		comboSrcPorts.setSelectedIndex(0);
	    	
	    	// USER_DEFINITION clears and opens the number field for typing, returns the port
	    	// combos to their first entry, disables them and moves focus to the number.
	    	if ( ((Transport)comboTransport.getSelectedItem()).getValue() ==
	    			Transport.USER_DEFINITION.getValue() ) {
	    		labelTransport.setEnabled(true);
	    		labelTransportMask.setEnabled(true);
	    		textFieldTransport.setText("");
	    		textFieldTransport.setEnabled(true);
	    		textFieldProtDest.setEnabled(true);
	    		textFieldProtSrc.setEnabled(true);
	    		
	    		if (comboDestPorts.getItemCount() > 0)
	    		comboDestPorts.setSelectedIndex(0);
	    		if(comboSrcPorts.getItemCount() > 0)
	    		comboSrcPorts.setSelectedIndex(0);
	    		
	    		comboDestPorts.setEnabled(false);	    		
	    		comboSrcPorts.setEnabled(false);	    			    		
	    		textFieldTransport.requestFocus();
	    	}
	    	else if ( ((Transport)comboTransport.getSelectedItem()).getValue() ==
	    			Transport.TCP.getValue() ){
	    		
	    		// TCP keeps the number field disabled with the value written above, locks the port
	    		// text fields and refills both port combos with the TCP list under TCP-specific
	    		// labels.
	    		labelTransport.setEnabled(true);
	    		labelTransportMask.setEnabled(true);
	    		textFieldTransport.setEnabled(false);
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtSrc.setEnabled(false);
				initProtocolPortsCombos(true);	    			
				labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.WellKnownDestTcp"));
				labelDestPortsWellKnown.setEnabled(true);
				comboDestPorts.setEnabled(true);
				labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.WellKnownSrcTcp"));
				labelSrcPortsWellKnown.setEnabled(true);
				comboSrcPorts.setEnabled(true);
	    	}
	    	else if ( ((Transport)comboTransport.getSelectedItem()).getValue() ==
	    			Transport.UDP.getValue() ){
	    		
	    		// UDP does the same with the UDP list and labels.
	    		labelTransport.setEnabled(true);
	    		labelTransportMask.setEnabled(true);
	    		textFieldTransport.setEnabled(false);
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtSrc.setEnabled(false);
	    		initProtocolPortsCombos(false);	    	
	    		labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.WellKnownDestUdp"));
				labelDestPortsWellKnown.setEnabled(true);
				comboDestPorts.setEnabled(true);
				labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.WellKnownSrcUdp"));
				labelSrcPortsWellKnown.setEnabled(true);
				comboSrcPorts.setEnabled(true);
	    	}
	    	else if ( ((Transport)comboTransport.getSelectedItem()).getValue() ==
	    			Transport.ANY.getValue() ) {
	    		
	    		
	    		// ANY clears and disables the number and its mask, and returns the port combos to
	    		// their first entry, disabled.
	    		textFieldTransport.setText("");
	    		textFieldTransportMask.setText("");
	    		labelTransport.setEnabled(false);
	    		labelTransportMask.setEnabled(false);
	    		textFieldTransport.setEnabled(false);
	    		textFieldTransportMask.setEnabled(false);
	    		if (comboDestPorts.getItemCount() > 0)
	    			comboDestPorts.setSelectedIndex(0);
	    		if(comboSrcPorts.getItemCount() > 0)
	    			comboSrcPorts.setSelectedIndex(0);
	    		
	    		comboDestPorts.setEnabled(false);	    		
	    		comboSrcPorts.setEnabled(false);
	    	}
    }
    
    /**
     * If transport is TCP or UDP and destPort is USER_DEFINITION then the text fields should be set for enable..
     * @param e the item event
     */
    void comboDestPorts_itemStateChanged(ItemEvent e) {
    
     	// removeAllItems during a refill leaves the combo empty, and events fired then return
     	// here.
     	if ( comboDestPorts.getItemCount() == 0  ){
    		return;
    	}
     	// Items left from the previous transport are ignored until the combos are refilled.
     	if ( isPortItemOfOtherTransport(comboDestPorts.getSelectedItem()) ) {
     		return;
     	}
     	 
    	// Under TCP or UDP, USER_DEFINITION opens the port field for typing, ANY clears and
    	// disables port and mask, and any other entry writes its number into the disabled port
    	// field and opens only the mask; an entry whose getValue is 443 shows 443.
    	if (comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString())) {
	    	if ( ((TCPProtocols)comboDestPorts.getSelectedItem()).getValue() ==
			TCPProtocols.USER_DEFINITION.getValue()) {
	    		textFieldProtDest.setEnabled(true);
	    		textFieldProtDest.setText("");
	    		textFieldProtDest.requestFocus();
	    		textFieldProtDestMask.setEnabled(true);
	    		textFieldProtDestMask.setText("");
	    		labelProtDest.setEnabled(true);
	    		labelProtDestMask.setEnabled(true);
	    	}
	    	else if ( ((TCPProtocols)comboDestPorts.getSelectedItem()).getValue() ==
			TCPProtocols.ANY.getValue()) {
	    		textFieldProtDest.setText("");
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtDestMask.setText("");
	    		textFieldProtDestMask.setEnabled(false);
	    		labelProtDest.setEnabled(false);
	    		labelProtDestMask.setEnabled(false);
	    	}
	    	else {
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtDest.setText(((TCPProtocols)comboDestPorts.getSelectedItem()).getValue() + "");
	    		textFieldProtDestMask.setEnabled(true);
	    		textFieldProtDestMask.setText("");
	    		labelProtDest.setEnabled(true);
	    		labelProtDestMask.setEnabled(true);
	    	}
    	}
    	else if (comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString())) {
    		// The UDP branch mirrors the TCP branch with UDPProtocols entries.
    		if ( ((UDPProtocols)comboDestPorts.getSelectedItem()).getValue() ==
			UDPProtocols.USER_DEFINITION.getValue()) {
	    		textFieldProtDest.setEnabled(true);
	    		textFieldProtDest.setText("");
	    		textFieldProtDest.requestFocus();
	    		textFieldProtDestMask.setEnabled(true);
	    		textFieldProtDestMask.setText("");
	    		labelProtDest.setEnabled(true);
	    		labelProtDestMask.setEnabled(true);
	    	}    	
	    	else if ( ((UDPProtocols)comboDestPorts.getSelectedItem()).getValue() ==
			UDPProtocols.ANY.getValue()) {
	    		textFieldProtDest.setText("");
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtDestMask.setText("");
	    		textFieldProtDestMask.setEnabled(false);
	    		labelProtDest.setEnabled(false);
	    		labelProtDestMask.setEnabled(false);
	    	}
    		else {
	    		textFieldProtDest.setEnabled(false);
	    		textFieldProtDest.setText(((UDPProtocols)comboDestPorts.getSelectedItem()).getValue() + "");
	    		textFieldProtDestMask.setEnabled(true);
	    		textFieldProtDestMask.setText("");
	    		labelProtDest.setEnabled(true);
	    		labelProtDestMask.setEnabled(true);
	    	}
    	}
    	else {
    		// For any other transport, both destination and source port controls are disabled and
    		// cleared, and the well-known labels go back to their combined TCP/UDP texts.
    		comboDestPorts.setEnabled(false);
    		labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
    		"RuleExtendedConfigDialogContent.WellKnownSrcTcpUdp"));
    		labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
    		"RuleExtendedConfigDialogContent.WellKnownDestTcpUdp"));
    		labelDestPortsWellKnown.setEnabled(false);
            textFieldProtDest.setEnabled(false);
	    	textFieldProtDest.setText("");
	    	textFieldProtDest.requestFocus();
	    	textFieldProtDestMask.setEnabled(false);
	    	textFieldProtDestMask.setText("");
	    	
	    	comboSrcPorts.setEnabled(false);
	    	labelSrcPortsWellKnown.setEnabled(false);
	    	textFieldProtSrc.setEnabled(false);
	    	textFieldProtSrc.setText("");
	    	textFieldProtSrc.requestFocus();
	    	textFieldProtSrcMask.setText("");
	    	textFieldProtSrcMask.setEnabled(false);
	    	
	    	
	    	labelProtDest.setEnabled(false);
	    	labelProtDestMask.setEnabled(false);
	    	labelProtSrc.setEnabled(false);
	    	labelProtSrcMask.setEnabled(false);
	    	
    	}
    	
    }
    
   
    
    /**
     * If transport is TCP or UDP and srcPort is USER_DEFINITION then the text fields should be set for enable..
     * @param e the item event
     */
    void comboSrcPorts_itemStateChanged(ItemEvent e) {
    	// Same guards as in the destination handler.
    	if ( comboSrcPorts.getItemCount() == 0  ){
    		return;
    	}
    	if ( isPortItemOfOtherTransport(comboSrcPorts.getSelectedItem()) ) {
    		return;
    	}
    	if (comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString())) {
	    	if ( ((TCPProtocols)comboSrcPorts.getSelectedItem()).getValue() ==
			TCPProtocols.USER_DEFINITION.getValue()) {
	    		textFieldProtSrc.setEnabled(true);
	    		textFieldProtSrc.setText("");
	    		textFieldProtSrc.requestFocus();
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(true);
	    		labelProtSrc.setEnabled(true);
	    		labelProtSrcMask.setEnabled(true);
	    	}
	    	else if ( ((TCPProtocols)comboSrcPorts.getSelectedItem()).getValue() ==
			TCPProtocols.ANY.getValue() ) {
	    		textFieldProtSrc.setText("");
	    		textFieldProtSrc.setEnabled(false);
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(false);
	    		labelProtSrc.setEnabled(false);
	    		labelProtSrcMask.setEnabled(false);
	    	}
	    	else {
	    		textFieldProtSrc.setEnabled(false);
	    		textFieldProtSrc.setText(((TCPProtocols)comboSrcPorts.getSelectedItem()).getValue() + "");
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(true);
	    		labelProtSrc.setEnabled(true);
	    		labelProtSrcMask.setEnabled(true);
	    	}
    		
    	}
    	else if (comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString())) {
	    	// Under UDP the port number is written before the branch; the well-known case keeps
	    	// that text, while USER_DEFINITION and ANY replace it with empty text.
	    	textFieldProtSrc.setText(((UDPProtocols)comboSrcPorts.getSelectedItem()).getValue() + "");
    		if ( ((UDPProtocols)comboSrcPorts.getSelectedItem()).getValue() ==
			UDPProtocols.USER_DEFINITION.getValue()) {
	    		textFieldProtSrc.setEnabled(true);
	    		textFieldProtSrc.setText("");
	    		textFieldProtSrc.requestFocus();
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(true);
	    		labelProtSrc.setEnabled(true);
	    		labelProtSrcMask.setEnabled(true);
	    	} 
    		else if ( ((UDPProtocols)comboSrcPorts.getSelectedItem()).getValue() ==
    		UDPProtocols.ANY.getValue() ) {
	    		textFieldProtSrc.setText("");
	    		textFieldProtSrc.setEnabled(false);
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(false);
	    		labelProtSrc.setEnabled(false);
	    		labelProtSrcMask.setEnabled(false);
    		}
	    	else {
	    		textFieldProtSrc.setEnabled(false);
	    		textFieldProtSrcMask.setText("");
	    		textFieldProtSrcMask.setEnabled(true);
	    		labelProtSrc.setEnabled(true);
	    		labelProtSrcMask.setEnabled(true);
	    	}      	   	
    		
    	}
    	else {
    		// Any other transport disables and clears both port rows, as in the destination
    		// handler.
    		labelSrcPortsWellKnown.setText(GlobalResources.getLocalString(
    		"RuleExtendedConfigDialogContent.WellKnownSrcTcpUdp"));   	
    		labelDestPortsWellKnown.setText(GlobalResources.getLocalString(
    		"RuleExtendedConfigDialogContent.WellKnownDestTcpUdp"));
    		comboSrcPorts.setEnabled(false);
        	labelSrcPortsWellKnown.setEnabled(false);
	    	labelProtSrc.setEnabled(false);
	    	labelProtSrcMask.setEnabled(false);
	    	
	    	textFieldProtSrc.setEnabled(false);
	    	textFieldProtSrc.setText("");
	    	textFieldProtSrc.requestFocus();
	    	textFieldProtSrcMask.setText("");
	    	textFieldProtSrcMask.setEnabled(false);
	    	comboDestPorts.setEnabled(false);
	    	labelDestPortsWellKnown.setEnabled(false);
	    	textFieldProtDest.setEnabled(false);
	    	textFieldProtDest.setText("");
	    	textFieldProtDest.requestFocus();
	    	labelProtDest.setEnabled(false);
	    	labelProtDestMask.setEnabled(false);
	    	textFieldProtDestMask.setEnabled(false);
	    	textFieldProtDestMask.setText("");
	    	
    	}
    	
    }    	
    
    /**
     * Tells whether a port combo item does not belong to the selected TCP or UDP transport.
     */
    private boolean isPortItemOfOtherTransport(Object item) {
    	// True when TCP is selected but the item is not a TCPProtocols entry, or UDP is selected
    	// but the item is not a UDPProtocols entry; a null item also gives true under TCP or UDP,
    	// since instanceof is false for null. Any other transport gives false.
    	String transport = comboTransport.getSelectedItem().toString();
    	return (transport.equals(Transport.TCP.toString()) && !(item instanceof TCPProtocols))
    		|| (transport.equals(Transport.UDP.toString()) && !(item instanceof UDPProtocols));
    }

    /**
     * Replaces both port lists with the TCP or UDP entries and selects ANY in each; events fired
     * during the clear and refill reach the port handlers, which skip empty combos and items of
     * the other transport.
     */
    private void initProtocolPortsCombos(boolean isTCP) {
    	
    	comboDestPorts.removeAllItems();
    	comboSrcPorts.removeAllItems();
    	
    	if (isTCP) {
    		TCPProtocols[] tcpList = TCPProtocols.getAllAsList();

    		for (int i = 0; i < tcpList.length; i++) {
    			comboSrcPorts.addItem(tcpList[i]);	
    			comboDestPorts.addItem(tcpList[i]);
    		}
    		
    		comboSrcPorts.setSelectedItem(TCPProtocols.ANY);
    		comboDestPorts.setSelectedItem(TCPProtocols.ANY);
    		
    	}
    	else {
    		UDPProtocols[] udpList = UDPProtocols.getAllAsList();
    		
    		for (int i = 0; i < udpList.length; i++) {
    			comboSrcPorts.addItem(udpList[i]);
    			comboDestPorts.addItem(udpList[i]);
    		}
    		comboSrcPorts.setSelectedItem(UDPProtocols.ANY);
    		comboDestPorts.setSelectedItem(UDPProtocols.ANY);
    	}
    	
    }

    
}
