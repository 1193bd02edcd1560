/*
 * Edits a dotted address as four three-column text fields separated by dot labels, packed with no
 * gaps in one panel. Each field has its own FieldDocument, which accepts at most three digits.
 * checkKey is attached to every field in jbInit and moves focus to the next field when a dot is
 * typed. getText and getAddress join the four fields with dots, and setAddress splits an
 * IPAddress's string form back into them. jbInit must run after the fields exist, as the
 * constructor does.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IPField extends JPanel
{
  JTextField f1;
  JLabel jLabel1;
  JTextField f2;
  JLabel jLabel2;
  JTextField f3;
  JLabel jLabel3;
  JTextField f4;
  FlowLayout flowLayout1;

  public IPField()
  {
    // Each field gets its own FieldDocument, so the digit and length limits apply per part; the 3
    // is the preferred width in columns.
    f1 = new JTextField(new FieldDocument(), "", 3);
    jLabel1 = new JLabel();
    f2 = new JTextField(new FieldDocument(), "", 3);
    jLabel2 = new JLabel();
    f3 = new JTextField(new FieldDocument(), "", 3);
    jLabel3 = new JLabel();
    f4 = new JTextField(new FieldDocument(), "", 3);
    flowLayout1 = new FlowLayout();
    try
    {
      // A setup failure is printed and swallowed, leaving the panel with whatever was added before
      // the exception.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getText()
  {
    return f1.getText() + "." + f2.getText() + "." +f3.getText() + "." + f4.getText();
  }

  public IPAddress getAddress()
  {
    // Builds the same dotted string as getText and leaves parsing it to the IPAddress constructor.
    String ret_str = f1.getText() + "." + f2.getText() + "." +f3.getText() + "." + f4.getText();
    return new IPAddress(ret_str);
  }
  
  public void setAddress(IPAddress address)
  {
    // The string form needs at least four dot-separated parts, or nextToken throws
    // NoSuchElementException; parts after the fourth are ignored, and each setText passes through
    // FieldDocument, so a part longer than three characters or with a non-digit is rejected with a
    // beep.
    String addr = address.toString();
    StringTokenizer strtok = new StringTokenizer(addr, ".");
    f1.setText(strtok.nextToken());
    f2.setText(strtok.nextToken());
    f3.setText(strtok.nextToken());
    f4.setText(strtok.nextToken());
  }

  /**
   * Together with isFocusTraversable returning false, the panel itself never takes focus and
   * keyboard traversal is kept among its own children.
   */
  public boolean isFocusCycleRoot() {
    return true;
  }

  public boolean isFocusTraversable() {
    return false;
  }
    
  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    IPField fd = new IPField();

    f.getContentPane().setLayout(new FlowLayout());
    f.getContentPane().add(fd);
    f.setBounds(100, 100, 100, 100);
    f.setVisible(true);
    fd.setAddress(new IPAddress("1.2.3.4"));
  }

  private void jbInit() throws Exception
  {
    f1.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    f1.setBackground(Color.white);
    // Every field sends typed keys to checkKey, while FieldDocument still decides what is actually
    // inserted.
    f1.addKeyListener(new KeyAdapter() {
    	public void keyTyped(KeyEvent e) {
    		checkKey(e);
    	}
    });
    jLabel1.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    jLabel1.setText(".");
    f2.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    f2.setBackground(Color.white);
    f2.addKeyListener(new KeyAdapter() {
    	public void keyTyped(KeyEvent e) {
    		checkKey(e);
    	}
    });
    jLabel2.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    jLabel2.setText(".");
    f3.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    f3.setBackground(Color.white);
    f3.addKeyListener(new KeyAdapter() {
    	public void keyTyped(KeyEvent e) {
    		checkKey(e);
    	}
    });
    jLabel3.setFont(new Font("Dialog", 1, 12));
    jLabel3.setText(".");
    f4.setFont(UIResources.getFontResource("Dialog.UserInput.FONT"));
    f4.setBackground(Color.white);
    f4.addKeyListener(new KeyAdapter() {
    	public void keyTyped(KeyEvent e) {
    		checkKey(e);
    	}
    });
    // Zero gaps keep the fields and dot labels packed together so they read as one address.
    setLayout(flowLayout1);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    add(f1, null);
    add(jLabel1, null);
    add(f2, null);
    add(jLabel2, null);
    add(f3, null);
    add(jLabel3, null);
    add(f4, null);
  }

  void checkKey(KeyEvent e) {
  	JTextField nextField = null;
  	if (e.getKeyChar() == '.') {
  		final JTextField f = (JTextField)e.getSource();
  		// The dot removal is deferred with invokeLater so it runs after the current key event is
  		// handled; it strips the first dot found in the field, if one got in.
  		SwingUtilities.invokeLater(new Runnable() {
  			public void run() {
  				String text = f.getText();
  				int idx = text.indexOf('.');
  				if (idx != -1) {
  					f.setText(text.substring(0, idx) + text.substring(idx + 1, text.length()));
  				}
  			}
  		});
  		// f4 has no successor, so a dot typed there only triggers the deferred cleanup above.
  		if (e.getSource() == f1)
  			nextField = f2;
  		else if (e.getSource() == f2)
  			nextField = f3;
  		else if (e.getSource() == f3)
  			nextField = f4;
  		if (nextField != null) {
  			nextField.requestFocus();
  			// Selecting the whole next field lets the next digits typed replace its old contents.
  			nextField.select(0, nextField.getText().length());
  		}
  	}
  }
  
  public void setEnabled(boolean b) {
	  // Enables or disables every child, the dot labels included, counting down from the last;
	  // super.setEnabled is not called, so the panel's own enabled state stays as it was.
	  int i = getComponentCount();
	  while (i-- > 0)
		  getComponent(i).setEnabled(b);
  }
  
  private static final class FieldDocument extends PlainDocument {
  	public void insertString( int offs, String str, AttributeSet a )
      throws BadLocationException {
  	  
  	  // A lone dot or tab is dropped silently, without the beep that other rejected input gets,
  	  // since checkKey treats a dot as a field separator.
  	  if (str.length() == 1 && (str.charAt(0) == '.' || str.charAt(0) == '\t'))
  	  	return;
  	  
      /* The character is only added if the result stays at most
       * three characters long and consists of digits only
       */
      if ( (getLength() + str.length()) > 3 ) {
        // For instance, a field holding "19" rejects "25" here, because 2 + 2 is more than 3.
        Toolkit.getDefaultToolkit().beep();
        return ;
      }
  	  // A single character outside 0 to 9 anywhere in the string rejects the whole insertion.
  	  for (int i = str.length(); i-- > 0; ) {
  	  	if (str.charAt(i) > '9' || str.charAt(i) < '0') {
  	  		Toolkit.getDefaultToolkit().beep();
  	  		return;
  	  	}
  	  }
  	  
      try{
        super.insertString(offs, str, a);
      }catch(BadLocationException e) {
      	  // Reported as InternalSoftwareException in place of the checked BadLocationException.
      	  throw new InternalSoftwareException("BadLocationException");
      }
      
    }

  }
}
