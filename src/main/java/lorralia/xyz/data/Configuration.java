/*
 * Loads settings from config/app.properties once, at class initialization, and answers lookups by
 * key.
 */
package lorralia.xyz.data;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Configuration {
    private static final Properties config = new Properties();
    
    static {
        try {
            FileInputStream in = new FileInputStream("config/app.properties");
            config.load(in);
            in.close();                        
        } catch (IOException e) {
            // A missing or unreadable file ends the whole process with status 1.
            System.exit(1);
        }
    }
    
    public static String get(String key) {
        return config.getProperty(key);
    }
}
