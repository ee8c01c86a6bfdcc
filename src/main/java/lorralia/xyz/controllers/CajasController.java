/*
 * Hosts the per-day cash register screen: a date picker selects a Caja, and three cards (ingresos,
 * egresos, arqueo), each with its own controller, show that caja's data. On every date change,
 * updateCaja finds the Caja for the selected date and passes it to all three controllers. If no
 * Caja exists for that date, one is created together with default efectivo and documentos rows.
 * The constructor loads the cards and controllers first, because setUpDate already calls
 * updateCaja.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.documentos.Documentos;
import lorralia.xyz.models.efectivo.Efectivo;
import lorralia.xyz.views.ArqueoView;
import lorralia.xyz.views.CajasView;
import lorralia.xyz.views.EgresosView;
import lorralia.xyz.views.IngresosView;

import java.awt.CardLayout;
import java.time.LocalDate;

public class CajasController {
    private CajasView view;
    private IngresosController ingresosController;
    private EgresosController egresosController;
    private ArqueoController arqueoController;

    public CajasController(CajasView view) {
        this.view = view;
        loadCardContents();
        setUpDate();
        setUpViewEvents();
        // The ingresos card is shown at startup, even though egresos was added first and
        // CardLayout would otherwise show it.
        pressInitialButton();
    }

    public CajasView getView() {
        return view;
    }

    private void setUpDate() {
        // The date listener is not registered yet at this point, so updateCaja is called
        // explicitly to load today's caja.
        view.getDatePicker().setDateToToday();
        updateCaja();
    }

    private void setUpViewEvents() {
        view.getEgresosButton().addActionListener(e -> {
            CardLayout layout = (CardLayout) view.getCardPanel().getLayout();
            layout.show(view.getCardPanel(), "EGRESOS");
        });
        view.getIngresosButton().addActionListener(e -> {
            CardLayout layout = (CardLayout) view.getCardPanel().getLayout();
            layout.show(view.getCardPanel(), "INGRESOS");
        });
        view.getArqueoButton().addActionListener(e -> {
            // The arqueo totals are recomputed before the card appears, so ingresos or egresos
            // entered on the other cards are counted.
            arqueoController.updateResumen();
            CardLayout layout = (CardLayout) view.getCardPanel().getLayout();
            layout.show(view.getCardPanel(), "ARQUEO");
        });
        view.getDatePicker().addDateChangeListener(e -> updateCaja());
    }

    private void updateCaja() {
        LocalDate selectedDate = view.getDatePicker().getDate();
        // A new Caja is inserted before its efectivo and documentos rows, which reference it.
        // Creating those default rows here lets ArqueoController find stored rows for a new day.
        Caja caja = DAOManager.getCajaDAO().getByFecha(selectedDate).orElseGet(() -> {
            Caja c = new Caja();
            c.setFecha(selectedDate);
            DAOManager.getCajaDAO().insert(c);

            Efectivo efectivo = new Efectivo();
            efectivo.setCaja(c);
            DAOManager.getEfectivoDAO().insertDefault(efectivo);

            Documentos documentos = new Documentos();
            documentos.setCaja(c);
            DAOManager.getDocumentosDAO().insertDefault(documentos);
            return c;
        });
        // All three controllers receive the same Caja instance.
        ingresosController.updateCaja(caja);
        egresosController.updateCaja(caja);
        arqueoController.updateCaja(caja);
    }

    private void loadCardContents() {
        loadEgresosView();
        loadIngresosView();
        loadArqueoView();
    }

    private void loadIngresosView() {
        IngresosView ingresosView = new IngresosView();
        view.getCardPanel().add(ingresosView.getContentPanel(), "INGRESOS");
        this.ingresosController = new IngresosController(ingresosView);
    }

    private void loadEgresosView() {
        EgresosView egresosView = new EgresosView();
        view.getCardPanel().add(egresosView.getContentPanel(), "EGRESOS");
        this.egresosController = new EgresosController(egresosView);
    }

    private void loadArqueoView() {
        ArqueoView arqueoView = new ArqueoView();
        view.getCardPanel().add(arqueoView.getContentPanel(), "ARQUEO");
        arqueoController = new ArqueoController(arqueoView);
    }

    private void pressInitialButton(){
        view.getIngresosButton().doClick();
    }
}
