package com.taltalia.eye.publico.entity;

/**
 * An entry of a two-level device/channel list, which tells its row kind.
 */
public interface IType {
    TypeEnum getItemType();
}
