/*
 * Empty class that declares no fields or methods.
 */
package com.xys.groupsoc.http.entity;

public class UserHomeImage{

}
