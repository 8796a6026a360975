package play.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @Test
    void readsTheNamedFileAndArgumentsOverrideIt(@TempDir final Path dir) throws Exception {
        final Path file = Files.writeString(dir.resolve("game.properties"), "ip=localhost\nport=8100\n");
        Config.loadConfig(new ConfigProperties(new String[] {file.toString(), "port=9001"}));
        assertEquals("localhost", Config.host);
        assertEquals(9001, Config.port);
    }

    @Test
    void aFileThatCannotBeOpenedFallsBackToConfigProperties() {
        assertEquals("8000", new ConfigProperties(new String[] {"missing.properties"}).getProperty("port"));
    }

    @Test
    void aNonNumericPortThrows() {
        final ConfigProperties cp = new ConfigProperties(new String[] {"port=abc"});
        assertThrows(NumberFormatException.class, () -> Config.loadConfig(cp));
    }

}
