package com.taltalia.eye.publico.entity;

/**
 * Row kinds of a two-level list: a device (parent) or one of its channels (child).
 */
public enum TypeEnum {
    TYPE_PARENT,
    TYPE_CHILD
}
