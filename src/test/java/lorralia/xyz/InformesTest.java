/*
 * Checks the three monthly reports against fixed ingresos and egresos spread over two days of one
 * month and one day of the next. The picked date chooses the month, so the day in the next month
 * must stay out of the first month's figures. The row helper builds Vectors to compare with the
 * data vectors of each DefaultTableModel.
 */
package lorralia.xyz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorralia.xyz.controllers.EstadoResultadoController;
import lorralia.xyz.controllers.InformeEgresosController;
import lorralia.xyz.controllers.LibroDeVentasController;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.ingreso.Ingreso;
import lorralia.xyz.views.EstadoResultadoView;
import lorralia.xyz.views.InformeEgresosView;
import lorralia.xyz.views.LibroDeVentasView;

import java.time.LocalDate;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InformesTest extends DatabaseTest {
    private static final LocalDate DIA_5 = LocalDate.of(2026, 3, 5);

    /**
     * JUnit runs this after the freshDatabase method it inherits, so the rows go into an empty
     * database.
     */
    @BeforeEach
    void twoDaysOfMarchAndOneOfApril() {
        Caja dia5 = caja(DIA_5);
        Caja dia6 = caja(DIA_5.plusDays(1));
        Caja abril = caja(LocalDate.of(2026, 4, 1));
        // Tipo numbers are ids of seeded rows, and nroZ is set as both the first and the last Z
        // number.
        ingreso(dia5, 1, 10000, "1", "101", "150");
        ingreso(dia5, 5, 2000, "", "1", "3");
        ingreso(dia6, 1, 20000, "2", "151", "200");
        ingreso(dia6, 1, 5000, "3", "201", "250");
        ingreso(dia6, 2, 3000, "", "10", "12");
        ingreso(abril, 1, 99000, "4", "251", "300");
        egreso(dia5, 1, 4000, "F1", "Pan");
        egreso(dia6, 2, 1000, "B7", "Luz");
        egreso(dia6, 1, 500, "F2", "Sal");
        egreso(abril, 1, 7000, "F3", "Harina");
    }

    @Test
    void estadoResultadoOfEachMonth() {
        EstadoResultadoView view = new EstadoResultadoView();
        new EstadoResultadoController(view);
        view.getDatePicker().setDate(DIA_5);
        // The expected values match Ventas as tipos 1 and 2, 10000 + 20000 + 5000 + 3000 = 38000,
        // and Resultado as 38000 + 2000 - 4500 - 1000 = 34500.
        assertEquals(List.of(
                row("Ventas", "38.000"), row("Ventas exentas", "2.000"), row("Proveedores", "4.500"),
                row("Gastos Generales", "1.000"), row("Sueldos", "0"), row("Resultado", "34.500")),
                view.getTableModel().getDataVector());

        // Any day of the next month gives its totals: 99000 in ventas and 99000 - 7000 = 92000 as
        // the result.
        view.getDatePicker().setDate(LocalDate.of(2026, 4, 20));
        assertEquals(row("Ventas", "99.000"), view.getTableModel().getDataVector().get(0));
        assertEquals(row("Resultado", "92.000"), view.getTableModel().getDataVector().get(5));
    }

    @Test
    void libroDeVentasGivesDayTotalsAndFirstAndLastNumbers() {
        LibroDeVentasView view = new LibroDeVentasView();
        new LibroDeVentasController(view);
        view.getDatePicker().setDate(DIA_5);
        DefaultTableModel table = view.getTableModel();
        // One row per day of the month, so index 4 holds the fifth day.
        assertEquals(31, table.getRowCount());
        assertEquals(DIA_5, table.getValueAt(4, 1));
        // For the fifth day the expected columns hold Z numbers 1 to 1, numbers 101 to 150 with
        // 10000, zeros for tipo 2, and exentas 1 to 3 with 2000.
        assertEquals(List.of("1", "1", "101", "150", "10.000", "0", "0", "0", "1", "3", "2.000"),
                table.getDataVector().get(4).subList(2, 13));
        // The sixth day combines two tipo 1 ingresos: the first and last numbers 2 to 3 and 151 to
        // 250, and 20000 + 5000 = 25000.
        assertEquals(List.of("2", "3", "151", "250", "25.000", "10", "12", "3.000", "0", "0", "0"),
                table.getDataVector().get(5).subList(2, 13));
        // A day with no ingresos shows 0 in the amount column.
        assertEquals("0", table.getValueAt(6, 6));
    }

    @Test
    void informeEgresosListsTheChosenTipoOnly() {
        InformeEgresosView view = new InformeEgresosView();
        new InformeEgresosController(view);
        view.getDatePicker().setDate(DIA_5);
        DefaultTableModel table = view.getTableModel();
        assertEquals(31, table.getRowCount());
        // The default tipo lists only tipo 1 egresos, so the Luz egreso is missing from the sixth
        // day.
        assertEquals(row(DIA_5, "F1", "Pan", "4.000"), table.getDataVector().get(4));
        assertEquals(row(DIA_5.plusDays(1), "F2", "Sal", "500"), table.getDataVector().get(5));

        view.getTipoCombo().setSelectedIndex(1);
        // Switching the tipo redraws the same table: the fifth day now shows blanks and 0, and the
        // sixth shows Luz.
        assertEquals(row(DIA_5, "", "", "0"), table.getDataVector().get(4));
        assertEquals(row(DIA_5.plusDays(1), "B7", "Luz", "1.000"), table.getDataVector().get(5));
    }

    private static Vector<Object> row(Object... values) {
        return new Vector<>(List.of(values));
    }

    /**
     * Writes one ingreso through the DAO for the given caja and seeded tipo id.
     */
    private static void ingreso(Caja caja, int tipo, int valor, String nroZ, String nroInicial, String nroFinal) {
        Ingreso ingreso = new Ingreso();
        ingreso.setCaja(caja);
        ingreso.setTipoIngreso(DAOManager.getTipoIngresoDAO().getById(tipo).orElseThrow());
        ingreso.setValor(valor);
        ingreso.setNroZInicial(nroZ);
        ingreso.setNroZFinal(nroZ);
        ingreso.setNroInicial(nroInicial);
        ingreso.setNroFinal(nroFinal);
        DAOManager.getIngresoDAO().insert(ingreso);
    }

    /**
     * Writes one egreso through the DAO for the given caja and seeded tipo id.
     */
    private static void egreso(Caja caja, int tipo, int valor, String nro, String descripcion) {
        Egreso egreso = new Egreso();
        egreso.setCaja(caja);
        egreso.setTipoEgreso(DAOManager.getTipoEgresoDAO().getById(tipo).orElseThrow());
        egreso.setValor(valor);
        egreso.setNro(nro);
        egreso.setDescripcion(descripcion);
        DAOManager.getEgresoDAO().insert(egreso);
    }
}
