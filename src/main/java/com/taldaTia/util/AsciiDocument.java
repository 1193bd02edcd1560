package com.taldaTia.util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* A PlainDocument instance that allows only Ascii Characters To Be Typed.
*
* @see javax.swing.text.PlainDocument
* @see javax.swing.text.Document
*/
public class AsciiDocument
    extends PlainDocument
{
    int maxlength = -1;
    /**
     * Constructs a new Document.
     *
     */
    public AsciiDocument()
    {};

    /**
     * Constructs a new Document of a given length.
     * Document will not receive any character when it has 'maxLength' length.
     *
     *@param maxLength the maximum length for the Document.
     */
    public AsciiDocument(int maxLength)
    {
        maxlength = maxLength;
    };

    /**
     * Sets a new MaxLength for the Document.
     * Document will not receive any character when it has 'maxLength' length.
     *
     *@param maxLength the maximum length for the Document.
     */
    public void setMaxLength(int maxLength)
    {
        maxlength = maxLength;
    }

    /**
     *@InheritDoc
     * Updates document structure as a result of text insertion.
     * Beeps instead of inserting when the text is too long or not ascii.
     */
    public void insertString(int offset, String s, AttributeSet attributes) throws BadLocationException
    {
        // Null or empty text bypasses both the length and character checks and goes straight to
        // the superclass.
        if (s == null || s.length() == 0)
        {
            super.insertString(offset, s, attributes);
            return;
        }
        // A negative maxlength, the default -1, means no length limit. The whole string is
        // rejected if any one character fails, so nothing is partly inserted.
        if ((maxlength >= 0 && getLength() + s.length() > maxlength) || !asciiCharsOnly(s))
        {
            Toolkit.getDefaultToolkit().beep();
        }
        else
        {
            try
            {
                super.insertString(offset, s, attributes);
            }
            catch (BadLocationException e)
            {
                // A BadLocationException from the superclass is rethrown as
                // InternalSoftwareException instead of going to the caller.
                throw new InternalSoftwareException(e.toString());
            }
        }
    }

    // The input context locale is fetched but not used by the check.
    private boolean asciiCharsOnly(String str)
    {
        InputContext context = InputContext.getInstance();
        context.getLocale();
        // The bound is inclusive, so characters 0 to 255 pass: the Latin-1 range that the TL1
        // link sends. A char is never negative, so the second test never rejects anything.
        int asciiChar = 255;
        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) > asciiChar || str.charAt(i) < 0)
            {
                return false;
            }
        }
        return true;
    }

    public static void main(String[] args)
    {
        JFrame f = new JFrame("Document Test");
        final JTextField tf = new JTextField();
        tf.setDocument(new AsciiDocument(15));

        f.getContentPane().add(tf);

        JButton b = new JButton("Set");
        b.addActionListener(new ActionListener()
        {
            boolean b = false;
            public void actionPerformed(ActionEvent evt)
            {
                if (b)
                {
                    // Each click switches the field between the filtered document and a plain one,
                    // so the two can be compared. The field's text is not carried over on a
                    // switch.
                    tf.setDocument(new AsciiDocument(15));
                }
                else
                {
                    tf.setDocument(new PlainDocument());
                }
                b = !b;
            }
        });
        f.getContentPane().add(b, "South");
        f.setVisible(true);
        f.pack();

        tf.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                // Prints the code of each typed character, to show what reaches the document.
                System.out.println((int) e.getKeyChar());
            }
            public void keyPressed(KeyEvent e)
            {
            }
            public void keyReleased(KeyEvent e)
            {
            }
        });
    }
}
