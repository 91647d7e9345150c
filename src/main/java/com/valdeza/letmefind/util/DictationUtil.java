/*
 * Turns spoken comma words from dictation into literal commas by replacing each entry of
 * MyConstant.commaStrings in turn.
 */
package com.valdeza.letmefind.util;

import com.valdeza.letmefind.data.MyConstant;

public class DictationUtil {

  public String replaceCommasInString(String string) {
    String resultsWithCommas = "";
    for (int i = 0; i < MyConstant.commaStrings.length; i++) {
      // The first replacement works on the input and later ones chain on the result. If
      // commaStrings is empty, the loop never runs and an empty string is returned.
      if (resultsWithCommas.equals("")) {
        resultsWithCommas = string.replace(MyConstant.commaStrings[i], ",");
      } else {
        resultsWithCommas = resultsWithCommas.replace(MyConstant.commaStrings[i], ",");
      }
    }
    return resultsWithCommas;
  }
}
