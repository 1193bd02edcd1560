package com.taldaTia.pcgui.comp;

import com.actelis.util.Tokenizer;

import java.util.Arrays;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell Renderer that transform a priority list containing all priority entries
 * separated by a `&amp;` string into a more human readable range
 * ie. `1&2&3&5&7` is converted to `1-3,5,7`
 *
 * FIXME: area that need improvment
 *  - what happen if list does not compose only of integers.
 */
public class PriorityListRenderer extends DefaultTableCellRenderer {
  /**
   * Renders the visual component which have the list string entry
   * transfomed into a range, ie `1&2&3&5&7` becomes `1-3,5,7`
   *
   */
  public void setValue(Object value) {
    // The value is cast to String, so a non-String cell value throws ClassCastException; null
    // renders as an empty string.
    setText(convertListToRange((String) value));
  }

  /**
   * Converts a list of values composed of integers separated by a `&amp;`
   * into a range. `1&2&3&5&7` is converted to `1-3,5,7`
   *
   * @param prioList a priority list described as a String being an integers
   *        list separated by `&amp;`
   * @return the list converted to a range
   */
  protected String convertListToRange(String prioList) {
    String response = "";
    if (prioList != null && prioList.length() > 0) {
      // priority listing are integers separated by `&`
      Tokenizer t = new Tokenizer(prioList, "&");
      // built a sorted Integer[]
      Integer[] prio = new Integer[t.countTokens()];
      // Fills the array from the last token backwards. Every token must parse as an integer,
      // otherwise NumberFormatException propagates out of rendering.
      for (int i = t.countTokens(); i-- > 0; prio[i] = Integer.valueOf(t.
          getTokenAt(i))) {}
      // Sorting first means the input order and duplicates do not matter for grouping, e.g.
      // "5&1&2" gives "1-2,5".
      Arrays.sort(prio);
      // represent array in range
      response = "" + prio[0];
      boolean range = false;
      // The inner loop advances i over consecutive values; after printing the range end, --i steps
      // back onto that end so the outer i++ continues with the next unprocessed value. Example:
      // 1,2,3,5,7 yields "1", then "-3", ",5", ",7".
      for (int i = 1; i < prio.length; i++) {
        // skip all range
        for (range = false; (i < prio.length) &&
             prio[i].intValue() == (prio[i - 1].intValue() + 1); i++, range =
             true) {
          ; // find and skip all range item
        }
        if (range) {
          // print range
          response += "-" + prio[--i];
        }
        else { // single entry
          response += "," + prio[i];
        }
      }
    }
    return response;
  }
}
