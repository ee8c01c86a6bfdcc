package lorralia.xyz;

import lorralia.xyz.controllers.CajasController;
import lorralia.xyz.data.Configuration;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.views.CajasView;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts on a database file created from nothing, as on a first start.
 */
abstract class DatabaseTest {

    @BeforeEach
    void freshDatabase() throws IOException {
        Files.deleteIfExists(Path.of(Configuration.get("database")));
        DAOManager.getVersionDAO().updateTo(1);
    }

    /**
     * Picks the date on a cajas screen, which opens the caja of that day.
     */
    static Caja caja(LocalDate fecha) {
        new CajasController(new CajasView()).getView().getDatePicker().setDate(fecha);
        return DAOManager.getCajaDAO().getByFecha(fecha).orElseThrow();
    }

    /**
     * The first component of the given type inside a panel, shown or not.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
