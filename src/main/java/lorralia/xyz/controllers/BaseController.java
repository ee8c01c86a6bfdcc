/*
 * Static helpers that controllers share for keyboard navigation between Swing fields and for
 * opening secondary windows. Chained moveTo calls build a field sequence, and doAction attaches an
 * extra key action such as a save on the last field.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.controllers.actions.BasicAction;
import lorralia.xyz.data.Configuration;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class BaseController {
    static void moveTo(JComponent origin, JComponent destiny) {
        KeyStroke next = KeyStroke.getKeyStroke("ENTER");
        KeyStroke back = KeyStroke.getKeyStroke("ESCAPE");
        // Both bindings use WHEN_FOCUSED, so they fire only while that component holds focus. A
        // component in two chains keeps whichever action was registered last under the same name.
        origin.getInputMap(JComponent.WHEN_FOCUSED).put(next, "nextField");
        destiny.getInputMap(JComponent.WHEN_FOCUSED).put(back, "previousField");
        origin.getActionMap().put("nextField", (BasicAction) e -> destiny.requestFocus());
        destiny.getActionMap().put("previousField", (BasicAction) e -> origin.requestFocus());
    }

    /**
     * If the same name is reused on the same target, the earlier action for that name is replaced.
     */
    static void doAction(JComponent target, String name, KeyStroke keyStroke, BasicAction action) {
        target.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, name);
        target.getActionMap().put(name, action);
    }

    static void launchFrame(JComponent view, String title) {
        // The configured nombre_caja is appended to the title, so "Calcular Fondo" becomes
        // "Calcular Fondo: " followed by that value. DISPOSE_ON_CLOSE closes only this window.
        JFrame frame = new JFrame(title + ": " + Configuration.get("nombre_caja"));
        frame.setContentPane(view);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    static void launchFrame(JComponent view, String title, Dimension d) {
        JFrame frame = new JFrame(title + ": " + Configuration.get("nombre_caja"));
        frame.setContentPane(view);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Unlike the other overload, the given size is used instead of pack().
        frame.setSize(d);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
