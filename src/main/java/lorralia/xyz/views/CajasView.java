/*
 * The cajas screen: the day's date, the buttons of the ingresos, egresos and arqueo cards, and the
 * CardLayout panel that holds those cards.
 */
package lorralia.xyz.views;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CajasView {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    private JPanel cardPanel = new JPanel(new CardLayout());
    private DatePicker datePicker;
    private JButton ingresosButton = new JButton("Ingresos");
    private JButton egresosButton = new JButton("Egresos");
    private JButton arqueoButton = new JButton("Arqueo");

    public CajasView() {
        DatePickerSettings settings = new DatePickerSettings();
        // Every caja belongs to a date, so the field may not be cleared.
        settings.setAllowEmptyDates(false);
        datePicker = new DatePicker(settings);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Fecha"));
        top.add(datePicker);
        top.add(ingresosButton);
        top.add(egresosButton);
        top.add(arqueoButton);
        contentPanel.add(top, BorderLayout.NORTH);
        contentPanel.add(cardPanel, BorderLayout.CENTER);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JPanel getCardPanel() {
        return cardPanel;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public JButton getIngresosButton() {
        return ingresosButton;
    }

    public JButton getEgresosButton() {
        return egresosButton;
    }

    public JButton getArqueoButton() {
        return arqueoButton;
    }
}
