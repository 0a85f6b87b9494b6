/*
 * Drawer placed on the right, with DrawerBase's content handling.
 */
package app.drawer;

import app.obvifen.drawer.DrawerBase;

public class DrawerMenu extends DrawerBase {
	protected String getDrawerSide() {return "obvifen-drawer-right";}
}
