/*
 * Empty public class with no fields or methods of its own.
 */
package com.xys.groupsoc;

public class DataBindingInfo {
}
