/*
 * Writes an XML-style text file that describes the network element's attached site, its system and
 * card inventory data, and per-CPE HSL and MLP data. generateFile builds the file name from the
 * attached site's IP and the current time, opens the shared stream, runs execute, then closes the
 * stream. Every tag goes through addStartTag, addEndTag or addFieldTag into writeToFile, which
 * writes one CRLF-terminated line to that stream, so these helpers only work while generateFile
 * holds it open. formatProp reads each non-positional Property's value by reflection from the
 * Field it maps to, and drops the whole section when all those values are null or empty.
 */
package com.taldaTia.util;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IHSL;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.MLPAid;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLP;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is responsible for generating an XML file describing
 * the network element.
 */
public class XMLGenerator {

    /**
     * MessageFormat patterns with {0} as the tag name; FIELD_TAG_FORMAT repeats the name in {0}
     * and {2} with the value in {1}, so name "SID" and value "A" give "<SID> A </SID>".
     */
    private static String START_TAG_FORMAT = "<{0}>";
    private static String END_TAG_FORMAT = "</{0}>";
    private static String FIELD_TAG_FORMAT = "<{0}> {1} </{2}>";
    /**
     * Output stream shared by the write helpers; it is assigned in generateFile just before
     * execute and reset to null after closing.
     */
    private FileOutputStream file = null;
    /**
     * Root of all data written; every show method reaches the attached site through
     * getPairModel().getPair().getAttached().
     */
    private VersionNetworkElement networkElement;

    /**
     * class constructor
     * @param newNetworkElement network element instance
     */
    public XMLGenerator(VersionNetworkElement newNetworkElement) {
        this.networkElement = newNetworkElement;
    }

    /**
     * execute the method, and generate a XML file
     */
    public void generateFile() {

        IPAddress ip = null;

        try {
            // Each link of the chain is checked before the next call; if any link is null, ip
            // stays null and the name uses "(None)" instead of an address.
            if ((networkElement != null) && (networkElement.getPairModel() != null) && (networkElement.getPairModel().getPair() != null) && (networkElement.getPairModel().getPair().getAttached() != null) && (networkElement.getPairModel().getPair().getAttached().getICommunication() != null)) {
                ip = networkElement.getPairModel().getPair().getAttached().getICommunication().getIPAddr();
            }

            // Default pattern and locale, so the exact text varies; spaces, slashes and colons are
            // replaced below to keep the name usable as a file name.
            SimpleDateFormat date = new SimpleDateFormat();

            String dateString = date.format(new Date());
            dateString = dateString.replace(' ', '_');
            dateString = dateString.replace('/', '-');
            dateString = dateString.replace(':', '-');

            // Dots become dashes so the address does not add extra dots before the ".xml"
            // extension.
            String ipString = ip != null ? ip.toString().replace('.', '-'): "(None)";

            // A relative name, so the file is created in the working directory, which is why the
            // dialog reports user.dir.
            String fileName = "IP" + ipString + "@" + dateString + ".xml";

            // false opens the stream for overwrite rather than append, replacing an existing file
            // with the same name.
            file = new FileOutputStream(fileName, false);

            // Must run between opening and closing the stream, since every write goes to the file
            // field.
            execute();

            file.close();

            // The shown path joins user.dir and the file name with a backslash.
            MessageDialog.showNotificationDialog("File saved in:\n"
                    + System.getProperties().get("user.dir")
                    + "\\" + fileName);

            file = null;

        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    /**
     *  called internally to write the content of the attached site
     */
    private void execute() {

        // When the pair or its attached site is missing, nothing is written and the opened file
        // stays empty.
        if ((this.networkElement != null) && (this.networkElement.getPairModel() != null) && (this.networkElement.getPairModel().getPair() != null)) {
            IMetaLightPair pair = this.networkElement.getPairModel().getPair();
            if(pair.getAttached() == null ) return;

            // Only the point-to-multipoint layout is written; HSL and MLP data go under each CPE
            // rather than under CO.
            executePTMP(pair.getAttached());
        }
    }

    /**
     * writes the content of a point-to-point pair
     * @param att  attached site
     * @param peer peer site
     */
    private void executePTP(IMetaLightNE att, IMetaLightNE peer) {

        // Writes a CO section from att and, only when peer is non-null, an RT section with the
        // same four parts from peer, both inside one Metalight element.
        this.addStartTag("Metalight");

        //CO
        this.addStartTag("CO");
        this.showSystemInfo(att);
        this.showInventoryInfo(att);
        this.showHslInfo(1, att);
        this.showMlpsInfo(att);
        this.addEndTag("CO");

        //RT
        if (peer != null) {
            this.addStartTag("RT");
            this.showSystemInfo(peer);
            this.showInventoryInfo(peer);
            this.showHslInfo(1, peer);
            this.showMlpsInfo(peer);
            this.addEndTag("RT");
        }
        this.addEndTag("Metalight");
    }

    /**
     * writes the content of the attached site and its CPEs
     * @param att attached site
     */
    private void executePTMP(IMetaLightNE att) {
        // CO holds only system and inventory data of the attached site; the CPEs element follows
        // with one child per CPE.
        this.addStartTag("Metalight");

        //CO
        this.addStartTag("CO");
        this.showSystemInfo(att);
        this.showInventoryInfo(att);
        this.addEndTag("CO");

        this.addStartTag("CPEs");
        this.showCpesInfo();
        this.addEndTag("CPEs");

        this.addEndTag("Metalight");
    }

    /**
     * check for empty field on a property
     * @param props the properties
     * @param agent the agent
     * @return true if the fields are empty, false otherwise
     */
    private boolean isEmptyField(Map props, IAgentEntity agent) {

        // Returns false at the first non-positional property whose value is non-null and not equal
        // to ""; positional properties and fields that cannot be read are passed over, so a map
        // with only positional properties counts as empty.
        Iterator keys = props.keySet().iterator();
        while (keys.hasNext()) {
            Property property = (Property) keys.next();
            if (property.getResponsePosition().isPositional()) {
                continue;
            } else {
                Field field = (Field) props.get(property);
                try {

                    if ((field.get(agent) == null) || (field.get(agent).equals(""))) {
                        continue;
                    } else {
                        return false;
                    }

                } catch (IllegalAccessException ex) {
                    continue;

                } catch (IllegalArgumentException ex) {
                    continue;
                }
            }
        }
        return true;
    }

    /**
     * formats a property
     * @param header property header
     * @param props the property
     * @param agent the agent
     */
    private void formatProp(String header, Map props, IAgentEntity agent) {

        // Skipping here drops the header tags too, so sections with no values leave no trace in
        // the file.
        if(isEmptyField(props, agent)) return;

        this.addStartTag(header);
        Iterator keys = props.keySet().iterator();

        while (keys.hasNext()) {
            Property property = (Property) keys.next();
            // Positional properties are skipped as in isEmptyField, so the emptiness test and the
            // output cover the same properties.
            if (property.getResponsePosition().isPositional()) {
                continue;
            } else {
                // The tag name comes from the TL1 response name, not from the Java field name.
                String name = property.getResponsePosition().getTL1Name();
                Field field = (Field) props.get(property);
                try {
                    Object value = field.get(agent);
                    // A null value becomes an empty string, producing "<NAME>  </NAME>".
                    this.addFieldTag(name, (value != null) ? value.toString() : "");

                } catch (IllegalAccessException ex) {

                } catch (IllegalArgumentException ex) {
                }
            }
        }
        this.addEndTag(header);
    }

    /**
     * formats a property inside a section
     * @param sectionHeader section header
     * @param propHeader property header
     * @param props the property
     * @param agent the agent
     */
    private void formatProp(String sectionHeader, String propHeader, Map props, AgentEntity agent) {
        // Checked before writing the outer tag so an empty property set writes neither the section
        // nor the inner header.
        if(isEmptyField(props, agent)) return;
        this.addStartTag(sectionHeader);
        formatProp(propHeader, props, agent);
        this.addEndTag(sectionHeader);
    }

    /**
     * write to the file
     * @param line
     */
    private void writeToFile(String line) {

        try {
            // Encoded with the platform default charset.
            byte[] bytes = line.getBytes();
            this.file.write(bytes, 0, bytes.length);
            // Each call writes exactly one line ending in CRLF, so each tag sits on its own line.
            this.file.write("\r\n".getBytes());

        } catch (IOException ex) {
        }
    }

    /**
     * writes the start tags
     * @param enumerator
     */
    private void addStartTag(String enumerator) {
        String str = MessageFormat.format(START_TAG_FORMAT, enumerator);
        writeToFile(str);
    }

    /**
     * writes the end tags
     * @param enumerator
     */
    private void addEndTag(String enumerator) {
        String str = MessageFormat.format(END_TAG_FORMAT, enumerator);
        writeToFile(str);
    }

    /**
     * write tag fields
     * @param field
     * @param value
     */
    private void addFieldTag(String field, String value) {

        String str = MessageFormat.format(FIELD_TAG_FORMAT, field, value, field);
        writeToFile(str);
    }

    /**
     * writes the system parameters
     * @param ne network element
     */
    private void showSystemInfo(IMetaLightNE ne) {

        // The same object supplies both the Property-to-Field map and the instance the fields are
        // read from.
        this.formatProp(CommandModifier.SYS.toString(),ne.getISystemParams().getProperties(), ne.getISystemParams());
    }

    /**
     * writes the inventory of the equipment cards
     * @param ne network element
     */
    private void showInventoryInfo(IMetaLightNE ne) {

        // The INVENTORY wrapper is written even when no card passes the filter below.
        this.addStartTag(CommandModifier.INVENTORY.toString());

        CAid[] aids = ne.getAidList(AIDType.EQPT);
        for (int i = 0; i < aids.length; i++) {

            // Aids with no entity and aids with the CPE prefix are skipped along with those ruled
            // out by the card-support test.
            if ((ne.getEntity(aids[i]) == null) ||
                            (aids[i].getPrefix()).equals(AIDPrefix.CPE) ||
                            !(!ne.isSupported(SupportItem.MLxx_CARD) ||
                                (ne.isSupported(SupportItem.MLxx_CARD) && !aids[i].getPrefix().equals(AIDPrefix.SDU)) ||
                                !(aids[i].getPrefix()).equals(AIDPrefix.MLU)))
                continue;

            // Each entity is cast to Card and becomes its own section named after its aid.
            this.formatProp(aids[i].toString(), ((Card)ne.getEntity(aids[i])).getInventoryProperties(), (Card)ne.getEntity(aids[i]));
        }

        this.addEndTag(CommandModifier.INVENTORY.toString());
    }

    /**
     * writes the HSL of the attached site with the given index
     * @param index HSL index
     * @param ne network element
     */
    private void showHslInfo(int index, IMetaLightNE ne) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IHSL hsl = pair.getAttached().getIHSL(index);
        // The HSL is looked up by index on the attached site of the pair, and its aid names the
        // section.
        formatProp(hsl.getAid().toString(), hsl.getProperties(), hsl);

    }

    private void showCpesInfo() {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();
        // CPEs are numbered from 1 to getCPECount() inclusive; a count of zero leaves the CPEs
        // element empty.
        for(int i=1; i<=ne.getCPECount(); i++)
            showCpeInfo(i);
    }

    /**
     * Writes one CPE element holding the HSL with the same index and an MLP element with only the
     * MLPs tied to that HSL. It scans every MLU 1..getMLUsCount() and every MLP 1..getMLPCount()
     * of each, so each CPE walks all MLPs.
     */
    private void showCpeInfo(int index) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();

        addStartTag(com.taldaTia.mlenum.EQPTAid.CPE(index).toString());
        showHslInfo(index, ne);
        addStartTag(CommandModifier.MLP.toString());
        for(int i=1; i<=ne.getMLUsCount(); i++)
            for(int j=1; j<=ne.getIMLU(i).getMLPCount(); j++) {
                // Keeps only MLPs whose HSL matches this CPE's HSL; for CPE 2 that means MLPs
                // whose getHSL() equals getIHSL(2).getAid().
                if(isMlpBelongToHsl(i, j, index)) {
                    showMlpInfo(i, j, ne);
                }
            }

        addEndTag(CommandModifier.MLP.toString());

        addEndTag(com.taldaTia.mlenum.EQPTAid.CPE(index).toString());
    }

    private void showMlpInfo(int mlu, int index, IMetaLightNE ne) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        // The MLP aid is built from the MLU number and the MLP index within it, and the entity is
        // cast to MLP.
        MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mlu, index));
        formatProp(mlp.getAid().toString(), mlp.getProperties(), mlp);
    }

    /**
     * Unlike showCpeInfo, lists every MLP of every MLU with no HSL filter.
     */
    private void showMlpsInfo(IMetaLightNE ne) {
        addStartTag(CommandModifier.MLP.toString());
        for(int i=1; i<=ne.getMLUsCount(); i++)
            for(int j=1; j<=ne.getIMLU(i).getMLPCount(); j++) {
                    showMlpInfo(i, j, ne);
            }

        addEndTag(CommandModifier.MLP.toString());
    }

    private boolean isMlpBelongToHsl(int mluId, int mlpId, int hslId) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();
        IHSL hsl = ne.getIHSL(hslId);
        MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluId, mlpId));
        // Any missing piece makes the MLP count as not belonging, so it is left out of the CPE's
        // list.
        if ((mlp == null) || (mlp.getHSL() == null) || (hsl == null) || (hsl.getAid() == null))
            return false;
        return (mlp.getHSL()).equals(hsl.getAid());
    }

}
