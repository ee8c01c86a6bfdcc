/*
 * Brings the SQLite database up to a schema version. The table version records the versions
 * applied; each one not yet applied runs its statements and is recorded in one transaction, so a
 * second start changes nothing. Version 1 creates the tables the SQLite DAOs query and the tipos
 * they name: tipo_ingreso 1 holds the Z numbers and 5 the exentas, and InformeLibroDeVentas looks
 * the five tipos de ingreso up by name.
 */
package lorralia.xyz.models.version;

import lorralia.xyz.data.SQLiteConnectionHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteVersionDAO extends VersionDAO {

    private static final Logger log = LogManager.getLogger(SQLiteVersionDAO.class);

    /**
     * Statements of each version, version 1 first. Receipt numbers are integer columns so that
     * the first and last number of a day sort as numbers.
     */
    private static final String[][] VERSIONS = {{
        "create table caja (id integer primary key autoincrement, fecha text not null unique, fondo integer not null default 0)",
        "create table tipos_ingreso (id integer primary key autoincrement, nombre text not null unique)",
        "create table tipos_egreso (id integer primary key autoincrement, nombre text not null unique)",
        "create table ingresos (id integer primary key autoincrement, valor integer not null, nro_z_inicial integer, nro_z_final integer,"
            + " nro_inicial integer, nro_final integer, tipo_ingreso_id integer not null references tipos_ingreso (id),"
            + " caja_id integer not null references caja (id))",
        "create table egresos (id integer primary key autoincrement, nro text, descripcion text, valor integer not null,"
            + " tipo_egreso_id integer not null references tipos_egreso (id), caja_id integer not null references caja (id))",
        "create table efectivos (id integer primary key autoincrement, veinte_mil integer not null, diez_mil integer not null,"
            + " cinco_mil integer not null, dos_mil integer not null, mil integer not null, quinientos integer not null,"
            + " cien integer not null, cincuenta integer not null, diez integer not null, caja_id integer not null references caja (id))",
        "create table documentos (id integer primary key autoincrement, cheques integer not null, tarjetas integer not null,"
            + " retiros integer not null, caja_id integer not null references caja (id))",
        "create table calculo_fondo (id integer primary key autoincrement, valor integer not null, descripcion text,"
            + " caja_id integer not null references caja (id))",
        "insert into tipos_ingreso (id, nombre) values (1, 'Boletas Fiscales'), (2, 'Boletas Manuales'), (3, 'Facturas'),"
            + " (4, 'Guias'), (5, 'Boleta Exenta')",
        "insert into tipos_egreso (nombre) values ('Proveedores'), ('Gastos Generales'), ('Sueldos')"
    }};

    public SQLiteVersionDAO() {
        this.connectionHolder = new SQLiteConnectionHolder();
    }

    @Override
    public void updateTo(int version) {
        try (Connection conn = connectionHolder.getConnection();
             Statement st = conn.createStatement()) {
            st.executeUpdate("create table if not exists version (numero integer primary key)");
            int current = 0;
            try (ResultSet rs = st.executeQuery("select max(numero) from version")) {
                if (rs.next()) {
                    current = rs.getInt(1);
                }
            }
            conn.setAutoCommit(false);
            for (int v = current + 1; v <= version; v++) {
                log.info("Se actualizara la base de datos a la version " + v);
                for (String statement : VERSIONS[v - 1]) {
                    st.executeUpdate(statement);
                }
                try (PreparedStatement ps = conn.prepareStatement("insert into version (numero) values (?)")) {
                    ps.setInt(1, v);
                    ps.executeUpdate();
                }
                conn.commit();
            }
        } catch (SQLException e) {
            log.error("Error al intentar actualizar la base de datos a la version " + version, e);
            throw new IllegalStateException(e);
        }
    }
}
