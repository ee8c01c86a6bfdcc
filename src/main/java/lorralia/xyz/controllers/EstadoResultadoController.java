/*
 * Fills the estado de resultado of the picked month: ventas (all ingresos but the exentas), ventas
 * exentas, the egresos of each tipo, and the resultado, ventas plus exentas less every egreso.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;
import lorralia.xyz.views.EstadoResultadoView;

import java.text.NumberFormat;
import java.time.YearMonth;

import javax.swing.table.DefaultTableModel;

/**
 * Keeps no figures between calls; each update reads every total from the DAOs again and rebuilds
 * the table from scratch.
 */
public class EstadoResultadoController extends BaseController {
    private EstadoResultadoView view;

    public EstadoResultadoController(EstadoResultadoView view) {
        this.view = view;
        // The listener is added before the first update, so the table is filled once for the
        // picker's starting date and again on every later date change.
        view.getDatePicker().addDateChangeListener(e -> update());
        update();
    }

    public EstadoResultadoView getView() {
        return view;
    }

    /**
     * The rows are cleared first, so repeated calls never stack two tables. Example: ventas
     * 500000, exentas 20000 and two tipos with egresos 100000 and 50000 give the rows Ventas,
     * Ventas exentas, the two tipos in the order getAll returns them, and a Resultado of 370000.
     */
    public void update() {
        YearMonth mes = YearMonth.from(view.getDatePicker().getDate());
        // Amounts are formatted as whole numbers with the default locale's grouping.
        NumberFormat nf = NumberFormat.getIntegerInstance();
        DefaultTableModel tableModel = view.getTableModel();
        tableModel.setRowCount(0);
        int ventas = DAOManager.getIngresoDAO().getTotalIngresoMes(mes);
        int exentas = DAOManager.getIngresoDAO().getTotalExentasMes(mes);
        tableModel.addRow(new Object[]{"Ventas", nf.format(ventas)});
        tableModel.addRow(new Object[]{"Ventas exentas", nf.format(exentas)});
        int resultado = ventas + exentas;
        for (TipoEgreso tipo : DAOManager.getTipoEgresoDAO().getAll()) {
            int egresos = DAOManager.getEgresoDAO().getTotalEgresoMesPorTipo(mes, tipo);
            tableModel.addRow(new Object[]{tipo.getNombre(), nf.format(egresos)});
            resultado -= egresos;
        }
        tableModel.addRow(new Object[]{"Resultado", nf.format(resultado)});
    }
}
