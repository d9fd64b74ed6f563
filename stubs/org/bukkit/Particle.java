// Paper API stand-in
package org.bukkit;

public enum Particle { HAPPY_VILLAGER, END_ROD, TOTEM_OF_UNDYING }
