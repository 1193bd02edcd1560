package com.actelis.pcgui;

import com.taldaTia.mlenum.CraftRate;

/**
 * What one login needs: the transport (TCP, SSH, serial craft port or a simulation file), the
 * address or port, and the user's credentials.
 */
public class ConnectionParameters implements Cloneable {

    /**
     * Texts default to "", so getKey and toString never see null on a default-built object.
     */
    private String ip_address = "";
    private boolean serial;
    private boolean telnet;
    private String com_port = "";
    /**
     * The default rate is kept as digits, like every value setCom_rate takes.
     */
    private String com_rate = String.valueOf(CraftRate.BitPS_9600.getRate());
    private String att_user = "";
    private String att_pass = "";
    private String passphrase = "";
    private String privatekeyfile = "";
    private String fileName = "";

    public ConnectionParameters() {
    }

    /**
     * Builds TCP or SSH parameters. serial stays false, so getKey gives ip_address.
     */
    public ConnectionParameters(String ip_address, boolean telnet, String att_user, String att_pass) {
        this.ip_address = ip_address;
        this.telnet = telnet;
        this.att_user = att_user;
        this.att_pass = att_pass;
    }

    /**
     * The key of the network element these parameters reach: the serial port for a craft
     * connection, otherwise the host.
     */
    public String getKey() {
        // E.g. serial with com_port "COM1" gives "COM1", whatever ip_address holds.
        return serial ? com_port : ip_address;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public boolean isSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    /** True for raw TCP on the TL1 port, false for SSH. */
    public boolean isTelnet() {
        return telnet;
    }

    public void setTelnet(boolean telnet) {
        this.telnet = telnet;
    }

    public String getCom_port() {
        return com_port;
    }

    public void setCom_port(String com_port) {
        this.com_port = com_port;
    }

    /** The rate as digits, e.g. "9600". */
    public String getCom_rate() {
        return com_rate;
    }

    public void setCom_rate(String com_rate) {
        this.com_rate = com_rate;
    }

    /**
     * The craft rate named by getCom_rate; null when the text is no known rate.
     */
    public CraftRate getCraftRate() {
        // Trimmed, so " 9600 " finds the 9600 rate. A null rate gives null.
        return CraftRate.valueOf(com_rate == null ? null : com_rate.trim());
    }

    public String getAtt_user() {
        return att_user;
    }

    public void setAtt_user(String att_user) {
        this.att_user = att_user;
    }

    public String getAtt_pass() {
        return att_pass;
    }

    public void setAtt_pass(String att_pass) {
        this.att_pass = att_pass;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPrivatekeyfile() {
        return privatekeyfile;
    }

    public void setPrivatekeyfile(String privatekeyfile) {
        this.privatekeyfile = privatekeyfile;
    }

    /** The file a simulated connection replays. */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public ConnectionParameters clone() {
        try {
            // A shallow copy. Every field is a String or a boolean, so the copy shares nothing
            // that can change.
            return (ConnectionParameters) super.clone();
        } catch (CloneNotSupportedException exc) {
            // This cannot happen while the class implements Cloneable.
            throw new IllegalStateException(exc);
        }
    }

    @Override
    public String toString() {
        // E.g. "serial COM1@9600 user admin" or "ssh host user admin". The password and passphrase
        // are never included.
        return (serial ? "serial " + com_port + "@" + com_rate : (telnet ? "tcp " : "ssh ") + ip_address)
                + " user " + att_user;
    }
}
