/*
 * Fills the libro de ventas of the picked month from InformeLibroDeVentas, one row per day.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.informes.InformeLibroDeVentas;
import lorralia.xyz.informes.LibroDeVentas;
import lorralia.xyz.views.LibroDeVentasView;

import java.text.NumberFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

/**
 * Builds the table again for each picked month; nothing is cached between updates.
 */
public class LibroDeVentasController extends BaseController {
    private LibroDeVentasView view;

    public LibroDeVentasController(LibroDeVentasView view) {
        this.view = view;
        // The listener is added before the first update, so the table shows the picker's starting
        // month at once and follows every later change.
        view.getDatePicker().addDateChangeListener(e -> update());
        update();
    }

    /**
     * The report is generated before the rows are cleared, and it is the only data source for the
     * rows added below.
     */
    public void update() {
        YearMonth mes = YearMonth.from(view.getDatePicker().getDate());
        InformeLibroDeVentas informe = InformeLibroDeVentas.generate(mes);
        NumberFormat nf = NumberFormat.getIntegerInstance();
        DefaultTableModel tableModel = view.getTableModel();
        tableModel.setRowCount(0);
        // One row for each calendar day, from the first to the last day of the month inclusive.
        for (LocalDate fecha = mes.atDay(1); !fecha.isAfter(mes.atEndOfMonth()); fecha = fecha.plusDays(1)) {
            LibroDeVentas d = informe.get(fecha);
            // Row of 19 cells: the weekday name in the default locale, the date, the Z pair, then
            // the first number, last number and formatted total for fiscales, manuales, exentas,
            // facturas and guias. DayOfWeek.of accepts only 1 to 7 and throws a DateTimeException
            // for any other dia.
            tableModel.addRow(new Object[]{
                    DayOfWeek.of(d.getDia()).getDisplayName(TextStyle.FULL, Locale.getDefault()), d.getFecha(),
                    d.getFiscalesZInicial(), d.getFiscalesZFinal(),
                    d.getFiscalesInicial(), d.getFiscalesFinal(), nf.format(d.getFiscales()),
                    d.getManualesInicial(), d.getManualesFinal(), nf.format(d.getManuales()),
                    d.getExentasInicial(), d.getExentasFinal(), nf.format(d.getExentas()),
                    d.getFacturasInicial(), d.getFacturasFinal(), nf.format(d.getFacturas()),
                    d.getGuiasInicial(), d.getGuiasFinal(), nf.format(d.getGuias())});
        }
    }
}
