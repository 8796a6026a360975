/*
 * Checks how Config.loadConfig takes its settings from a ConfigProperties built from command-line
 * style arguments: a properties file path given first, key=value arguments that override it, a
 * fallback when the file is missing, and a port that must be numeric.
 */
package play.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @Test
    void readsTheNamedFileAndArgumentsOverrideIt(@TempDir final Path dir) throws Exception {
        // The file sets port 8100, but the later argument port=9001 must win, while ip still comes
        // from the file.
        final Path file = Files.writeString(dir.resolve("game.properties"), "ip=localhost\nport=8100\n");
        Config.loadConfig(new ConfigProperties(new String[] {file.toString(), "port=9001"}));
        assertEquals("localhost", Config.host);
        assertEquals(9001, Config.port);
    }

    @Test
    void aFileThatCannotBeOpenedFallsBackToConfigProperties() {
        // No file of this name exists in the working directory, yet getProperty still answers 8000
        // for port.
        assertEquals("8000", new ConfigProperties(new String[] {"missing.properties"}).getProperty("port"));
    }

    @Test
    void argumentsStillApplyWhenNoFileCanBeRead(@TempDir final Path dir) throws Exception {
        // Port 0 lets the system pick a free port; the 10-second timeout makes receive throw
        // instead of hanging if Launch never sends.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            // Launch runs in its own JVM with the test's classpath, started in an empty temporary
            // directory so no properties file is found there.
            final Process launch = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "play.connection.Launch", "port=" + server.getLocalPort())
                    .directory(dir.toFile()).start();
            try {
                // The player's name reaches the port given as an argument.
                server.receive(new DatagramPacket(new byte[1024], 1024));
            } finally {
                // The child process is stopped whether or not the packet arrived.
                launch.destroy();
            }
        }
    }

    @Test
    void aNonNumericPortThrows() {
        final ConfigProperties cp = new ConfigProperties(new String[] {"port=abc"});
        // The constructor runs outside assertThrows, so the test also shows that the port is
        // parsed only in loadConfig.
        assertThrows(NumberFormatException.class, () -> Config.loadConfig(cp));
    }

}
