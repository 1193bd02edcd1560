/*
 * Records mouse and keyboard input from the application's other windows to the file robot.rbt, and
 * replays it through java.awt.Robot. A single control frame, created by getInstance, holds Record,
 * Stop Record, Play, Stop Play and Close buttons whose handlers start or stop each mode and toggle
 * which buttons are enabled. Recording installs a global AWTEventListener that writes each event
 * as a timestamp, an action byte and its arguments. Playback runs on its own thread, sleeps the
 * gap between successive timestamps before each event, and starts over three seconds after
 * reaching the end of the file until stopped.
 */
package com.taldaTia.pcgui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class TestRobot extends Frame implements Runnable
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TestRobot instance;
    
    /**
     * Codes are stored as one byte per record, and 0 marks an event with no replay action. Press
     * and release carry no payload. A move carries two ints of screen position, and key codes
     * carry one int.
     */
    private static final int MOUSE_PRESS = 1;
    private static final int MOUSE_RELEASE = 2;
    private static final int MOUSE_MOVE = 3;
    private static final int KEY_PRESS = 4;
    private static final int KEY_RELEASE = 5;


    /**
     * A relative name, so the file lands in the process's working directory.
     */
    private  final static String FILE_NAME = "robot.rbt";

    private DataOutputStream out;
    private DataInputStream in;
    private AWTEventListener listener;
    
    private boolean running;
    /**
     * Playback continues only while running is true and this field still points at the playing
     * thread, so stopPlay or a new Play ends the old loop.
     */
    private volatile Thread player;
    /**
     * Held for a whole playback run, so a second player thread waits until the first one exits.
     */
    private final Object playLock = new Object();

    private Button record = new Button("Record");
    private Button stoprecord;
    private Button play;
    private Button stopplay;
    private Button close;

    private TestRobot()
    {
        record.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // If the file cannot be opened, the exception skips the button changes and the
                    // frame stays ready to record.
                    startRecord();
                    stoprecord.setEnabled(true);
                    record.setEnabled(false);
                    play.setEnabled(false);
                    stopplay.setEnabled(false);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        this.stoprecord = new Button("Stop Record");
        this.stoprecord.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        stopRecord();
                        stoprecord.setEnabled(false);
                        record.setEnabled(true);
                        play.setEnabled(true);
                        stopplay.setEnabled(false);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        );
        this.play = new Button("Play");
        this.play.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    playRecord();
                    play.setEnabled(false);
                    stopplay.setEnabled(true);
                    record.setEnabled(false);
                    stoprecord.setEnabled(false);
                }
            }
        );
       
        this.stopplay = new Button("Stop Play");
        this.stopplay.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    stopPlay();
                    stopplay.setEnabled(false);
                    play.setEnabled(true);
                    record.setEnabled(true);
                    stoprecord.setEnabled(false);
                }
            }
        );
        
        this.close = new Button("Close");
        this.close.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Stops recording and playback, hides the frame, then restores the button
                    // states set at construction.
                    try
                    {
                        stopRecord();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    stopPlay();
                    setVisible(false);
                    record.setEnabled(true);
                    play.setEnabled(true);
                    stopplay.setEnabled(false);
                    stoprecord.setEnabled(false);
                }
            }
        );
        
        // Starting state: Record and Play are enabled, and both Stop buttons are disabled.
        this.stoprecord.setEnabled(false);
        this.stopplay.setEnabled(false);
        this.setLayout(new GridBagLayout());
        this.add(this.record,
                 new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(this.stoprecord,
                 new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(this.play,
                 new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(this.stopplay,
                 new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(this.close,
                 new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.pack();
    }

    private void startRecord() throws Exception
    {
        // false truncates any earlier recording. The file starts with one long holding the start
        // time, followed by the event records.
        this.out = new DataOutputStream
        (
            new BufferedOutputStream
            (
                new FileOutputStream(FILE_NAME, false)
            )
        );
        
        // run reads this header as the first lastact. If recording starts at T and the first event
        // comes at T+1500, replay waits 1500 ms before it.
        this.out.writeLong(System.currentTimeMillis());
        
        Toolkit.getDefaultToolkit().addAWTEventListener
        (
            this.listener = new AWTEventListener()
            {
                public void eventDispatched(AWTEvent e)
                {
                    // Events on this control frame or any component inside it are skipped, so
                    // clicks on its own buttons are never recorded.
                    if(e.getSource() == TestRobot.this)
                        return;
                    if(SwingUtilities.getWindowAncestor((Component)e.getSource()) == TestRobot.this)
                        return;
                    // The mask only admits key and mouse events, so anything that is not a
                    // MouseEvent is handled as a KeyEvent.
                    if(e instanceof MouseEvent)
                        writeMouseEvent((MouseEvent)e);
                    else
                        writeKeyEvent((KeyEvent)e);
                }
            },
            AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
        );
    }

    /**
     * Does nothing when not recording, which lets Close call it unconditionally.
     */
    private void stopRecord() throws Exception
    {
        if(this.out != null)
        {
            this.out.flush();
            this.out.close();
            Toolkit.getDefaultToolkit().removeAWTEventListener(this.listener);
            this.listener = null;
            this.out = null;
        }
    }
    
    
    private void playRecord()
    {
        // Each Play starts a new thread. Any earlier player sees the field change and leaves its
        // loops at the next check.
        this.player = new Thread(this);
        this.player.start();
    }

    private void stopPlay()
    {
        // The thread is not interrupted, so playback ends only at the next loop check, after the
        // current sleep.
        this.running = false;
        this.player = null;
    }
    
    public void run()
    {
        try
        {
          synchronized(playLock)
          {
            Robot robot = new Robot();
            
            this.running = true;
            // The outer loop replays the whole file repeatedly, reopening it on each pass.
            while(running && player == Thread.currentThread())
            {
                this.in = new DataInputStream
                (
                    new BufferedInputStream
                    (
                        new FileInputStream(FILE_NAME)
                    )
                );

                long lastact = this.in.readLong();
                
                boolean hasMoreEvents = true;
                
                while(hasMoreEvents && running && player == Thread.currentThread())
                {
                    try
                    {
                        long curact = this.in.readLong();
                        // Math.max turns a negative gap, from timestamps out of order, into no
                        // wait.
                        Thread.sleep(Math.max(0, curact - lastact));
                        processEvent(robot);
                        lastact = curact;
                    }
                    catch(EOFException exc)
                    {
                        // End of file while reading the next timestamp ends a pass normally.
                        hasMoreEvents = false;
                    }
                }
                this.in.close();
                // Three-second pause before the recording starts again.
                Thread.sleep(3000);
            }
            this.in.close();
          }
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }
    }
    
    private void processEvent(Robot robot) throws IOException
    {
        // An action of 0, or any other unknown code, matches no case and reads no payload, so the
        // stream stays aligned on the next record.
        byte action = in.readByte();
        switch(action)
        {
            case MOUSE_PRESS:
                // Only the left button is pressed or released, whichever button was used when
                // recording.
                robot.mousePress(InputEvent.BUTTON1_MASK);
                break;
            case MOUSE_RELEASE:
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
                break;
            case MOUSE_MOVE:
            {
                int x = in.readInt();
                int y = in.readInt();
                robot.mouseMove(x, y);
                break;
            }
            case KEY_PRESS:
                robot.keyPress(this.in.readInt());
                break;
            case KEY_RELEASE:
                robot.keyRelease(this.in.readInt());
                break;
        }
    }
    
    private void writeMouseEvent(MouseEvent evt)
    {
        Point loc = null;
        
        try
        {
            // The component's screen position turns its relative coordinates into absolute ones.
            // If the component is not showing, the event is dropped without writing anything.
            loc = ((Component)evt.getSource()).getLocationOnScreen();
        }
        catch(IllegalComponentStateException ex)
        {
            return;
        }

        byte action = 0;
        switch(evt.getID())
        {
            // A click is still written, as a timestamp plus action 0. Replay waits until its time
            // but does nothing.
            case MouseEvent.MOUSE_CLICKED:
                break;
            case MouseEvent.MOUSE_PRESSED:
                action = MOUSE_PRESS; 
                break;
            case MouseEvent.MOUSE_RELEASED:
                action = MOUSE_RELEASE; 
                break;
            case MouseEvent.MOUSE_DRAGGED:
            case MouseEvent.MOUSE_ENTERED:
            case MouseEvent.MOUSE_EXITED:
            case MouseEvent.MOUSE_MOVED:
                // Drag, enter, exit and move all become a move to an absolute point. A component
                // at (100,200) with an event at (10,5) writes 110 and 205. Press and release
                // depend on the move recorded just before them.
                action = MOUSE_MOVE;
                break;
        }
        try
        {
            this.out.writeLong(evt.getWhen());
            this.out.writeByte(action);
            if(action == MOUSE_MOVE)
            {
                this.out.writeInt(loc.x + evt.getX());
                this.out.writeInt(loc.y + evt.getY());
            }
        }
        catch(IOException exc)
        {
            exc.printStackTrace();
        }
    }

    private void writeKeyEvent(KeyEvent evt)
    {
        byte action = 0;
        switch(evt.getID())
        {
            case KeyEvent.KEY_PRESSED:
                action = KEY_PRESS; 
                break;
            case KeyEvent.KEY_RELEASED:
                action = KEY_RELEASE;
                break;
        }
        // Key events other than press and release, such as KEY_TYPED, are not written at all.
        // Neither are events whose source is itself a Dialog or Window.
        if(action == 0 || evt.getSource() instanceof Dialog || evt.getSource() instanceof Window)
            return;
       
        try
        {
            this.out.writeLong(evt.getWhen());
            this.out.writeByte(action);
            // The key code is replayed as is through Robot.keyPress or keyRelease.
            this.out.writeInt(evt.getKeyCode());
        }
        catch(IOException exc)
        {
            exc.printStackTrace();
        }
    }
    
   
    public void showControl()
    {
        this.setVisible(true);
    }
    
    public static final TestRobot getInstance()
    {
        if (instance == null)
            instance = new TestRobot();
        return instance;
    }    
}
