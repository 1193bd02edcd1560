/*
 * Renders text that acts like a hyperlink: a mouse click requests focus and, while the label is
 * enabled and linking is on, sends an ActionEvent to every registered ActionListener. Listeners
 * are kept in the listenerList inherited from JComponent. The event's command falls back to the
 * label text when none is set. The enabled state lives in the isEnabled field and is applied by
 * doEnable, which swaps icon, foreground and cursor, while setEnabled only forwards the request to
 * MLSupportUtil together with the support type. Gaining focus shows a dashed border when
 * borderPainted is set, and losing focus removes it.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 *  override for label used to simulate a component that looks like text, but triggers
 *  events like a regular hyperlink does, when clicked.
 *
 */
public class ActionLabel extends JLabel implements MLSupportable{
	
    private Icon enabledIcon;
    private Icon disabledIcon;
    private Color enabledFG;
    private Color disabledFG;
    /**
     * Shared border instance, installed by focusPic only while the label has focus.
     */
    private Border border = new DashedBorder(); 
	private boolean	borderPainted = false;
	/**
	 * Separate from Swing's own enabled flag; only doEnable changes it, and click handling,
	 * tooltips and the cursor read it.
	 */
	private boolean isEnabled = true;
	private String actionCommand;
	private boolean linkingEnabled = true;
	/**
	 * Starts as ALWAYS. NEVER suppresses painting in paint(); other values are passed on to
	 * MLSupportUtil.
	 */
	private int supportType = MLSupport.ALWAYS;

	public ActionLabel() {
		addFocusListener(new FocusHandler()); 
		setRequestFocusEnabled(true);
		
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				requestFocus();
				// Focus is requested on every click, even when no event is fired, so the dashed
				// focus border can still appear on a disabled label.
				if (getIsEnabled() && linkingEnabled)
					fireActionPerformed(new ActionEvent(ActionLabel.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
			}
		});
	}

	public void addActionListener(ActionListener aListener) {
		listenerList.add(ActionListener.class, aListener);
	}

	public void setActionCommand(String command) {
		actionCommand = command;
	}

	public String getActionCommand() {
		// With no explicit command, the current label text becomes the command, so it follows
		// later setText calls.
		return actionCommand != null ? actionCommand : getText();
	}

	public void removeActionListener(ActionListener aListener) {
		listenerList.remove(ActionListener.class, aListener);
	}

	/**
	 * The listener array alternates class and listener, so the loop steps by two from the end and
	 * the most recently added listener is called first. For example, with [ActionListener.class,
	 * l1, ActionListener.class, l2], i=2 calls l2 and then i=0 calls l1.
	 */
	private void fireActionPerformed(ActionEvent event) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ActionListener.class) {
				((ActionListener)listeners[i+1]).actionPerformed(event);
			}
		}
	}
	public String getToolTipText() {
	    // Returning null hides the tooltip whenever the link is disabled or linking is off.
	    return isEnabled && linkingEnabled ? super.getToolTipText() : null;
	}
	/**
	 * Only on mouse entry, this measures a throwaway tooltip and tests whether it would run past
	 * the bottom of the root pane, allowing 20 px for the cursor. If it would, the tooltip is
	 * moved above the pointer in label coordinates. Example: pane top 100 and height 450, label
	 * top 500, tip height 30, event y 10 gives 510+20+30=560>550, so
	 * max_height=(100-500)+450-30=20 and y=min(20,10-30)=-20. A null return leaves placement to
	 * Swing's default.
	 */
	public Point getToolTipLocation(MouseEvent event) {
		if(event.getID() == MouseEvent.MOUSE_ENTERED) {
			JToolTip temptip = new JToolTip();
			temptip.setTipText(getToolTipText());
			JRootPane pane = getRootPane();

			int cursor_height = 20;

			Point p_pane = pane.getLocationOnScreen();
			Point p_label = this.getLocationOnScreen();

			Point p_event = new Point(p_label.x + event.getX(), p_label.y
					+ event.getY());

			boolean exceedBottom = p_event.y + cursor_height
					+ temptip.getPreferredSize().height > p_pane.y
					+ pane.getHeight();
			boolean exceedRight = p_event.x + temptip.getPreferredSize().width > p_pane.y
					+ pane.getWidth();
			if (exceedBottom) {
				int max_height = (p_pane.y - p_label.y) + pane.getHeight()
						- temptip.getPreferredSize().height;
				int y = Math.min(max_height,
						event.getY() - temptip.getPreferredSize().height);
				int x = event.getX();
				return new Point(x, y);
			}
		}
		return null;
	}
    public void setEnabledIcon(Icon enabledIcon) {
    	this.enabledIcon = enabledIcon;
    	// Reapplies the current state through setEnabled so the new icon shows at once when the
    	// label is enabled.
    	setEnabled(getIsEnabled());
    }
    public void setDisabledIcon(Icon disabledIcon) {
    	this.disabledIcon = disabledIcon;
    	// Reapplies the current state so a new disabled icon shows immediately when the label is
    	// disabled.
    	setEnabled(getIsEnabled());
    }
    public Icon getEnabledIcon() {
    	return enabledIcon;
    }
    public Icon getDisabledIcon() {
    	return disabledIcon;
    }
    public void setEnabledForeground(Color c){
    	this.enabledFG = c;
    	// Same reapply step as for icons, so a colour change is visible without toggling the
    	// state.
    	setEnabled(getIsEnabled());
    }
    public void setDisabledForeground(Color c){
    	this.disabledFG = c;
    	setEnabled(getIsEnabled());	
    }
    public Color getEnabledForeground(){
    	return this.enabledFG;
    }
    public Color getDisabledForeground(){
    	return this.disabledFG;
    }
    public void setEnabled(boolean enabled) {
        // Goes through MLSupportUtil with the current support type instead of changing state here;
        // doEnable is the method that updates the field, icon, colour and cursor.
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }
    public void setLinkingEnabled(boolean linkingEnabled) {
		this.linkingEnabled = linkingEnabled;
		// The hand cursor is shown only when both flags are on; cursor type 0 is
		// Cursor.DEFAULT_CURSOR.
		if(linkingEnabled && isEnabled) 
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else 
			setCursor(Cursor.getPredefinedCursor(0));

    }
    public boolean isLinkingEnabled() {
		return linkingEnabled;
    }

    public boolean getIsEnabled() {return isEnabled;}
    
	public void setBorderPainted(boolean b) {
		borderPainted = b;
	}
	public boolean isBorderPainted() {
		return borderPainted;
	}
	/**
 	 * Focus traversal follows the enabled state.
 	 * @return true if the label is enabled
 	 */
	public boolean isFocusTraversable() {
		// This checks Swing's enabled flag from isEnabled(), not the isEnabled field that doEnable
		// sets.
		return isEnabled();
	}
	private void drawBrokenRect(Graphics g,int x,int y,int width,int height) {
		int i;
		// Draws 3-pixel dashes every 4 pixels along the top and bottom edges, at y and y+height-1,
		// so the bottom edge stays inside the given bounds.
		for(i = x;i < x + width;i+=4) {
			g.drawLine(i,y,i+2,y);
			g.drawLine(i,y+height-1,i+2,y+height-1);
		}
		// The same dash pattern runs along the left and right edges.
		for(i = y;i < y + height;i+=4) {
			g.drawLine(x,i,x,i+2);
			g.drawLine(x+width-1,i,x+width-1,i+2);
		}
	}
	
	class FocusHandler extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			focusPic();
		}
		public void focusLost(FocusEvent e) {
			unfocusPic();
		}	
	}
	private void focusPic() {
		// The dashed border shows only when borderPainted is true; otherwise focus clears any
		// border.
		setBorder(borderPainted ? border : null);
	}
	private void unfocusPic() {
		// This clears any border on focus loss, including one set from outside this class.
		setBorder(null);	
	}
	
	// Inner Classes;
	
	/**
	 * A border for the button picture. 
	 */
	private class DashedBorder extends AbstractBorder {
		public void paintBorder(Component c, Graphics g, int x, int y,int width, int height) {
			drawBrokenRect(g, x, y, width, height);
		}
	}	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		// The field is stored before MLSupportUtil is called, so paint and later setEnabled calls
		// see the new type.
		MLSupportUtil.setSupport(this, supportType);
	}
	public void paint(Graphics g) {
		// Support type NEVER hides the component by skipping all painting, while it still takes space
		// in the layout.
		if (supportType != MLSupport.NEVER)
			super.paint(g);
	}
	public void doEnable(boolean enabled) {
		isEnabled = enabled;	
		// A null state-specific icon keeps whatever icon is currently set instead of clearing it.
		setIcon(enabled ? ( enabledIcon != null ? enabledIcon : getIcon() ) : ( disabledIcon != null ? disabledIcon : getIcon()));
		// Colours follow the same rule: a missing enabled or disabled foreground leaves the
		// current colour in place.
		setForeground(enabled ? ( enabledFG != null ? enabledFG : getForeground() ) : ( disabledFG != null ? disabledFG : getForeground()));
		setCursor(enabled && linkingEnabled ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getPredefinedCursor(0));
	}
/**
 * Small demo that shows one link in a frame and prints to standard output on each click.
 */
public static void main(String[] args){
	final ActionLabel l = new ActionLabel();
	l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
	l.setEnabled(true);
	l.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			System.out.println("action");
		}
		
	});
	JFrame f = new JFrame();
	f.getContentPane().add(l);
	f.setBounds(100,100,200,70);
	f.setVisible(true);
}
}
