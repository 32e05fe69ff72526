package com.pelnerix.uc;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String clashofcrowns_arb="getui.permission.GetuiService.com.ileadgame.clashofcrowns_arb";
    }
}
