/*
 * The main window's content: a side panel and a main panel, both CardLayout panels whose cards
 * BaseLayoutController adds and switches.
 */
package lorralia.xyz.views;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;

public class BaseLayout {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    private JPanel sidePanel = new JPanel(new CardLayout());
    private JPanel mainPanel = new JPanel(new CardLayout());

    public BaseLayout() {
        contentPanel.add(sidePanel, BorderLayout.WEST);
        contentPanel.add(mainPanel, BorderLayout.CENTER);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JPanel getSidePanel() {
        return sidePanel;
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }
}
