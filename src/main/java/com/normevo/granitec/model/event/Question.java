package com.normevo.granitec.model.event;

/**
 * A survey question of an event; the booking questions are dao.events.Question.
 */
public class Question {
}
