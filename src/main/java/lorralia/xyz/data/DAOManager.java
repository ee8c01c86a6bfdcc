/*
 * Holds one instance of each data-access interface, built from its SQLite-prefixed implementation
 * when the class is first initialized, and hands the same instance to every caller. Callers depend
 * only on the interface types, so the choice of implementation is made in this one place and all
 * callers share whatever state those instances keep.
 */
package lorralia.xyz.data;

import lorralia.xyz.models.caja.CajaDAO;
import lorralia.xyz.models.caja.SQLiteCajaDAO;
import lorralia.xyz.models.calculo_fondo.CalculoFondoDAO;
import lorralia.xyz.models.calculo_fondo.SQLiteCalculoFondoDAO;
import lorralia.xyz.models.documentos.DocumentosDAO;
import lorralia.xyz.models.documentos.SQLiteDocumentosDAO;
import lorralia.xyz.models.efectivo.EfectivoDAO;
import lorralia.xyz.models.efectivo.SQLiteEfectivoDAO;
import lorralia.xyz.models.egreso.EgresoDAO;
import lorralia.xyz.models.egreso.SQLiteEgresoDAO;
import lorralia.xyz.models.estado_resultado.EstadoResultadoDAO;
import lorralia.xyz.models.estado_resultado.SQLiteEstadoResultadoDAO;
import lorralia.xyz.models.ingreso.IngresoDAO;
import lorralia.xyz.models.ingreso.SQLiteIngresoDAO;
import lorralia.xyz.models.tipo_egreso.SQLiteTipoEgresoDAO;
import lorralia.xyz.models.tipo_egreso.TipoEgresoDAO;
import lorralia.xyz.models.tipo_ingreso.SQLiteTipoIngresoDAO;
import lorralia.xyz.models.tipo_ingreso.TipoIngresoDAO;
import lorralia.xyz.models.version.SQLiteVersionDAO;
import lorralia.xyz.models.version.VersionDAO;

public class DAOManager {

    /**
     * The ten instances are built in declaration order during class initialization; if any
     * constructor throws, the class fails to initialize and the first getter call raises
     * ExceptionInInitializerError instead of returning anything.
     */
    private static final CajaDAO cajaDAO = new SQLiteCajaDAO();
    private static final CalculoFondoDAO calculoFondoDAO = new SQLiteCalculoFondoDAO();
    private static final DocumentosDAO documentosDAO = new SQLiteDocumentosDAO();
    private static final EfectivoDAO efectivoDAO = new SQLiteEfectivoDAO();
    private static final EgresoDAO egresoDAO = new SQLiteEgresoDAO();
    private static final IngresoDAO ingresoDAO = new SQLiteIngresoDAO();
    private static final TipoEgresoDAO tipoEgresoDAO = new SQLiteTipoEgresoDAO();
    private static final TipoIngresoDAO tipoIngresoDAO = new SQLiteTipoIngresoDAO();
    private static final EstadoResultadoDAO estadoResultadoDAO = new SQLiteEstadoResultadoDAO();
    private static final VersionDAO versionDAO = new SQLiteVersionDAO();

    /**
     * Each getter returns the shared instance and never creates a new one, so two callers asking
     * for the same DAO get the identical object.
     */
    public static CajaDAO getCajaDAO() {
        return cajaDAO;
    }
    
    public static CalculoFondoDAO getCalculoFondoDAO() {
        return calculoFondoDAO;
    }
    
    public static DocumentosDAO getDocumentosDAO() {
        return documentosDAO;
    }
    
    public static EfectivoDAO getEfectivoDAO() {
        return efectivoDAO;
    }

    public static EgresoDAO getEgresoDAO() {
        return egresoDAO;
    }

    public static IngresoDAO getIngresoDAO() {
        return ingresoDAO;
    }

    public static TipoEgresoDAO getTipoEgresoDAO() {
        return tipoEgresoDAO;
    }
    
    public static TipoIngresoDAO getTipoIngresoDAO() {
        return tipoIngresoDAO;
    }
        
    public static EstadoResultadoDAO getEstadoResultadoDAO() {
        return estadoResultadoDAO;
    }
    
    public static VersionDAO getVersionDAO() {
        return versionDAO;
    }
}
