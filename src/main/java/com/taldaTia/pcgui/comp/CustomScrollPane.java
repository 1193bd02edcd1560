/*
 * Scroll pane whose two scroll bars use a private BasicScrollBarUI subclass, which lets the colour
 * setters reach that UI's protected colour fields and arrow buttons. Both bars are created through
 * the overridden factory methods, and the setters cast each bar's UI to ScrollUI. They therefore
 * rely on the UI installed in Scroll's constructor still being in place.
 */
package com.taldaTia.pcgui.comp;

import java.awt.Adjustable;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CustomScrollPane extends JScrollPane {
    public CustomScrollPane(){
    	super();
		// A plain panel fills the upper-right corner.
		setCorner(UPPER_RIGHT_CORNER, new JPanel());
    }
    public JScrollBar createHorizontalScrollBar(){
    	return new Scroll(Adjustable.HORIZONTAL);
    }
    public JScrollBar createVerticalScrollBar(){
    	return new Scroll(Adjustable.VERTICAL);
    }
    public void setScrollThumbColor(Color c){
    	((ScrollUI)super.getVerticalScrollBar().getUI()).setThumbColor(c);
    	((ScrollUI)super.getHorizontalScrollBar().getUI()).setThumbColor(c);
    }
    public void setScrollBackground(Color c){
    	((ScrollUI)super.getVerticalScrollBar().getUI()).setBackground(c);
    	((ScrollUI)super.getHorizontalScrollBar().getUI()).setBackground(c); 	
   	}
    public void setScrollArrowButtonsColor(Color c){
    	((ScrollUI)super.getVerticalScrollBar().getUI()).setArrowButtonsBackground(c);
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setArrowButtonsBackground(c); 	
   	}
    public void setScrollTrackHighlightColor(Color c){
    	((ScrollUI)super.getVerticalScrollBar().getUI()).setTrackHighlightColor(c);
    	((ScrollUI)super.getHorizontalScrollBar().getUI()).setTrackHighlightColor(c);  	
   	}
    private static class ScrollUI extends BasicScrollBarUI {
    	ScrollUI(){
    		super();
    	}
       	void setBackground(Color bg){
			// These setters only assign protected BasicScrollBarUI fields and request no repaint,
			// so changes show at the next paint.
			trackColor = bg;
    	}
		void setThumbColor(Color c){
			thumbColor = c;
		}
		void setArrowButtonsBackground(Color c){
			decrButton.setBackground(c);
			incrButton.setBackground(c);
		}
		void setTrackHighlightColor(Color c){
			trackHighlightColor = c;
		}
    }
    private final class Scroll extends JScrollPane.ScrollBar {
		Scroll(int orientation) {
			super(orientation);
			setUI(new ScrollUI());
			// Moves 15 pixels per arrow click or wheel unit.
			setUnitIncrement(15);
		}
	}	
}
