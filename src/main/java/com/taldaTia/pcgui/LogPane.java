/*
 * Displays a bounded, scrollable log of colored text lines inside a JViewport and lets the user
 * select and copy parts of it. addMessage splits incoming text on CR/LF into Paragraph records,
 * each holding its characters, a font and color Attribute looked up by the ECHO/RESP/AUTO/ERROR
 * key, and a precomputed bounding Rectangle. addLine stacks these vertically, drops the oldest
 * once max_lines is reached, and grows the preferred size. paintComponent redraws only paragraphs
 * meeting the clip and XOR-highlights the selection. Mouse, drag-autoscroll timer and
 * Ctrl+C/Ctrl+A handlers all share the four sel* indices, which the selection helpers compute from
 * the stored rectangles.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.comp.EntityTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * LogPane log text area
 */
public class LogPane extends JComponent implements Scrollable {

    /**
     * Selection bounds as a paragraph index plus a character index within that paragraph; the end
     * character is inclusive. A selStartLine of -1 means no selection, and paintComponent and
     * getSelection test only that field.
     */
    private int selStartLine = -1;
    private int selStartChar = -1;
    private int selEndLine = -1;
    private int selEndChar = -1;

    /**
     * Shared marker for a blank line produced by consecutive newlines; paintComponent compares by
     * reference to skip drawing it, so blank lines must use this exact array.
     */
    private static final char[] EMPTY_LINE = new char[0];
    /**
     * One displayed line: its characters, rendering attribute and layout rectangle in component
     * coordinates. x is fixed at 3, width is the tab-aware text width, height the font height, and
     * y is assigned by addLine and shifted up when older lines are dropped.
     */
    private static final class Paragraph {
        private char[] line;
        private Attribute attr;
        private Rectangle rect;

        private Paragraph(char[] line, Attribute attr, Rectangle rect) {
            this.line = line;
            this.attr = attr;
            this.rect = rect;
        }
    }

    /**
     * Cap on retained paragraphs; addLine removes the oldest one each time the list size equals
     * this value.
     */
    private int max_lines = 500;
    private ArrayList text_list;
    /**
     * Preferred size reported to the scroll pane; height starts at 4 and then grows by each
     * paragraph's height, width is the widest line end plus 2.
     */
    private Dimension dimension;

    /**
     * Keys accepted by addMessage to pick a message's font and color; addMessage dereferences the
     * looked-up Attribute, so it needs one of these keys.
     */
    public static final String ECHO = "ECHO";
    public static final String RESP = "RESP";
    public static final String AUTO = "AUTO";
    public static final String ERROR= "ERROR";

    private static final class Attribute {
        private Font  font;
        private Color color;


        private Attribute(Font font, Color color) {
            this.font    = font;
            this.color   = color;
        }
    }

    /**
     * No-op owner passed when copying the selection to the system clipboard.
     */
    private static ClipboardOwner defaultClipboardOwner = new ClipboardOwner() {
                public void lostOwnership(Clipboard clipboard, Transferable contents) {
                }
            };
    /**
     * Maps each message kind key to its Attribute, filled once from UIResources at class load so
     * every pane shares the same fonts and colors.
     */
    private static HashMap attributes = new HashMap();
    static {
        attributes.put(ECHO, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Echo.FONT"), UIResources.getColorResource("TL1Log.LogArea.Echo.FG")));
        attributes.put(RESP, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Response.FONT"), UIResources.getColorResource("TL1Log.LogArea.Response.FG")));
        attributes.put(AUTO, new Attribute(UIResources.getFontResource("TL1Log.LogArea.Autonomus.FONT"), UIResources.getColorResource("TL1Log.LogArea.Autonomus.FG")));
        attributes.put(ERROR,new Attribute(UIResources.getFontResource("TL1Log.LogArea.Error.FONT"), UIResources.getColorResource("TL1Log.LogArea.Error.FG")));
    }

    public LogPane() {
        text_list = new ArrayList(max_lines);
        dimension = new Dimension(0,4);
        setBackground(UIResources.getColorResource("TL1Log.Window.BG"));

        super.setDoubleBuffered(false);
        addMouseListener(new MouseAdapter(){
                            public void mouseClicked(MouseEvent e) {
                                // Click count picks the granularity: two selects the word under
                                // the pointer, three the whole line, one either restarts the
                                // selection at this point or, with Shift, extends it from the
                                // existing anchor.
                                if (e.getClickCount()==2) {
                                    selectWordAt(e.getPoint());
                                } else if (e.getClickCount()==3) {
                                    selectEntireLine(e.getPoint());
                                } else if (e.getClickCount()==1) {
                                    if (!e.isShiftDown()) {
                                        selectionFirst = e.getPoint();
                                        selectionLast = null;
                                        clearSelection();
                                    } else {
                                        expandSelection(e.getPoint());
                                    }
                                }
                            }

                            public void mouseReleased(MouseEvent evt) {
                                // Ends the drag autoscrolling started in mouseDragged.
                                timer.stop();
                            }

                            // An unshifted press resets both the anchor and the moving point to
                            // the press location; a shifted press keeps the anchor and extends to
                            // here.
                            public void mousePressed(MouseEvent e) {
                                if (e.isShiftDown()) {
                                    expandSelection(e.getPoint());
                                } else {
                                    selectionFirst = e.getPoint();
                                    selectionLast  = e.getPoint();
                                    clearSelection();
                                }

                                // Focus is needed so the Ctrl+C/Ctrl+A key listener receives
                                // events.
                                LogPane.this.requestFocus();
                            }
                        }
                 );
        addMouseMotionListener(new MouseMotionAdapter() {
                                    public void mouseDragged(MouseEvent e) {
                                        selectionLast = e.getPoint();
                                        updateSelection();

                                        // The viewport's visible rect is shifted by minus this
                                        // component's location, which is negative once scrolled,
                                        // turning it into this component's coordinates; e.g.
                                        // scrolled 300 down, location y is -300 and the rect's y
                                        // becomes 300, comparable with the event point.
                                        Rectangle viewport =((JViewport)getParent()).getVisibleRect();
                                        viewport.translate(-getLocation().x, -getLocation().y);
                                        // Outside the visible area the timer scrolls toward the
                                        // pointer every 100 ms: scrollUP TRUE (pointer below) adds
                                        // 25 to y, FALSE (above) subtracts 25; scrollLeft does the
                                        // same on x with right as positive. A null direction means
                                        // no movement on that axis.
                                        if (!viewport.contains(e.getPoint())) {
                                            if (e.getY() < viewport.y) {
                                                scrollUP = Boolean.FALSE;
                                            } else if (e.getY() > viewport.y + viewport.height) {
                                                scrollUP = Boolean.TRUE;
                                            } else {
                                                scrollUP = null;
                                            }

                                            if (e.getX() < viewport.x) {
                                                scrollLeft = Boolean.FALSE;
                                            } else if (e.getX() > viewport.x + viewport.width) {
                                                scrollLeft = Boolean.TRUE;
                                            } else {
                                                scrollLeft = null;
                                            }

                                            timer.start();
                                        } else {
                                            timer.stop();
                                        }
                                    }
                                }
                             );
        addKeyListener(new KeyAdapter() {
                            public void keyPressed(KeyEvent e) {
                                // Ctrl+C copies the text from getSelection, which is empty when
                                // nothing is selected.
                                if ((e.getKeyCode()==e.VK_C && e.isControlDown())) {
                                    Clipboard clipboard = LogPane.this.getToolkit().getSystemClipboard();
                                    StringSelection contents = new StringSelection(getSelection());
                                    clipboard.setContents(contents, defaultClipboardOwner);
                                } else if ((e.getKeyCode()==e.VK_A && e.isControlDown() && text_list.size()!=0)) {
                                    selStartLine = 0;
                                    selStartChar = 0;
                                    selEndLine = text_list.size() - 1;
                                    selEndChar = ((Paragraph)text_list.get(text_list.size() -1)).line.length - 1;
                                    repaint();
                                }
                            }
                        }
                 );
    }


    /**
     * Each paragraph draws itself at its stored rectangle; lines outside the clip are skipped, and
     * the highlight is drawn after the text so the XOR fill overlays it. Blank lines are skipped
     * entirely and never show a highlight.
     */
    public void paintComponent (Graphics g) {
        Rectangle clip = g.getClipBounds();

        for (int i=0; i < text_list.size(); i++) {
            Paragraph par = (Paragraph)text_list.get(i);
            if (par.line == EMPTY_LINE || !par.rect.intersects(clip)) {
                continue;
            }

            paintLine(par, g);
            if (selStartLine != -1 && selStartLine <= i && selEndLine >= i) {
                paintSelection(par, i, g);
            }
        }
    }

    /**
     * Builds the selected text line by line: inner lines are taken whole, the first starts at
     * selStartChar and the last ends at selEndChar inclusive, and a newline follows only a line
     * taken to its end. E.g. a selection from (2,4) to (3,1) over lines "abcdefg" and "xyz" yields
     * "efg\nxy".
     */
    private String getSelection() {
        StringBuffer ret = new StringBuffer();

        if (selStartLine != -1) {
            for (int i=selStartLine; i <= selEndLine; i++) {
                Paragraph par = (Paragraph)text_list.get(i);

                int start = 0;
                int end = par.line.length - 1;

                if (i == selStartLine ) start = selStartChar;
                if ( i == selEndLine) end = selEndChar;
                // On a single line the two ends may be stored in either order, so they are put
                // into ascending order.
                if (selStartLine == selEndLine) {
                    int tmp = start;
                    start = Math.min(start, end);
                    end   = Math.max(tmp, end);
                }
                // Clamping keeps -1 positions and end indices beyond the line inside the array.
                start = Math.max(start, 0);
                end   = Math.min(end, par.line.length - 1);

                ret.append(par.line, start, end - start + 1);
                if (end == par.line.length - 1) {
                    ret.append("\n");
                }
            }
        }

        return ret.toString();
    }

    /**
     * Finds the paragraph whose vertical band (top exclusive, bottom inclusive) holds the point
     * and selects its characters 0 through length-1; a point in no band leaves the selection
     * unchanged. The point becomes the anchor for later shift-clicks.
     */
    private void selectEntireLine(Point p) {
        int i = text_list.size();
        while (i-->0) {
            Paragraph par = (Paragraph)text_list.get(i);

            if (par.rect.y < p.y && par.rect.y + par.rect.height >= p.y) {
                selStartLine = i;
                selStartChar = 0;

                selEndLine = i;
                selEndChar = par.line.length - 1;

                break;
            }
        }

        selectionFirst = p;
        repaint();
    }

    /**
     * Only a point inside a paragraph's rectangle chooses anything. A delimiter under the pointer
     * selects just that character; otherwise the scan walks left and right to a delimiter or line
     * end, e.g. in "RTRV-ALM:X" clicking the 'A' selects chars 0 to 7, "RTRV-ALM", since '-'
     * counts as part of a word.
     */
    private void selectWordAt(Point p) {
        int i = text_list.size();
        while (i-->0) {
            Paragraph par = (Paragraph)text_list.get(i);
            if (!par.rect.contains(p)) {
                continue;
            }

            selStartLine = i;
            selEndLine   = i;
            int charAtPoint = getCharAtPoint(par, p.x);

            if (isDilimiter(par.line[charAtPoint])) {
                selStartChar = charAtPoint;
                selEndChar   = charAtPoint;
            } else {
                selStartChar = charAtPoint;
                while (selStartChar >=0 && !isDilimiter(par.line[selStartChar])) {
                    selStartChar -- ;
                }
                selStartChar ++;

                selEndChar = charAtPoint + 1;
                while (selEndChar < par.line.length && !isDilimiter(par.line[selEndChar])) {
                    selEndChar ++;
                 }
                 selEndChar --;
            }

            break;
        }
        selectionFirst = p;
        repaint();
    }

    /**
     * Keeps selectionFirst as the anchor and recomputes the selection up to the new point.
     */
    private void expandSelection(Point p) {
       selectionLast = p;
       updateSelection();
    }

    /**
     * Fires every 100 ms while a drag is outside the viewport: it scrolls the view 25 pixels along
     * each active axis and moves selectionLast by the same amount, so the selection keeps growing
     * as content slides under a still pointer.
     */
    private Timer timer = new Timer(100, new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
           Rectangle viewport =((JViewport)getParent()).getVisibleRect();
           Rectangle newrect  = new Rectangle(viewport);

           int incy = (scrollUP == null      ? 0 : (scrollUP.booleanValue()   ? 25 : -25));
           int incx = (scrollLeft == null    ? 0 : (scrollLeft.booleanValue() ? 25 : -25));

           newrect.y += incy;
           newrect.x += incx;
           ((JViewport)getParent()).scrollRectToVisible(newrect);

           // selectionLast is in component coordinates, so it shifts with the scroll to follow the
           // content now under the pointer.
           selectionLast.x += incx;
           selectionLast.y += incy;

           updateSelection();
        }
    });

    private Boolean scrollUP;
    private Boolean scrollLeft;
    /**
     * Anchor of a mouse selection; selectionLast is the moving end, null until a press sets it.
     */
    private Point selectionFirst = new Point(0,0);
    private Point selectionLast;


    /**
     * Orders the two points by y, then scans paragraphs top-down: the one whose band holds the
     * upper point gives the start, the one holding the lower point gives the end, and the last
     * paragraph serves as the end when the lower point is below all text. The scan stops at the
     * end paragraph.
     */
    private void updateSelection() {
        Point leadPoint =  selectionFirst.y < selectionLast.y  ? selectionFirst : selectionLast;
        Point trailPoint = selectionFirst.y < selectionLast.y ?  selectionLast  : selectionFirst;


        // The first paragraph starts at y=2, so an upper point above that lies in the top margin
        // and the selection starts at the very beginning.
        if (text_list.size() != 0 && leadPoint.y < 2) {
            selStartLine = 0;
            selStartChar = 0;
        }

        for (int i=0; i < text_list.size(); i++) {
            Paragraph par = (Paragraph)text_list.get(i);
            if (par.rect.y < leadPoint.y && par.rect.y + par.rect.height >= leadPoint.y) {
                selStartLine = i;
                selStartChar = getCharAtPoint(par, leadPoint.x);
            }

            if ((par.rect.y < trailPoint.y && par.rect.y + par.rect.height >= trailPoint.y) || i==text_list.size()-1) {
                selEndLine = i;
                selEndChar = getCharAtPoint(par, trailPoint.x);

                // When both ends land on one line the characters are put in ascending order, since
                // a right-to-left drag gives a start column after the end.
                if (selStartLine == selEndLine) {
                    int tmp = selStartChar;
                    selStartChar = Math.min(selStartChar, selEndChar);
                    selEndChar   = Math.max(tmp, selEndChar);
                }
                break;
            }
        }

        repaint();
    }

    /**
     * Maps an x coordinate to a character index: left of the rectangle gives 0, at or past its
     * right edge the last index, otherwise cumulative tab-aware widths are compared. E.g. 7px
     * characters from x=3: x=12 lies in [10,17), so index 1 is returned; -1 comes back only when
     * no interval matches.
     */
    private int getCharAtPoint(Paragraph par, int x) {
        if (x < par.rect.x) {
            return 0;
        } else if (x >= par.rect.x + par.rect.width) {
            return par.line.length - 1;
        }

        int left = par.rect.x;
        FontMetrics fm = getFontMetrics(par.attr.font);
        for (int i=1; i <= par.line.length; i++) {
            int right = par.rect.x + getCharsWidth(fm, par.line, 0, i);
            if (x >= left && x < right) {
                return i - 1;
            }
            left = right;
        }
        return -1;
    }

    /**
     * Resets all four bounds to -1 so painting and copying see no selection.
     */
    public void clearSelection() {
        selStartLine = -1;
        selEndLine   = -1;
        selStartChar = -1;
        selEndChar   = -1;
        repaint();
    }

    /**
     * Highlights one paragraph's selected span: inner lines cover all characters, boundary lines
     * use the stored index. Pixel start and width come from getCharsWidth with the Graphics'
     * current font, which paintLine has just set to this paragraph's font.
     */
    private void paintSelection(Paragraph par, int idx, Graphics g) {
        FontMetrics fm = g.getFontMetrics();

        int selStart = idx == selStartLine ? selStartChar : 0;
        int selEnd   = idx == selEndLine   ? selEndChar   : par.line.length - 1;


        int x =     par.rect.x + (selStart == 0 ? 0 : getCharsWidth(fm, par.line, 0, selStart));
        int width = selEnd == par.line.length ? par.rect.width - x : getCharsWidth(fm, par.line, selStart, selEnd - selStart + 1);

        // XOR mode makes the lightGray fill invert against the text instead of covering it; paint
        // mode is restored so later drawing is normal.
        g.setXORMode(Color.white);
        g.setColor(Color.lightGray);
        g.fillRect(x, par.rect.y, width, par.rect.height);
        g.setPaintMode();
    }

    /**
     * Draws at the rectangle's left edge with the baseline one ascent below its top.
     */
    private void paintLine(Paragraph par, Graphics g) {
        g.setFont(par.attr.font);
        g.setColor(par.attr.color);

        drawChars(g, par.line, 0, par.line.length,
                            par.rect.x, par.rect.y + g.getFontMetrics().getAscent());
    }

    /**
     * Splits text into lines, builds one paragraph per line with the key's attribute, and keeps
     * the view pinned to the bottom if it was within 5 pixels of it beforehand. The parent is cast
     * to JViewport, so the pane must sit directly in one.
     */
    public void addMessage(String text, String key) {
        Rectangle viewport =((JViewport)getParent()).getVisibleRect();
        Point p = getLocation();
        viewport.translate(-p.x, -p.y);

        // Measured before adding lines, so a user who scrolled up is not pulled down.
        boolean needsScrolling = (viewport.y + viewport.height) >= dimension.height - 5;
        Attribute attr = (Attribute)attributes.get(key);

        boolean delimLine = false;
        // Delimiters come back as tokens so newlines can be counted: CR is ignored, a single LF
        // just ends the previous line, and each further consecutive LF adds a blank line. E.g.
        // "a\n\nb" yields "a", an empty line, then "b".
        StringTokenizer strtok = new StringTokenizer(text, "\r\n", true);

        while (strtok.hasMoreTokens()) {
            char[] line = strtok.nextToken().toCharArray();

            if (line.length == 1 && line[0]=='\r') {
                continue;
            } else if (line.length == 1 && line[0]=='\n') {
                if (!delimLine) {
                    delimLine = true;
                    continue;
                } else {
                    line = EMPTY_LINE;
                }
            } else {
                delimLine = false;
            }
            FontMetrics fm = getFontMetrics(attr.font);
            // x=3 is the left margin; y is filled in by addLine.
            Rectangle rect = new Rectangle(3, 0, getCharsWidth(fm, line, 0, line.length), fm.getHeight());
            addLine(new Paragraph(line, attr, rect));
        }

        if (needsScrolling) {
            // Moves the visible rect down so its bottom meets the new preferred height.
            viewport.translate(0, dimension.height-viewport.y-viewport.height);
            ((JViewport)getParent()).scrollRectToVisible(viewport);
        }
    }

    /**
     * Appends a paragraph directly below the last one, or at y=2 for the first. At capacity it
     * first removes the oldest, moves the selection indices and every remaining rectangle up, and
     * recomputes the width from the remaining lines, keeping hit tests and painting aligned with
     * the list.
     */
    private void addLine(Paragraph par) {
        if (text_list.size() == max_lines) {
            Paragraph removed = (Paragraph)text_list.remove(0);

            if (selStartLine <= 0) {
                selStartChar = 0;
            } else {
                selStartLine--;
            }

            if (selEndLine <= 0) {
                selStartLine = -1;
            } else {
                selEndLine--;
            }

            int max_width=0;
            int i = text_list.size();
            while (i-->0) {
                Paragraph current = (Paragraph)text_list.get(i);
                current.rect.y -= removed.rect.height;
                if (current.rect.width + current.rect.x > max_width) {
                    max_width = current.rect.width + current.rect.x;
                }
            }
            // +2 pads the widest line end, as the append step below also does.
            dimension.width = max_width + 2;
            dimension.height -= removed.rect.height;
        }
        // Height grows with each added line so the scroll extent follows content; revalidate makes
        // the scroll pane re-read getPreferredSize.
        dimension.height += par.rect.height;

        if (par.rect.x + par.rect.width > dimension.width) {
            dimension.width = par.rect.x + par.rect.width + 2;
        }

        Paragraph last = (text_list.size() == 0 ? null : (Paragraph)text_list.get(text_list.size() - 1));
        par.rect.y = (last == null ? 2 : (last.rect.y + last.rect.height));
        text_list.add(par);

        revalidate();
        repaint();


    }

    /**
     * Changes the cap from the next addLine on; existing lines are not trimmed here.
     */
    public void setMaximumLiens(int max_lines) {
        this.max_lines = max_lines;
    }

    /**
     * Returns every retained line followed by a newline, whatever its attribute.
     */
    public String getText() {
        StringBuffer ret = new StringBuffer();
        for (int i=0; i < text_list.size(); i++) {
            ret.append(((Paragraph)text_list.get(i)).line).append("\n");
        }
        return ret.toString();
    }

    /**
     * Restores the empty-state size of 0 by 4 and drops the selection before removing all lines.
     */
    public void clear() {
        dimension.width = 0;
        dimension.height = 4;

        selStartLine = -1;
        selEndLine   = -1;

        text_list.clear();
        revalidate();
        repaint();
    }

    /**
     * Returns the live Dimension object that addLine and clear mutate.
     */
    public Dimension getPreferredSize() {
        return dimension;
    }

    /**
     * Fixed 12-pixel step used as the unit scroll increment in both directions.
     */
    public int getRowHeight() {
        return 12;
    }

    public int getColumnWidth() {
        return 12;
    }

    public boolean isManagingFocus() {
        return true;
    }

    public boolean isFocusTraversable() {
        return true;
    }

    // --- javax.swing.Scrollable ------------------------

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Unit increment is the fixed row or column size; block increment is one full visible extent.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {

        switch (orientation) {
            case SwingConstants.HORIZONTAL:
                return getColumnWidth();
            case SwingConstants.VERTICAL:
                return getRowHeight();
            default:
                throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        switch (orientation) {
            case SwingConstants.HORIZONTAL:
                return visibleRect.width;
            case SwingConstants.VERTICAL:
                return visibleRect.height;
            default:
                throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
    }

    /**
     * Neither dimension follows the viewport, so long lines scroll horizontally and the height
     * grows past the view.
     */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    /*-------------------------------------------------------------------------------------
     *
     *                                  STATIC METHODS
     *
     *-------------------------------------------------------------------------------------*/
    private static final boolean isDilimiter(char theChar) {
     // for TL1 standart lets consider all non letter, digit and '-' character as dilimetter
        return !Character.isLetterOrDigit(theChar) && theChar != '-';
    }

    private static final int getCharsWidth(FontMetrics fm, char[] chars) {
        return getCharsWidth(fm, chars, 0, chars.length);
    }

    /**
     * Sums per-character widths over [start, start+length), counting a tab as eight space widths
     * (shift by 3) exactly as drawChars advances, so measured rectangles and hit tests agree with
     * painting.
     */
    private static final int getCharsWidth(FontMetrics fm, char[] chars, int start, int length) {
        int ret = 0;
        for (int i=start; i < start+length; i++) {
            char c = chars[i];
            if (c == '\t') {
                ret += (fm.charWidth(' ') << 3);
            } else {
                ret += fm.charWidth(c);
            }
        }
        return ret;
    }

    private static final void drawChars(Graphics g, char[] chars, int x, int y) {
        drawChars(g, chars, 0, chars.length, x, y);
    }

    /**
     * Draws runs of non-tab characters with Graphics.drawChars and advances x by eight space
     * widths per tab, e.g. "\tab" moves eight spaces then draws "ab"; the font is whatever is set
     * on the Graphics.
     */
    private static final void drawChars(Graphics g, char[] chars, int start, int length, int x, int y) {
        int left   = start;
        int offs   = 0;
        while (left < start + length) {
            while ((left < start + length) && (chars[left] == '\t')) {
                left++; x += (g.getFontMetrics().charWidth(' ') << 3);
            }
            for ( ;((left + offs < start + length) && (chars[left + offs] != '\t')); offs++);
            g.drawChars(chars, left, offs, x, y);
            x += g.getFontMetrics().charsWidth(chars, left, offs);
            left += offs;
            offs  = 0;
        }
    }
    /*-------------------------------------------------------------------------------------
     *
     *                           TEST METHODS
     *
     *-------------------------------------------------------------------------------------*/
    public static void main(String[] args) {
           // Manual demo: a frame holding the pane in a scroll pane, with buttons that append
           // random ECHO, RESP and AUTO messages.
           try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                PCGUILookAndFeel.setDefaults();
            } catch(Exception exc){
                exc.printStackTrace();
            }

            JFrame frame = new JFrame();
            JPanel panel = new JPanel();
            final LogPane pane = new LogPane();
            JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();

            panel.setOpaque(false);
            frame.getContentPane().setBackground(pane.getBackground());
            scroll.getViewport().setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
            scroll.setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
            scroll.setViewportView(pane);
            frame.getContentPane().add(panel, BorderLayout.SOUTH);
            frame.getContentPane().add(scroll);
            panel.add(new JButton(new AbstractAction(LogPane.ECHO){
                public void actionPerformed(ActionEvent evt) {
                    // Tabs inside and around the text exercise the tab-aware width and drawing
                    // code.
                    pane.addMessage("\t\tnew Echo'\t\t\t'message #" + Math.random() + "\t\t\n", ECHO);
                }
            }));

            panel.add(new JButton(new AbstractAction(LogPane.RESP){
                public void actionPerformed(ActionEvent evt) {
                    StringBuffer buff = new StringBuffer("new Response #" + Math.random() + "\n");
                    for (int i= (int)(Math.random() * 10); i-- > 0; ) {
                        buff.append("Responce body line " + i + "\n");
                    }
                    pane.addMessage(buff.toString(), RESP);
                }
            }));

            panel.add(new JButton(new AbstractAction(LogPane.AUTO){
                public void actionPerformed(ActionEvent evt) {
                    pane.addMessage("new Echo message #" + Math.random() + "\n   auto line 1" + "auto line 2\n", AUTO);
                }
            }));

            frame.setBounds(100, 100, 400, 400);
            frame.setVisible(true);
    }


}
