/*
 * The main sidebar: the cajas screen and the way into the informes sidebar.
 */
package lorralia.xyz.views;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Builds a column of two buttons that carry no action here; clicks are handled by code that gets
 * them through the getters.
 */
public class MainSideBar {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    private JButton cajasButton = new JButton("Cajas");
    private JButton informesMensualesButton = new JButton("Informes mensuales");

    public MainSideBar() {
        // Zero rows lets the grid grow one row per button, in one column with 4-pixel gaps; at
        // NORTH the buttons keep their height and stay at the top.
        JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
        buttons.add(cajasButton);
        buttons.add(informesMensualesButton);
        contentPanel.add(buttons, BorderLayout.NORTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JButton getCajasButton() {
        return cajasButton;
    }

    public JButton getInformesMensualesButton() {
        return informesMensualesButton;
    }
}
