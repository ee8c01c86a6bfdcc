/*
 * Integer field that lets the user type arithmetic: on losing focus the text is evaluated with
 * mXparser, stored as value and rewritten with the default integer format.
 */
package lorralia.xyz.views.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTextField;

import org.mariuszgromada.math.mxparser.Expression;

public class NumberFormatedTextField extends JTextField {
    private int value;

    private NumberFormat nf = NumberFormat.getIntegerInstance();

    public NumberFormatedTextField() {
        addFocusListener(new FieldFocusListener());
    }

    public int getValue() {
        // The text is re-read on every call, so edits made while the field still has focus are
        // counted.
        readValue();
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        setText(nf.format(value));
    }

    private void readValue() {
        String currentText = getText();
        // The format's thousands separators are dropped so the text can be evaluated as an
        // expression
        String ungroupedText = currentText.replace(String.valueOf(((DecimalFormat) nf).getDecimalFormatSymbols().getGroupingSeparator()), "");
        Expression expression = new Expression(ungroupedText);
        // Text that fails the syntax check yields 0 rather than an error.
        if (expression.checkSyntax()) {
            // Flooring rounds down, so "7/2" gives 3 but "-7/2" gives -4, and where "." groups
            // thousands "1.500*2" becomes "1500*2" and gives 3000.
            value = (int) Math.floor(expression.calculate());
        } else {
            value = 0;
        }
    }

    private void formatText() {
        setText(nf.format(value));
    }

    private class FieldFocusListener implements FocusListener {
        @Override
        public void focusGained(FocusEvent e) {
            select(0, getText().length());
        }

        @Override
        public void focusLost(FocusEvent e) {
            readValue();
            formatText();
        }
    }
}
