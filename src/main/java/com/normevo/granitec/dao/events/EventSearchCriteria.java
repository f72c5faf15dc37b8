/*
 * Declares no members, so an instance passed to loadEvents carries no values.
 */
package com.normevo.granitec.dao.events;

public class EventSearchCriteria {

}
