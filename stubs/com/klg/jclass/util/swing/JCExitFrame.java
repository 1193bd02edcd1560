// Small replacement of the charting library's classes used by StripChart: a frame that ends the program when closed.
package com.klg.jclass.util.swing;

import javax.swing.JFrame;

public class JCExitFrame extends JFrame
{
    public JCExitFrame(String title)
    {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
