package com.actelis.tl1;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.tl1.CommunicationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * TL1 over the NE's serial craft port at a craft rate (8 data bits, no parity, one stop bit). The
 * port is a system port name or a device path, pseudo-terminals and links to them included.
 */
public class TL1SerialInterface extends TL1NetworkInterface {

    /**
     * A read returns at least every 200 ms, so a waiting reader sees a port closed from another
     * thread within that time.
     */
    private static final int READ_TIMEOUT = 200;

    private String portName;
    private CraftRate craftRate;
    private SerialPort port;
    private boolean continueWithConnection;
    private InputStream in;
    private OutputStream out;

    public TL1SerialInterface(String portName, CraftRate craftRate) {
        this.portName = portName;
        this.craftRate = craftRate;
        open();
    }

    public synchronized void open() {
        // A port from an earlier opening is closed before the new one opens.
        close();
        SerialPort p;
        try {
            p = SerialPort.getCommPort(systemPath(portName));
        } catch (SerialPortInvalidPortException e) {
            throw new CommunicationException(e);
        }
        if (!p.openPort())
            throw new CommunicationException(new IOException("Cannot open serial port " + portName
                + " (error " + p.getLastErrorCode() + ")"));
        // Semi-blocking: readBytes returns once any byte arrives, or with 0 after READ_TIMEOUT.
        p.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, READ_TIMEOUT, 0);
        // a port that refuses the rate is left open; the caller closes it
        continueWithConnection = p.setComPortParameters(craftRate.getRate(), 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        port = p;
        in = new SerialInputStream(p);
        out = new SerialOutputStream(p);
    }

    /**
     * A device path is followed to the device it links to; other names are passed on as they are.
     */
    private static String systemPath(String name) {
        Path path = Paths.get(name);
        // Only an absolute existing path is resolved, e.g. a link /dev/ttyCraft to /dev/pts/3
        // becomes /dev/pts/3. A name such as COM3 is passed on as given.
        if (path.isAbsolute() && Files.exists(path)) {
            try {
                return path.toRealPath().toString();
            } catch (IOException e) {
                return name;
            }
        }
        return name;
    }

    public synchronized void close() {
        if (port != null) {
            port.closePort();
            port = null;
        }
    }

    public synchronized boolean isConnected() {
        return port != null && port.isOpen();
    }

    public synchronized InputStream getInputStream() {
        return in;
    }

    public synchronized OutputStream getOutputStream() {
        return out;
    }

    public String getHostAddress() {
        return portName;
    }

    public String getPortName() {
        return portName;
    }

    public CraftRate getCraftRate() {
        return craftRate;
    }

    /**
     * Moves the open port to another rate, as after the NE's craft rate was changed.
     */
    public synchronized void setCraftRate(CraftRate craftRate) {
        this.craftRate = craftRate;
        // A closed port takes the new rate at its next open().
        if (port != null)
            port.setBaudRate(craftRate.getRate());
    }

    /**
     * False when the port opened but could not be set to the craft rate.
     */
    public boolean getContinueWithConnection() {
        return continueWithConnection;
    }

    /**
     * Reads one opening of the port; -1 once that port is closed.
     */
    private static class SerialInputStream extends InputStream {
        private final SerialPort p;

        SerialInputStream(SerialPort p) {
            this.p = p;
        }

        public int read() throws IOException {
            byte[] b = new byte[1];
            int n = read(b, 0, 1);
            // read(b, 0, 1) never returns 0, so any non-negative result means one byte, returned
            // as 0 to 255.
            return n < 0 ? -1 : b[0] & 0xff;
        }

        /**
         * Waits for at least one byte; -1 once the port is closed.
         */
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0)
                return 0;
            while (true) {
                // Checked on each pass, so closing the port ends a waiting read.
                if (!p.isOpen())
                    return -1;
                // A READ_TIMEOUT pass with no data gives 0 and the loop waits again.
                int n = p.readBytes(b, len, off);
                if (n > 0)
                    return n;
                if (n < 0)
                    return -1;
            }
        }
    }

    private static class SerialOutputStream extends OutputStream {
        private final SerialPort p;

        SerialOutputStream(SerialPort p) {
            this.p = p;
        }

        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            if (!p.isOpen())
                throw new IOException("Serial port " + p.getSystemPortPath() + " is closed");
            while (len > 0) {
                // A write may take only part of the bytes; the loop continues from where it
                // stopped until all are written.
                int n = p.writeBytes(b, len, off);
                if (n < 0)
                    throw new IOException("Write to serial port " + p.getSystemPortPath() + " failed");
                off += n;
                len -= n;
            }
        }
    }
}
