/*
 * Four int filter values, each starting at -1 rather than 0.
 */
package com.xys.groupsoc.bean;

public class FindLoveFilterConfig {

   public int areaIndex = -1;
   public int sexIndex = -1;
   public int ageMax = -1;
   public int agemin = -1;
}
