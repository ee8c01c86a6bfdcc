/*
 * Builds the main window from two CardLayout panels. The side panel switches between the main and
 * informes sidebars, and the main panel switches between the cajas screen and the estado resultado
 * report. The constructor creates each view together with its controller and registers each panel
 * under a string key. After that, setupViewEvents wires the sidebar buttons to switch cards. The
 * estado resultado report is refreshed each time it is opened.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.views.BaseLayout;
import lorralia.xyz.views.CajasView;
import lorralia.xyz.views.EstadoResultadoView;
import lorralia.xyz.views.InformesSideBar;
import lorralia.xyz.views.MainSideBar;

import java.awt.CardLayout;

public class BaseLayoutController extends BaseController{
    /**
     * Card keys: add and show must use the same string, because CardLayout.show does nothing for a
     * name that was never added.
     */
    private final String MAIN_SIDEBAR = "MAIN";
    private final String INFORMES_SIDEBAR = "INFORMES";
    private final String CAJAS_MAIN = "CAJAS";
    private final String ESTADO_RESULTADO_MAIN = "ESTADO_RESULTADO";

    private BaseLayout baseLayoutView;
    private MainSideBarController mainSideBarController;
    private InformesSideBarController informesSideBarController;
    private CajasController cajasController;
    private EstadoResultadoController estadoResultadoController;

    public BaseLayoutController(BaseLayout baseLayoutView) {
        this.baseLayoutView = baseLayoutView;
        // The load steps must run before setupViewEvents, which dereferences the sidebar and
        // report controllers that the load steps create.
        loadSideBarContents();
        loadMainPanelContents();
        setupViewEvents();
    }

    private void setupViewEvents(){
        // These casts require both panels to have been built with a CardLayout.
        CardLayout sideLayout = (CardLayout) baseLayoutView.getSidePanel().getLayout();
        CardLayout mainLayout = (CardLayout) baseLayoutView.getMainPanel().getLayout();
        mainSideBarController.getView().getInformesMensualesButton().addActionListener(e -> sideLayout.show(baseLayoutView.getSidePanel(), INFORMES_SIDEBAR));
        mainSideBarController.getView().getCajasButton().addActionListener(e -> mainLayout.show(baseLayoutView.getMainPanel(), CAJAS_MAIN));

        informesSideBarController.getView().getVolverButton().addActionListener(e -> sideLayout.show(baseLayoutView.getSidePanel(), MAIN_SIDEBAR));
        // The report is refreshed before it is shown, so it reflects data edited on the cajas
        // screen since it was last viewed.
        informesSideBarController.getView().getEstadoResultadoButton().addActionListener(e -> {
           estadoResultadoController.update();
           mainLayout.show(baseLayoutView.getMainPanel(), ESTADO_RESULTADO_MAIN);
        });
    }

    private void loadSideBarContents() {
        // CardLayout shows the first component added, so the main sidebar is visible at startup;
        // in the same way, the cajas view is visible first in the main panel.
        loadMainSideBar();
        loadInformesSideBar();
    }

    private void loadMainSideBar(){
        MainSideBar mainSideBar = new MainSideBar();
        mainSideBarController = new MainSideBarController(mainSideBar);
        baseLayoutView.getSidePanel().add(mainSideBar.getContentPanel(), MAIN_SIDEBAR);
    }

    private void loadInformesSideBar(){
        InformesSideBar informesSideBar = new InformesSideBar();
        informesSideBarController = new InformesSideBarController(informesSideBar);
        baseLayoutView.getSidePanel().add(informesSideBar.getContentPanel(), INFORMES_SIDEBAR);
    }

    private void loadMainPanelContents(){
        loadCajasMainContent();
        loadEstadoResultadoMainContent();
    }

    private void loadCajasMainContent() {
        CajasView cajasView = new CajasView();
        cajasController = new CajasController(cajasView);
        baseLayoutView.getMainPanel().add(cajasView.getContentPanel(), CAJAS_MAIN);
    }

    private void loadEstadoResultadoMainContent(){
        EstadoResultadoView estadoResultadoView = new EstadoResultadoView();
        estadoResultadoController = new EstadoResultadoController(estadoResultadoView);
        baseLayoutView.getMainPanel().add(estadoResultadoView.getContentPanel(), ESTADO_RESULTADO_MAIN);
    }
}
