/*
 * Stand-in for the RePlugin plugin host (com.qihoo360.replugin), which no Maven repository serves
 * here. No plugin is installed, so there is no plugin class loader and no plugin version.
 */
package com.qihoo360.replugin;

public class RePlugin {

    /** The class loader of the named plugin: null, as no plugin is installed. */
    public static ClassLoader fetchClassLoader(String pluginName) {
        return null;
    }

    /** The version of the named plugin: -1, as no plugin is installed. */
    public static int getPluginVersion(String pluginName) {
        return -1;
    }
}
