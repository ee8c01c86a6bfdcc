/*
 * Base of the monthly reports: a date picker whose month is the one reported, and a table with the
 * given columns that the report's controller fills.
 */
package lorralia.xyz.views;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class InformeView {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    private JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private DatePicker datePicker;
    private DefaultTableModel tableModel;
    private JTable table;

    public InformeView(String... columnas) {
        DatePickerSettings settings = new DatePickerSettings();
        // Any day of the month selects it, so the field may not be cleared.
        settings.setAllowEmptyDates(false);
        datePicker = new DatePicker(settings);
        datePicker.setDateToToday();
        tableModel = new DefaultTableModel(columnas, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(tableModel);
        topPanel.add(new JLabel("Mes"));
        topPanel.add(datePicker);
        contentPanel.add(topPanel, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JPanel getTopPanel() {
        return topPanel;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public DefaultTableModel getTableModel() {
        return tableModel;
    }
}
