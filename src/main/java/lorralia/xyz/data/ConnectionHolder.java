/*
 * Source of database connections for the DAOs; each caller closes the connection it gets.
 */
package lorralia.xyz.data;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionHolder {
    Connection getConnection() throws SQLException;
}
