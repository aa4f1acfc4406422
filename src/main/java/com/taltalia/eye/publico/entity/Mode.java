package com.taltalia.eye.publico.entity;

/**
 * Whether a list is shown for viewing or for editing (selecting items to delete).
 */
public enum Mode {
    Normal,
    Edit
}
