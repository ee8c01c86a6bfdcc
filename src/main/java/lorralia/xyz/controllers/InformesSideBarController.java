/*
 * Holds the informes sidebar. Its estado de resultado and volver buttons are wired by
 * BaseLayoutController; the libro de ventas and informe de egresos buttons each open their report
 * in a window of its own.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.views.InformeEgresosView;
import lorralia.xyz.views.InformesSideBar;
import lorralia.xyz.views.LibroDeVentasView;

import java.awt.Dimension;

public class InformesSideBarController extends BaseController {
    private InformesSideBar view;

    public InformesSideBarController(InformesSideBar view) {
        this.view = view;
        setupViewEvents();
    }

    public InformesSideBar getView() {
        return view;
    }

    private void setupViewEvents() {
        view.getLibroDeVentasButton().addActionListener(e -> {
            LibroDeVentasView libroDeVentasView = new LibroDeVentasView();
            new LibroDeVentasController(libroDeVentasView);
            launchFrame(libroDeVentasView.getContentPanel(), "Libro de ventas", new Dimension(1200, 600));
        });
        view.getInformeEgresosButton().addActionListener(e -> {
            InformeEgresosView informeEgresosView = new InformeEgresosView();
            new InformeEgresosController(informeEgresosView);
            launchFrame(informeEgresosView.getContentPanel(), "Informe de egresos", new Dimension(800, 600));
        });
    }
}
