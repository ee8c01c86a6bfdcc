/*
 * Loads the cash counts by denomination and the document amounts recorded for one Caja into the
 * arqueo view, then shows a summary that weighs what was accounted for against total ingresos.
 * CajasController calls updateCaja on each date change: documentos and efectivo are read from
 * their DAOs into fields and cached objects, and then the summary is recomputed. Saving happens
 * either through Enter on the last field of a group or through that group's button. A save writes
 * the field values into the cached object, persists it, and refreshes only the matching summary
 * total plus the final balance.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.documentos.Documentos;
import lorralia.xyz.models.efectivo.Efectivo;
import lorralia.xyz.views.ArqueoView;
import lorralia.xyz.views.CalcularFondoView;

import java.awt.Color;

import javax.swing.KeyStroke;

public class ArqueoController extends BaseController{
    private ArqueoView view;
    /**
     * Caja whose data is shown; it stays null until updateCaja runs, and every DAO query below is
     * keyed on it.
     */
    private Caja caja;
    /**
     * Cached row loaded by fillEfectivo; guardarEfectivo mutates and persists this same instance,
     * inserting it while it has no id, so updateCaja must have run before any save.
     */
    private Efectivo efectivo;
    private Documentos documentos;

    public ArqueoController(ArqueoView view) {
        this.view = view;
        setUpViewEvents();
    }

    public void updateCaja(Caja caja) {
        this.caja = caja;
        fillDocumentos();
        fillEfectivo();
        fillResumen();
    }

    /**
     * Recomputes the summary totals only, leaving the input fields as they are; CajasController
     * calls it each time the arqueo card is shown, so changes made on the ingresos or egresos
     * cards appear.
     */
    public void updateResumen() {
        fillResumen();
    }

    private void fillEfectivo() {
        // When the caja has no efectivo row, a new one of this caja, all zeros, is used so every
        // field still receives a value; guardarEfectivo inserts it.
        efectivo = DAOManager.getEfectivoDAO().getByCaja(caja).orElseGet(Efectivo::new);
        efectivo.setCaja(caja);
        view.getVeinteMilField().setValue(efectivo.getVeinteMil());
        view.getDiezMilField().setValue(efectivo.getDiezMil());
        view.getCincoMilField().setValue(efectivo.getCincoMil());
        view.getDosMilField().setValue(efectivo.getDosMil());
        view.getMilField().setValue(efectivo.getMil());
        view.getQuinientosField().setValue(efectivo.getQuinientos());
        view.getCienField().setValue(efectivo.getCien());
        view.getCincuentaField().setValue(efectivo.getCincuenta());
        view.getDiezField().setValue(efectivo.getDiez());
    }

    private void fillDocumentos() {
        documentos = DAOManager.getDocumentosDAO().getByCaja(caja).orElseGet(Documentos::new);
        documentos.setCaja(caja);
        view.getTarjetasField().setValue(documentos.getTarjetas());
        view.getChequesField().setValue(documentos.getCheques());
        view.getRetiroField().setValue(documentos.getRetiros());
    }

    private void fillResumen() {
        updateResumenEfectivo();
        updateResumenDocumentos();
        updateResumenEgresos();
        updateResumenArqueo();
    }

    private void updateResumenEfectivo() {
        int total = DAOManager.getEfectivoDAO().getTotalEfectivo(caja);
        view.getEfectivoField().setValue(total);
    }

    private void updateResumenDocumentos(){
        int total = DAOManager.getDocumentosDAO().getTotalDocumentos(caja);
        view.getDocumentosField().setValue(total);
    }

    private void updateResumenEgresos(){
        int total = DAOManager.getEgresoDAO().getTotalEgreso(caja);
        view.getEgresosField().setValue(total);
    }

    /**
     * Totals are queried again from the DAOs rather than read from the fields, so the balance does
     * not depend on which summary methods ran before. Example: efectivo 50000, documentos 20000,
     * egresos 10000 give rendido 80000; with ingresos 90000, diferencia is -10000.
     */
    private void updateResumenArqueo(){
        int totalEfectivo = DAOManager.getEfectivoDAO().getTotalEfectivo(caja);
        int totalDocumentos = DAOManager.getDocumentosDAO().getTotalDocumentos(caja);
        int totalEgresos = DAOManager.getEgresoDAO().getTotalEgreso(caja);
        int totalIngresos = DAOManager.getIngresoDAO().getTotalIngreso(caja);

        int rendido = totalDocumentos + totalEfectivo + totalEgresos;
        int diferencia = rendido - totalIngresos;
        view.getRendidoField().setValue(rendido);
        view.getDebeRendirField().setValue(totalIngresos);
        view.getDiferenciaField().setValue(diferencia);
        // A negative difference means less was accounted for than the ingresos owed, so it is
        // shown in red; zero or positive goes back to black.
        if(diferencia < 0)
            view.getDiferenciaField().setForeground(Color.RED);
        else
            view.getDiferenciaField().setForeground(Color.BLACK);
    }

    /**
     * Enter walks the denomination fields from largest to smallest and Escape steps back. Enter on
     * the last field saves the whole efectivo group.
     */
    private void setUpViewEvents(){
        moveTo(view.getVeinteMilField(), view.getDiezMilField());
        moveTo(view.getDiezMilField(), view.getCincoMilField());
        moveTo(view.getCincoMilField(), view.getDosMilField());
        moveTo(view.getDosMilField(), view.getMilField());
        moveTo(view.getMilField(), view.getQuinientosField());
        moveTo(view.getQuinientosField(),view.getCienField());
        moveTo(view.getCienField(), view.getCincuentaField());
        moveTo(view.getCincuentaField(), view.getDiezField());
        doAction(view.getDiezField(), "save", KeyStroke.getKeyStroke("ENTER"), e -> guardarEfectivoActionListener());

        // The documentos chain runs cheques, tarjetas, retiro, and Enter on retiro saves the
        // group.
        moveTo(view.getChequesField(),view.getTarjetasField());
        moveTo(view.getTarjetasField(),view.getRetiroField());
        doAction(view.getRetiroField(), "save", KeyStroke.getKeyStroke("ENTER"), e -> guardarDocumentosActionListener());

        view.getGuardarEfectivoButton().addActionListener(e -> guardarEfectivoActionListener());
        view.getGuardarDocumentosButton().addActionListener(e -> guardarDocumentosActionListener());
        view.getCalcularFondoButton().addActionListener(e -> calcularFondoActionListener());
    }

    /**
     * Focus moves to the save button before the values are read, so after Enter on the last field
     * the cursor leaves the input group.
     */
    private void guardarEfectivoActionListener(){
        view.getGuardarEfectivoButton().requestFocus();
        guardarEfectivo();
    }

    private void guardarDocumentosActionListener(){
        view.getGuardarDocumentosButton().requestFocus();
        guardarDocumentos();
    }

    /**
     * Opens a separate window whose controller is bound to the current caja.
     */
    private void calcularFondoActionListener() {
        CalcularFondoView calcularFondoView = new CalcularFondoView();
        new CalcularFondoController(calcularFondoView, caja);
        launchFrame(calcularFondoView.getContentPanel(), "Calcular Fondo");
    }

    /**
     * All nine fields are copied into the cached efectivo and then persisted. Only the efectivo
     * total and the final balance are refreshed, because documentos and egresos did not change.
     */
    private void guardarEfectivo(){
        efectivo.setDiez(view.getDiezField().getValue());
        efectivo.setCincuenta(view.getCincuentaField().getValue());
        efectivo.setCien(view.getCienField().getValue());
        efectivo.setQuinientos(view.getQuinientosField().getValue());
        efectivo.setMil(view.getMilField().getValue());
        efectivo.setDosMil(view.getDosMilField().getValue());
        efectivo.setCincoMil(view.getCincoMilField().getValue());
        efectivo.setDiezMil(view.getDiezMilField().getValue());
        efectivo.setVeinteMil(view.getVeinteMilField().getValue());
        if (efectivo.getId() == 0)
            DAOManager.getEfectivoDAO().insert(efectivo);
        else
            DAOManager.getEfectivoDAO().update(efectivo);
        updateResumenEfectivo();
        updateResumenArqueo();
    }

    /**
     * Same pattern as guardarEfectivo, applied to the three document fields and the cached
     * documentos object.
     */
    private void guardarDocumentos(){
        documentos.setTarjetas(view.getTarjetasField().getValue());
        documentos.setCheques(view.getChequesField().getValue());
        documentos.setRetiros(view.getRetiroField().getValue());
        if (documentos.getId() == 0)
            DAOManager.getDocumentosDAO().insert(documentos);
        else
            DAOManager.getDocumentosDAO().update(documentos);
        updateResumenDocumentos();
        updateResumenArqueo();
    }
}
