package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Loads the system build.prop into a Properties table.
 */
public class BuildPropReader {

    private final Properties properties = new Properties();

    /**
     * Constructor that initializes an instance of {@code BuildPropReader}.
     *
     * @throws IOException if there is a problem reading the build.prop file.
     */
    private BuildPropReader() throws IOException {
        // getRootDirectory is the system partition root, so this reads the system build.prop.
        final File rootDir = Environment.getRootDirectory();
        final File buildProp = new File(rootDir, "build.prop");
        try (FileInputStream in = new FileInputStream(buildProp)) {
            properties.load(in);
        }
    }

    /**
     * Returns a {@code BuildPropReader} instance.
     *
     * @throws IOException if there is a problem reading the build.prop file.
     */
    public static BuildPropReader getInstance() throws IOException {
        // Each call reads the file again; nothing is cached.
        return new BuildPropReader();
    }

    /**
     * Gets the value of the property with the specified property {@code key}. If the property is
     * not found in the properties from reading the build.prop file, the return value is
     * {@code dflt}.
     *
     * @param key  The key to get the value of.
     * @param dflt The default value to return in case the property wasn't found.
     * @return The value of the specified property if present, else {@code dflt}.
     */
    public String getProperty(final String key, final String dflt) {
        return properties.getProperty(key, dflt);
    }
}
