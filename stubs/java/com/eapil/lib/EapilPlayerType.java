// Stand-in for the Eapil panorama SDK's EapilPlayerType (com.eapil.lib): render layouts.
package com.eapil.lib;

public class EapilPlayerType {
    public static final int RENDERBALL = 0;
    public static final int RENDERBALLTWOSCREEN = 1;
    public static final int RENDERBALLFOURSCREEN = 2;
}
