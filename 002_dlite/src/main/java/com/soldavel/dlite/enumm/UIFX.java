/*
 * Names the UI bar kinds: a menu bar and a tool bar.
 */
package com.soldavel.dlite.enumm;

public enum UIFX {

    MENU_BAR,
    TOOL_BAR
}
