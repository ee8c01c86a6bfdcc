/*
 * Opens the main layout on the fresh database and walks its side-panel navigation by pressing
 * buttons found by their text. It also checks that a second run of the version update leaves the
 * seeded tipo rows unchanged. The shown helper returns the first visible card of a card panel, and
 * click searches the component tree depth first.
 */
package lorralia.xyz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorralia.xyz.controllers.BaseLayoutController;
import lorralia.xyz.data.Configuration;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;
import lorralia.xyz.views.BaseLayout;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MainTest extends DatabaseTest {

    @Test
    void mainLayoutStartsOnAFreshDatabaseAndNavigates() {
        // The file was created by the version update in freshDatabase.
        assertTrue(Files.exists(Path.of(Configuration.get("database"))));
        BaseLayout layout = new BaseLayout();
        new BaseLayoutController(layout);
        JPanel side = layout.getSidePanel();
        JPanel main = layout.getMainPanel();
        Component mainSideBar = shown(side);
        Component cajas = shown(main);

        click(side, "Informes mensuales");
        // The informes menu is card 1 of the side panel.
        assertSame(side.getComponent(1), shown(side));
        click(side, "Estado de resultado");
        // The estado de resultado screen is identified by its table's first column.
        assertEquals("Concepto", find((Container) shown(main), JTable.class).getColumnName(0));
        click(side, "Volver");
        // Volver brings back the same side card object, not a new one.
        assertSame(mainSideBar, shown(side));
        click(side, "Cajas");
        assertSame(cajas, shown(main));
    }

    @Test
    void secondUpdateKeepsTheSeedRows() {
        List<String> ingresos = DAOManager.getTipoIngresoDAO().getAll().stream().map(TipoIngreso::getNombre).toList();
        List<String> egresos = DAOManager.getTipoEgresoDAO().getAll().stream().map(TipoEgreso::getNombre).toList();
        assertEquals("Boleta Exenta", DAOManager.getTipoIngresoDAO().getById(5).orElseThrow().getNombre());

        // Running the update again on a populated database must neither duplicate nor reorder the
        // seed rows.
        DAOManager.getVersionDAO().updateTo(1);

        assertEquals(ingresos, DAOManager.getTipoIngresoDAO().getAll().stream().map(TipoIngreso::getNombre).toList());
        assertEquals(egresos, DAOManager.getTipoEgresoDAO().getAll().stream().map(TipoEgreso::getNombre).toList());
    }

    private static Component shown(JPanel cards) {
        // Fails the test if no card is visible.
        return Arrays.stream(cards.getComponents()).filter(Component::isVisible).findFirst().orElseThrow();
    }

    /**
     * Returns right after pressing a matching button at its own level and otherwise descends into
     * nested containers.
     */
    private static void click(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
            if (c instanceof Container) click((Container) c, text);
        }
    }
}
