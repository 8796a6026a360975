/*
 * Builds a property set from the file named by the first argument, or from config.properties when
 * that fails, then lays every argument on top as a key=value line; any read error is printed, not
 * thrown.
 */
package play.config;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class ConfigProperties extends Properties {
    
    public ConfigProperties(final String[] args){
        try {
            // With no arguments args[0] throws, which the catch below handles like an unreadable
            // file.
            try (final FileInputStream configurationFile = new FileInputStream(args[0])) {
                this.load(configurationFile);
            } catch (final Exception e) {
                try (final FileInputStream defaultConfigurationFile = new FileInputStream("config.properties")) {
                    this.load(defaultConfigurationFile);
                }
            } finally {
                // Loaded after the file, so key=value arguments such as port=9000 override file
                // entries, and still loaded when no file can be read.
                this.loadArguments(args);
            }
        } catch (final Exception e) {
            // The object may be left empty or partly loaded, so getProperty callers fall back to
            // their own defaults.
            System.err.println("ConfigProperties: " + e);
	}
    }
	
	/**
	 * Each argument becomes one properties line, so a later duplicate key wins, and a plain file
	 * path in args[0] is also read as a key with an empty value.
	 */
	private void loadArguments(final String[] args) throws IOException {
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < args.length; i++)
                sb.append(args[i]).append("\n");
            final ByteArrayInputStream argsInputStream = new ByteArrayInputStream(sb.toString().getBytes());
            this.load(argsInputStream);
    }
	
}
