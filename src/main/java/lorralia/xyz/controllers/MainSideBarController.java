/*
 * Holds the main sidebar; BaseLayoutController wires its buttons to the main window's cards.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.views.MainSideBar;

public class MainSideBarController extends BaseController {
    private MainSideBar view;

    public MainSideBarController(MainSideBar view) {
        this.view = view;
    }

    public MainSideBar getView() {
        return view;
    }
}
