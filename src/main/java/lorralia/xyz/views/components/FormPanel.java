/*
 * A panel of form rows: a label, its field and, where the field is checked, an error label that
 * stays hidden until a controller shows it.
 */
package lorralia.xyz.views.components;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormPanel extends JPanel {
    private int rows;

    public FormPanel() {
        super(new GridBagLayout());
    }

    public static JLabel errorLabel() {
        JLabel error = new JLabel();
        error.setForeground(Color.RED);
        error.setVisible(false);
        return error;
    }

    /**
     * Adds one row; label may be null for a row of a single component, such as a button.
     */
    public void addRow(String label, JComponent field, JLabel error) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        if (label != null) {
            add(new JLabel(label), c);
        }
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(field, c);
        if (error != null) {
            c.gridx = 2;
            c.weightx = 0;
            add(error, c);
        }
    }
}
