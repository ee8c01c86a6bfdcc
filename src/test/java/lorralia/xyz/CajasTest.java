/*
 * Tests the cajas date picker and the ingresos and egresos screens against a fresh database. The
 * ingresosView and egresosView helpers bind a new controller to a caja, guardar fills the form and
 * presses save, and editar selects a row and presses editar. The tests compare totals, table rows
 * and DAO rows after adds, edits and deletes. They also check the error labels shown for refused
 * input, what an edit in progress does when its row is deleted or the caja changes, and that
 * writes the database refuses throw IllegalStateException and leave the view as it was.
 */
package lorralia.xyz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorralia.xyz.controllers.CajasController;
import lorralia.xyz.controllers.EgresosController;
import lorralia.xyz.controllers.IngresosController;
import lorralia.xyz.data.Configuration;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.ingreso.Ingreso;
import lorralia.xyz.views.CajasView;
import lorralia.xyz.views.EgresosView;
import lorralia.xyz.views.IngresosView;

import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class CajasTest extends DatabaseTest {
    private static final LocalDate FECHA = LocalDate.of(2026, 3, 5);

    @Test
    void cajaOfANewDateIsCreatedOnceAndReused() {
        CajasView view = new CajasView();
        new CajasController(view);
        // Picking a date with no caja creates that caja together with its efectivo and documentos
        // rows.
        view.getDatePicker().setDate(FECHA);
        Caja caja = DAOManager.getCajaDAO().getByFecha(FECHA).orElseThrow();
        assertTrue(DAOManager.getEfectivoDAO().getByCaja(caja).isPresent());
        assertTrue(DAOManager.getDocumentosDAO().getByCaja(caja).isPresent());
        Ingreso ingreso = new Ingreso();
        ingreso.setValor(1000);
        ingreso.setNroInicial("1");
        ingreso.setNroFinal("2");
        ingreso.setTipoIngreso(DAOManager.getTipoIngresoDAO().getById(1).orElseThrow());
        ingreso.setCaja(caja);
        // The ingreso is written through the DAO, so the screen has to read it back from the
        // database.
        DAOManager.getIngresoDAO().insert(ingreso);

        view.getDatePicker().setDate(FECHA.plusDays(1));
        // The ingresos table is searched for inside card 1 of the card panel, and find also looks
        // into hidden children.
        JTable ingresosTable = find((Container) view.getCardPanel().getComponent(1), JTable.class);
        // The next day opens its own empty caja.
        assertEquals(0, ingresosTable.getRowCount());
        view.getDatePicker().setDate(FECHA);

        // Going back to the first date reloads its ingreso into the same table.
        assertEquals(1, ingresosTable.getRowCount());
        assertEquals(caja.getId(), DAOManager.getCajaDAO().getByFecha(FECHA).orElseThrow().getId());
        // Three cajas and three efectivo rows show that picking the first date again added
        // neither, and that each caja has one efectivo row.
        assertEquals(3, DAOManager.getCajaDAO().getAll().size());
        assertEquals(3, DAOManager.getEfectivoDAO().getAll().size());
    }

    @Test
    void ingresosAddEditAndDeleteFollowTheTotal() {
        Caja caja = caja(FECHA);
        IngresosView view = ingresosView(caja);
        // The valor field takes an expression, and 1500+2500 is saved as 4000.
        guardar(view, "1500+2500", "101", "150");
        assertEquals("4.000", view.getTotalIngresoField().getText());
        guardar(view, "1000", "151", "160");
        assertEquals("5.000", view.getTotalIngresoField().getText());

        view.getIngresosTable().setRowSelectionInterval(0, 0);
        view.getEditarButton().doClick();
        // Editar loads the selected row, including its nro final of 150.
        assertEquals("150", view.getNroFinalField().getText());
        // Saving while editing updates row 0 in place: two rows remain, and the total is 2000 +
        // 1000 = 3000.
        guardar(view, "2000", "101", "140");
        List<Ingreso> stored = DAOManager.getIngresoDAO().getByCaja(caja);
        assertEquals(2, stored.size());
        assertEquals(2000, stored.get(0).getValor());
        assertEquals("140", stored.get(0).getNroFinal());
        assertEquals("3.000", view.getTotalIngresoField().getText());

        view.getIngresosTable().setRowSelectionInterval(1, 1);
        // Deleting row 1 removes it from the table and the DAO, which leaves a total of 2000.
        view.getEliminarButton().doClick();
        assertEquals(1, view.getIngresosTableModel().getRowCount());
        assertEquals(1, DAOManager.getIngresoDAO().getByCaja(caja).size());
        assertEquals("2.000", view.getTotalIngresoField().getText());
    }

    @Test
    void badIngresoIsRefusedWithItsLabel() {
        Caja caja = caja(FECHA);
        IngresosView view = ingresosView(caja);
        assertFalse(view.getErrorNroInicial().isVisible());
        // A nro inicial of only spaces is refused, and only its own label is shown.
        guardar(view, "1000", "  ", "150");
        assertTrue(view.getErrorNroInicial().isVisible());
        assertFalse(view.getErrorNroFinal().isVisible());

        // Index -1 clears the tipo selection.
        view.getTipoCombo().setSelectedIndex(-1);
        guardar(view, "1000", "101", "150");
        assertTrue(view.getErrorTipoIngreso().isVisible());
        // The nro inicial label from the earlier try is hidden again, so each save shows only the
        // labels for its current errors.
        assertFalse(view.getErrorNroInicial().isVisible());
        // Neither refused save added a row to the table or the database.
        assertEquals(0, view.getIngresosTableModel().getRowCount());
        assertEquals(0, DAOManager.getIngresoDAO().getByCaja(caja).size());
    }

    @Test
    void egresosAddEditAndDeleteFollowTheTotal() {
        Caja caja = caja(FECHA);
        EgresosView view = egresosView(caja);
        guardar(view, "F-1", "Pan", "3000");
        // The second egreso takes the tipo at index 1, and 1000*2 is saved as 2000, giving 3000 +
        // 2000 = 5000.
        view.getTipoCombo().setSelectedIndex(1);
        guardar(view, "F-2", "Luz", "1000*2");
        assertEquals("5.000", view.getTotalEgresosField().getText());

        view.getEgresosTable().setRowSelectionInterval(1, 1);
        view.getEditarButton().doClick();
        assertEquals("Luz", view.getDescripcionField().getText());
        // The descripcion is stored trimmed, so " Agua " becomes "Agua".
        guardar(view, "F-2", " Agua ", "1500");
        Egreso editado = DAOManager.getEgresoDAO().getByCaja(caja).get(1);
        assertEquals("Agua", editado.getDescripcion());
        assertEquals(1500, editado.getValor());
        // After the edit the total is 3000 + 1500 = 4500.
        assertEquals("4.500", view.getTotalEgresosField().getText());

        view.getEgresosTable().setRowSelectionInterval(0, 0);
        view.getEliminarButton().doClick();
        assertEquals(1, view.getEgresosTableModel().getRowCount());
        // Only the edited egreso's id remains after row 0 is deleted.
        assertEquals(List.of(editado.getId()), DAOManager.getEgresoDAO().getByCaja(caja).stream().map(Egreso::getId).toList());
        assertEquals("1.500", view.getTotalEgresosField().getText());
    }

    @Test
    void badEgresoIsRefusedWithItsLabel() {
        Caja caja = caja(FECHA);
        EgresosView view = egresosView(caja);
        // A descripcion of only spaces is refused, and only its own label is shown.
        guardar(view, "F-1", "   ", "3000");
        assertTrue(view.getErrorDescripcion().isVisible());
        assertFalse(view.getErrorNumero().isVisible());

        view.getTipoCombo().setSelectedIndex(-1);
        guardar(view, "F-1", "Pan", "3000");
        assertTrue(view.getErrorTipoEgreso().isVisible());
        assertFalse(view.getErrorDescripcion().isVisible());
        // Neither refused egreso was added to the table or the database.
        assertEquals(0, view.getEgresosTableModel().getRowCount());
        assertEquals(0, DAOManager.getEgresoDAO().getByCaja(caja).size());
    }

    @Test
    void ingresoEditFollowsDeletedRowsAndEndsWithTheCaja() {
        Caja caja = caja(FECHA);
        Caja otra = caja(FECHA.plusDays(1));
        IngresosView view = new IngresosView();
        IngresosController controller = new IngresosController(view);
        controller.updateCaja(caja);
        guardar(view, "1000", "1", "10");
        guardar(view, "2000", "11", "20");
        guardar(view, "3000", "21", "30");

        // Row 2 is being edited when row 0 is deleted, so the edited ingreso moves up to index 1.
        editar(view, 2);
        view.getIngresosTable().setRowSelectionInterval(0, 0);
        view.getEliminarButton().doClick();
        // The save still updates the edited ingreso, now at index 1, to 3500.
        guardar(view, "3500", "21", "30");
        assertEquals(3500, view.getIngresosTableModel().getIngreso(1).getValor());

        // The row being edited is deleted, which clears the form and ends the edit.
        editar(view, 0);
        view.getEliminarButton().doClick();
        assertEquals("", view.getNroInicialField().getText());
        guardar(view, "500", "31", "40");
        // With no edit left, the save adds 500 and leaves 3500 untouched.
        assertEquals(List.of(3500, 500), DAOManager.getIngresoDAO().getByCaja(caja).stream().map(Ingreso::getValor).toList());
        assertEquals(500, view.getIngresosTableModel().getIngreso(1).getValor());

        editar(view, 0);
        // Changing the caja ends the edit, so the next save adds to the new caja and leaves the
        // first caja's row as it was.
        controller.updateCaja(otra);
        guardar(view, "700", "41", "50");
        assertEquals(3500, DAOManager.getIngresoDAO().getByCaja(caja).get(0).getValor());
        assertEquals(700, DAOManager.getIngresoDAO().getByCaja(otra).get(0).getValor());
    }

    @Test
    void egresoEditFollowsDeletedRowsAndEndsWithTheCaja() {
        Caja caja = caja(FECHA);
        Caja otra = caja(FECHA.plusDays(1));
        EgresosView view = new EgresosView();
        EgresosController controller = new EgresosController(view);
        controller.updateCaja(caja);
        guardar(view, "F-1", "Pan", "3000");
        guardar(view, "F-2", "Luz", "2000");

        // The edit of row 1 survives the deletion of row 0, and the save updates the edited
        // egreso, now at index 0.
        view.getEgresosTable().setRowSelectionInterval(1, 1);
        view.getEditarButton().doClick();
        view.getEgresosTable().setRowSelectionInterval(0, 0);
        view.getEliminarButton().doClick();
        guardar(view, "F-2", "Agua", "2500");
        assertEquals("Agua", view.getEgresosTableModel().getEgreso(0).getDescripcion());

        view.getEgresosTable().setRowSelectionInterval(0, 0);
        view.getEditarButton().doClick();
        // As with ingresos, the caja change ends the edit, so Gas is added to the other caja and
        // Agua stays.
        controller.updateCaja(otra);
        guardar(view, "F-3", "Gas", "1000");
        assertEquals("Agua", DAOManager.getEgresoDAO().getByCaja(caja).get(0).getDescripcion());
        assertEquals("Gas", DAOManager.getEgresoDAO().getByCaja(otra).get(0).getDescripcion());
        assertEquals("Gas", view.getEgresosTableModel().getEgreso(0).getDescripcion());
    }

    /**
     * A write the database refuses, here a second caja of one date or a database another program
     * holds locked, is not shown as saved.
     */
    @Test
    void refusedWritesAreNotShownAsSaved() throws SQLException {
        Caja caja = caja(FECHA);
        Caja repetida = new Caja();
        repetida.setFecha(FECHA);
        // A second caja on the same date is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> DAOManager.getCajaDAO().insert(repetida));
        IngresosView view = ingresosView(caja);
        guardar(view, "1000", "1", "10");

        // A second connection opens the same SQLite file that Configuration points the DAOs at.
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + Configuration.get("database"));
             Statement lock = other.createStatement()) {
            // Begin immediate takes SQLite's write lock, so writes from the DAOs fail until the
            // rollback.
            lock.execute("begin immediate");
            // The failure reaches the test through doClick instead of being shown as a saved row.
            assertThrows(IllegalStateException.class, () -> guardar(view, "2000", "11", "20"));
            assertEquals(1, view.getIngresosTableModel().getRowCount());
            editar(view, 0);
            // A refused edit and a refused delete both leave the row count and the total as they
            // were.
            assertThrows(IllegalStateException.class, () -> guardar(view, "1500", "1", "10"));
            assertThrows(IllegalStateException.class, () -> view.getEliminarButton().doClick());
            assertEquals(1, view.getIngresosTableModel().getRowCount());
            assertEquals("1.000", view.getTotalIngresoField().getText());
            // Rolling back releases the lock before the connection closes.
            lock.execute("rollback");
        }
        // Only the first ingreso is stored, so no refused write was kept.
        assertEquals(List.of(1000), DAOManager.getIngresoDAO().getByCaja(caja).stream().map(Ingreso::getValor).toList());
    }

    /**
     * Creates a view whose controller already shows the given caja.
     */
    private static IngresosView ingresosView(Caja caja) {
        IngresosView view = new IngresosView();
        new IngresosController(view).updateCaja(caja);
        return view;
    }

    private static EgresosView egresosView(Caja caja) {
        EgresosView view = new EgresosView();
        new EgresosController(view).updateCaja(caja);
        return view;
    }

    /**
     * Fills the three ingreso fields and presses guardar; the tipo combo keeps its current choice.
     */
    private static void guardar(IngresosView view, String valor, String nroInicial, String nroFinal) {
        view.getValorField().setText(valor);
        view.getNroInicialField().setText(nroInicial);
        view.getNroFinalField().setText(nroFinal);
        view.getGuardarButton().doClick();
    }

    /**
     * Selects a row and presses editar, which loads that row into the form.
     */
    private static void editar(IngresosView view, int row) {
        view.getIngresosTable().setRowSelectionInterval(row, row);
        view.getEditarButton().doClick();
    }

    /**
     * Fills the egreso fields in form order and presses guardar.
     */
    private static void guardar(EgresosView view, String nro, String descripcion, String valor) {
        view.getNroField().setText(nro);
        view.getDescripcionField().setText(descripcion);
        view.getValorField().setText(valor);
        view.getGuardarButton().doClick();
    }
}
