/*
 * Drives the arqueo and fondo screens against a fresh database and checks both the formatted
 * amounts they show and the rows the DAOs read back. Each test gets its cajas from the shared caja
 * helper, fills view fields with setText and presses buttons with doClick. One ArqueoController is
 * moved between cajas with updateCaja, which shows that saved efectivo and documentos rows belong
 * to a single caja and are reloaded when that caja is picked again. CalcularFondoController is
 * checked for the suma and deposito it derives from the fondo field and its rows, and for what a
 * reopened screen loads.
 */
package lorralia.xyz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorralia.xyz.controllers.ArqueoController;
import lorralia.xyz.controllers.CalcularFondoController;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.documentos.Documentos;
import lorralia.xyz.models.efectivo.Efectivo;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.ingreso.Ingreso;
import lorralia.xyz.views.ArqueoView;
import lorralia.xyz.views.CalcularFondoView;

import java.awt.Color;
import java.time.LocalDate;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ArqueoTest extends DatabaseTest {

    @Test
    void savedEfectivoAndDocumentosGiveTheSummary() {
        Caja caja = caja(LocalDate.of(2026, 3, 5));
        // A second caja whose values are never set, so switching to it shows whether fields reset
        // or carry over.
        Caja otra = caja(LocalDate.of(2026, 3, 6));
        Ingreso ingreso = new Ingreso();
        ingreso.setValor(110000);
        // Tipo id 1 must already exist in the seeded rows, and orElseThrow fails the test if it
        // does not.
        ingreso.setTipoIngreso(DAOManager.getTipoIngresoDAO().getById(1).orElseThrow());
        ingreso.setCaja(caja);
        DAOManager.getIngresoDAO().insert(ingreso);
        Egreso egreso = new Egreso();
        egreso.setValor(10000);
        egreso.setTipoEgreso(DAOManager.getTipoEgresoDAO().getById(1).orElseThrow());
        egreso.setCaja(caja);
        DAOManager.getEgresoDAO().insert(egreso);

        ArqueoView view = new ArqueoView();
        ArqueoController controller = new ArqueoController(view);
        controller.updateCaja(caja);
        // Debe rendir shows the single ingreso of 110000, grouped with dots.
        assertEquals("110.000", view.getDebeRendirField().getText());
        assertEquals("10.000", view.getEgresosField().getText());
        view.getVeinteMilField().setText("40000");
        view.getMilField().setText("5000");
        view.getGuardarEfectivoButton().doClick();
        // The efectivo total sums the saved denomination fields: 40000 + 5000 = 45000.
        assertEquals("45.000", view.getEfectivoField().getText());
        view.getChequesField().setText("20000");
        view.getTarjetasField().setText("15000");
        view.getRetiroField().setText("10000");
        view.getGuardarDocumentosButton().doClick();

        // Documentos sums cheques, tarjetas and retiro: 20000 + 15000 + 10000 = 45000.
        assertEquals("45.000", view.getDocumentosField().getText());
        // The expected 100000 equals efectivo 45000 plus documentos 45000 plus egresos 10000.
        assertEquals("100.000", view.getRendidoField().getText());
        // Rendido minus debe rendir gives 100000 - 110000 = -10000, and a negative diferencia is
        // drawn in pure red.
        assertEquals("-10.000", view.getDiferenciaField().getText());
        assertEquals(new Color(255, 0, 0), view.getDiferenciaField().getForeground());
        Efectivo efectivo = DAOManager.getEfectivoDAO().getByCaja(caja).orElseThrow();
        assertEquals(40000, efectivo.getVeinteMil());
        assertEquals(5000, efectivo.getMil());
        Documentos documentos = DAOManager.getDocumentosDAO().getByCaja(caja).orElseThrow();
        assertEquals(20000, documentos.getCheques());
        assertEquals(10000, documentos.getRetiros());

        // A caja with no saved amounts shows every field as 0, not the values of the previous
        // caja.
        controller.updateCaja(otra);
        assertEquals("0", view.getVeinteMilField().getText());
        assertEquals("0", view.getRendidoField().getText());
        // Picking the first caja again reloads its stored amounts, now shown with grouping.
        controller.updateCaja(caja);
        assertEquals("40.000", view.getVeinteMilField().getText());
        assertEquals("15.000", view.getTarjetasField().getText());
    }

    @Test
    void cajaWithoutArqueoRowsGetsItsOwnOnSave() {
        // The cajas are inserted through the DAO instead of the date picker, so neither has
        // efectivo or documentos rows yet.
        Caja caja = new Caja();
        caja.setFecha(LocalDate.of(2026, 3, 5));
        DAOManager.getCajaDAO().insert(caja);
        Caja otra = new Caja();
        otra.setFecha(LocalDate.of(2026, 3, 6));
        DAOManager.getCajaDAO().insert(otra);

        ArqueoView view = new ArqueoView();
        ArqueoController controller = new ArqueoController(view);
        controller.updateCaja(caja);
        view.getVeinteMilField().setText("20000");
        view.getGuardarEfectivoButton().doClick();
        view.getChequesField().setText("5000");
        view.getGuardarDocumentosButton().doClick();
        view.getChequesField().setText("6000");
        // A second documentos save on the same caja must update the row made by the first.
        view.getGuardarDocumentosButton().doClick();

        // The first efectivo save created the row that was missing.
        assertEquals(20000, DAOManager.getEfectivoDAO().getByCaja(caja).orElseThrow().getVeinteMil());
        assertEquals(6000, DAOManager.getDocumentosDAO().getByCaja(caja).orElseThrow().getCheques());
        // One documentos row in the whole table shows that the second save updated it and added
        // none.
        assertEquals(1, DAOManager.getDocumentosDAO().getAll().size());
        // Rendido here is 20000 efectivo + 6000 cheques, with no egresos.
        assertEquals("26.000", view.getRendidoField().getText());
        controller.updateCaja(otra);
        assertEquals("0", view.getVeinteMilField().getText());
        assertEquals("0", view.getChequesField().getText());
    }

    /**
     * Where the default locale groups thousands with a comma, a shown amount still reads back as
     * itself.
     */
    @Test
    void savedAmountsKeepTheirValueWithCommaGrouping() {
        Caja caja = caja(LocalDate.of(2026, 3, 5));
        // The default locale is saved and restored in finally, so later tests do not run under US
        // grouping.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            ArqueoView view = new ArqueoView();
            ArqueoController controller = new ArqueoController(view);
            controller.updateCaja(caja);
            view.getVeinteMilField().setText("40000");
            view.getGuardarEfectivoButton().doClick();
            controller.updateCaja(caja);
            // Under US grouping the loaded amount reads 40,000, and the next save has to parse
            // that text back.
            assertEquals("40,000", view.getVeinteMilField().getText());
            view.getGuardarEfectivoButton().doClick();
        } finally {
            Locale.setDefault(locale);
        }
        // The value after the second save is still 40000, so the comma was read as grouping and
        // not as a cut.
        assertEquals(40000, DAOManager.getEfectivoDAO().getByCaja(caja).orElseThrow().getVeinteMil());
    }

    @Test
    void fondoRowsFollowSumaFondoAndDeposito() {
        Caja caja = caja(LocalDate.of(2026, 3, 5));
        CalcularFondoView view = new CalcularFondoView();
        new CalcularFondoController(view, caja);
        // Fondo is 10000, the amount subtracted from the suma to give deposito.
        view.getFondoField().setText("10000");
        guardar(view, "30000", "Caja chica");
        guardar(view, "20000", "Monedas");
        // Suma is 30000 + 20000 = 50000, and deposito is 50000 - 10000 = 40000.
        assertEquals("50.000", view.getSumaField().getText());
        assertEquals("40.000", view.getDepositoField().getText());

        view.getTable().setRowSelectionInterval(0, 0);
        // Editar loads the selected row into the form, and the next guardar replaces that row.
        view.getEditarButton().doClick();
        assertEquals("Caja chica", view.getDescripcionField().getText());
        guardar(view, "25000", "Caja chica");
        // After the edit, suma is 25000 + 20000 = 45000, and the DAO row holds 25000 instead of
        // gaining a new row.
        assertEquals("45.000", view.getSumaField().getText());
        assertEquals(25000, DAOManager.getCalculoFondoDAO().getByCaja(caja).get(0).getValor());

        view.getTable().setRowSelectionInterval(1, 1);
        view.getEliminarButton().doClick();
        assertEquals(1, view.getTableModel().getRowCount());
        assertEquals(1, DAOManager.getCalculoFondoDAO().getByCaja(caja).size());
        assertEquals("25.000", view.getSumaField().getText());
        // Deleting row 1 leaves 25000, so deposito becomes 25000 - 10000 = 15000.
        assertEquals("15.000", view.getDepositoField().getText());
        // The fondo typed in the field is stored on the caja row itself.
        assertEquals(10000, DAOManager.getCajaDAO().getById(caja.getId()).orElseThrow().getFondo());

        view.getTable().setRowSelectionInterval(0, 0);
        view.getEditarButton().doClick();
        // The row being edited is deleted, so the next guardar adds a new row instead of updating
        // the removed one.
        view.getEliminarButton().doClick();
        guardar(view, "5000", "Vuelto");
        assertEquals("Vuelto", view.getTableModel().getCalculoFondo(0).getDescripcion());
        assertEquals(1, DAOManager.getCalculoFondoDAO().getByCaja(caja).size());

        // A new view on the caja reloaded from the DAO must show the stored fondo and the
        // remaining row.
        CalcularFondoView reopened = new CalcularFondoView();
        new CalcularFondoController(reopened, DAOManager.getCajaDAO().getById(caja.getId()).orElseThrow());
        assertEquals("10.000", reopened.getFondoField().getText());
        assertEquals("Vuelto", reopened.getTableModel().getCalculoFondo(0).getDescripcion());
    }

    /**
     * Fills valor and descripcion and presses guardar, which adds a row or, while a row is being
     * edited, updates it.
     */
    private static void guardar(CalcularFondoView view, String valor, String descripcion) {
        view.getValorField().setText(valor);
        view.getDescripcionField().setText(descripcion);
        view.getGuardarButton().doClick();
    }
}
