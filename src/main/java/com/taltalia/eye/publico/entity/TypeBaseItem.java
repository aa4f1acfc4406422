package com.taltalia.eye.publico.entity;

/**
 * An entry of a type choice list: its type value and its name.
 */
public class TypeBaseItem {
    private final int type;
    private final String name;

    public TypeBaseItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
