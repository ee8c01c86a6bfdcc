/*
 * Starts the program: brings the database schema up to date, then shows the main window, whose
 * title is the configured nombre_caja. Closing the window ends the program.
 */
package lorralia.xyz;

import lorralia.xyz.controllers.BaseLayoutController;
import lorralia.xyz.data.Configuration;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.views.BaseLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Main {
    public static void main(String[] args) {
        DAOManager.getVersionDAO().updateTo(1);
        SwingUtilities.invokeLater(() -> {
            BaseLayout baseLayout = new BaseLayout();
            new BaseLayoutController(baseLayout);
            JFrame frame = new JFrame(Configuration.get("nombre_caja"));
            frame.setContentPane(baseLayout.getContentPanel());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(1100, 700);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
