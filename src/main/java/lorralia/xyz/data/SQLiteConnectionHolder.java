/*
 * Opens a new connection to the SQLite file named by the "database" setting; SQLite creates the
 * file on the first connection.
 */
package lorralia.xyz.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLiteConnectionHolder implements ConnectionHolder {

    @Override
    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + Configuration.get("database"));
    }
}
