/*
 * A transparent GridBagLayout panel with a header border. The border fills a strip, draws a
 * gradient icon at the right and an underline icon, then writes the title. The title colour
 * depends on the panel's support type, and paint draws nothing when the type is NEVER. main shows
 * an empty panel in a frame.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class GroupPanel extends JPanel implements MLSupportable{
    

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    private int supportType = MLSupport.ALWAYS;

    public GroupPanel() {
        try {
            jbInit();
        }
        catch(Exception ex) {
           ex.printStackTrace();
        }
    }
    void jbInit() throws Exception {
        setBorder(new SeparationBorder());
        setOpaque(false);
        setLayout(gridBagLayout1);
    }
    
    /**
     * The cast requires the SeparationBorder installed by jbInit to still be in place.
     */
    public void setTitle(String title) {
        ((SeparationBorder)getBorder()).setTitle(title);
    }
    
    public void doEnable(boolean b){
        super.setEnabled(b);
    }
    
    public void paint(Graphics g) {
         if(supportType != MLSupport.NEVER)
             super.paint(g);
    }
    
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }
    
    
    private static final class SeparationBorder implements Border {
        
        private static final Icon gradient = UIResources.ICON_SEPARATED_GRADIENT;
        private static final Icon underline = UIResources.ICON_SEPARATED_UNDERLINE;
        /**
         * The top inset of 18 reserves the header strip, so the panel's components are laid out
         * below it.
         */
        private static final Insets insets = new Insets(18,0,0,0);
        private String title = "Title";
        
        
        
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Font oldFont = g.getFont();
            Color oldColor = g.getColor();
            
            g.setColor(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.Section.BG"));
            // With the top inset of 18, the fill is 17 pixels high and one pixel narrower than the
            // component.
            g.fillRect(x,y,width-1,insets.top-1);
            
            // The gradient is aligned to the right edge.
            gradient.paintIcon(c,g,x+width-gradient.getIconWidth(),y);
            
            // The underline is placed so that its bottom edge lines up with the gradient's bottom
            // edge.
            underline.paintIcon(c,g,x,y + gradient.getIconHeight() - underline.getIconHeight());
            g.setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.Section.FONT"));
            // The cast requires that this border is used only on a GroupPanel. Only support type ALWAYS
            // draws the normal colour; any other type draws the disabled colour.
            g.setColor(( ( (GroupPanel)c ).supportType == MLSupport.ALWAYS ? com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.Section.FG") : com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.Section.Disabled.FG")));
            
            // The title always starts at x 9, whatever x is passed in. Adding the ascent puts the
            // top of the text at y.
            g.drawString(title,9,y + g.getFontMetrics().getAscent());
            
            // The graphics font and colour are restored so the rest of the painting is unaffected.
            g.setFont(oldFont);
            g.setColor(oldColor);
        }
        
        public Insets getBorderInsets(Component c){
            return insets;
        }
        
        public boolean isBorderOpaque(){
            return true;
        }
        
        
        void setTitle(String title) {
            this.title = title;
        }       
    }

    
    
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new GroupPanel());
        frame.setBounds(100,100,600,150);
        frame.setVisible(true);
    }
}
