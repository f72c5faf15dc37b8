/*
 * Declares an empty public class with no fields or methods.
 */
package com.normevo.granitec.dao.events;

public class TempClass {

}
