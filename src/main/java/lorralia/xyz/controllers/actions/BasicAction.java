/*
 * An Action written as a lambda: only actionPerformed is left to implement, and the rest of the
 * Action members keep a plain enabled action with no properties.
 */
package lorralia.xyz.controllers.actions;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

@FunctionalInterface
public interface BasicAction extends Action {

    @Override
    default Object getValue(String key) {
        return null;
    }

    @Override
    default void putValue(String key, Object value) {
    }

    @Override
    default void setEnabled(boolean b) {
    }

    @Override
    default boolean isEnabled() {
        return true;
    }

    @Override
    default void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    default void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
