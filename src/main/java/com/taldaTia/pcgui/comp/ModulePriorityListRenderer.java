package com.taldaTia.pcgui.comp;

import com.actelis.util.Tokenizer;

import java.util.Collection;
import java.util.HashSet;

/*
 * This renderer divides every priority in the list by the given module before rendering it as a range.
 */
public class ModulePriorityListRenderer extends PriorityListRenderer {

  private final transient int module;

  public ModulePriorityListRenderer(int module) {
    super();
    this.module = module;
  }

  @Override
  protected String convertListToRange(String prioList) {
    StringBuffer strBuffer = new StringBuffer("");
    // removes the priority duplications
    Collection setList = new HashSet();
    if (prioList != null && prioList.length() > 0) {
      Tokenizer t = new Tokenizer(prioList, "&");
      for (int i = t.countTokens(); i-- > 0;) {
        // Integer division truncates. A non-numeric token throws NumberFormatException, and module
        // 0 throws ArithmeticException.
        int current = Integer.valueOf(t.getTokenAt(i)).intValue() / module;
        setList.add(String.valueOf(current));
      }
      // HashSet order is not defined, so the superclass sees the values in no fixed order.
      String[] arrayPrio = (String[]) setList.toArray(new String[setList.size()]);
      for (int i = 0; i < arrayPrio.length; i++) {
        strBuffer.append(arrayPrio[i]);
        strBuffer.append("&");
      }
      strBuffer.deleteCharAt(strBuffer.length() - 1); // removes the last "&"
    }
    return super.convertListToRange(strBuffer.toString());
  }
}
