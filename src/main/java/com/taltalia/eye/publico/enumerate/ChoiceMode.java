package com.taltalia.eye.publico.enumerate;

/**
 * How many channels a selection list lets the user pick.
 */
public enum ChoiceMode {
    SINGLE,
    MULTIPLE
}
