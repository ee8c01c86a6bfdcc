/*
 * Fills the informe de egresos of the picked month and tipo from InformeEgresos: one row per day
 * with the egresos' numbers and descriptions joined, and their total.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.informes.InformeEgresos;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;
import lorralia.xyz.models.tipo_egreso.TipoEgresoToStringWrapper;
import lorralia.xyz.views.InformeEgresosView;

import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.DefaultTableModel;

/**
 * The table is rebuilt on each change of the month or the tipo; nothing from an earlier report is
 * kept.
 */
public class InformeEgresosController extends BaseController {
    private InformeEgresosView view;

    public InformeEgresosController(InformeEgresosView view) {
        this.view = view;
        // The combo is filled before its listener is added, so selecting the first item while
        // filling fires no update; the single update call at the end builds the first table.
        for (TipoEgreso tipo : DAOManager.getTipoEgresoDAO().getAll()) {
            view.getTipoCombo().addItem(new TipoEgresoToStringWrapper(tipo));
        }
        view.getDatePicker().addDateChangeListener(e -> update());
        view.getTipoCombo().addActionListener(e -> update());
        update();
    }

    public void update() {
        YearMonth mes = YearMonth.from(view.getDatePicker().getDate());
        // The selection is null when the combo is empty, for example when no tipos de egreso were
        // read.
        TipoEgreso tipo = (TipoEgreso) view.getTipoCombo().getSelectedItem();
        DefaultTableModel tableModel = view.getTableModel();
        tableModel.setRowCount(0);
        // The rows are cleared before this check, so with no tipo the table stays empty instead of
        // showing the last report.
        if (tipo == null) {
            return;
        }
        InformeEgresos informe = InformeEgresos.generate(mes, tipo);
        NumberFormat nf = NumberFormat.getIntegerInstance();
        // Walks every day of the month inclusive, so the table has 31 rows for January and 28 or
        // 29 for February, whatever the data.
        for (LocalDate fecha = mes.atDay(1); !fecha.isAfter(mes.atEndOfMonth()); fecha = fecha.plusDays(1)) {
            List<Egreso> egresos = informe.get(fecha);
            // Columns are the date, the nros joined with ", ", the descripciones joined the same
            // way, and the summed valor; two egresos of 1000 and 2500 give a total of 3500,
            // formatted with the default locale's grouping.
            tableModel.addRow(new Object[]{fecha,
                    egresos.stream().map(Egreso::getNro).collect(Collectors.joining(", ")),
                    egresos.stream().map(Egreso::getDescripcion).collect(Collectors.joining(", ")),
                    nf.format(egresos.stream().mapToInt(Egreso::getValor).sum())});
        }
    }
}
