/*
 * The informes sidebar: the month's estado de resultado, libro de ventas and informe de egresos,
 * and the way back to the main sidebar.
 */
package lorralia.xyz.views;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Builds a column of four buttons and registers no actions, so every click is handled by code that
 * gets the buttons through the getters.
 */
public class InformesSideBar {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    private JButton estadoResultadoButton = new JButton("Estado de resultado");
    private JButton libroDeVentasButton = new JButton("Libro de ventas");
    private JButton informeEgresosButton = new JButton("Informe de egresos");
    private JButton volverButton = new JButton("Volver");

    public InformesSideBar() {
        // Zero rows means the grid adds one row per button: one column, 4-pixel gaps, every button
        // the same size.
        JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
        buttons.add(estadoResultadoButton);
        buttons.add(libroDeVentasButton);
        buttons.add(informeEgresosButton);
        // Volver is added last, so it sits at the bottom of the list.
        buttons.add(volverButton);
        // At NORTH the grid keeps its preferred height, so the buttons stack at the top instead of
        // stretching down the sidebar.
        contentPanel.add(buttons, BorderLayout.NORTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JButton getEstadoResultadoButton() {
        return estadoResultadoButton;
    }

    public JButton getLibroDeVentasButton() {
        return libroDeVentasButton;
    }

    public JButton getInformeEgresosButton() {
        return informeEgresosButton;
    }

    public JButton getVolverButton() {
        return volverButton;
    }
}
