package com.taltalia.eye.publico.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The abilities an Hs cloud channel reported while playing, as ability ids. A fresh instance
 * supports nothing.
 */
public class DevAbilityHs {
    private final Set<Integer> abilities = new HashSet<>();

    public boolean isSupportAbility(int abilityId) {
        return abilities.contains(abilityId);
    }
}
