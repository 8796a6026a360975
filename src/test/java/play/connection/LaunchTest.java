/*
 * Plays a whole game of Launch against a fake server on a loopback UDP socket and checks the
 * printed tally. The test thread acts as the server: it waits for the player's name, replies with
 * the id 1, the map, and a 10 asking for a move, then relays the other player's move after a 20
 * and ends the game with 88. Launch's printing is captured by swapping System.out.
 */
package play.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;

import org.junit.jupiter.api.Test;

import play.config.Config;

class LaunchTest {

    @Test
    void playsAGameAgainstTheServerAndPrintsTheTally() throws Exception {
        // Kept so that System.out is restored in finally even when a step fails.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            // Config is static, so setting it here points the Launch created below at this socket.
            Config.host = InetAddress.getLoopbackAddress().getHostAddress();
            Config.port = server.getLocalPort();
            System.setOut(new PrintStream(printed, true));
            // Launch runs on its own thread so this thread can answer it; a failure inside is
            // rethrown unchecked.
            final Thread client = new Thread(() -> {
                try {
                    new Launch();
                } catch (final Exception e) {
                    throw new RuntimeException(e);
                }
            });
            client.start();
            // The first datagram is the player's name, and its source address is where every reply
            // goes.
            final DatagramPacket name = receive(server);
            final SocketAddress player = name.getSocketAddress();
            send(server, player, "1");
            send(server, player, "MAP 5:5");
            send(server, player, "10");
            // Only the first three bytes are compared, since the packet buffer is 1024 bytes long.
            assertEquals("1B4", new String(receive(server).getData(), 0, 3));
            // Launch reads the move from character 19, so this text gives 1A1 as the other
            // player's move.
            send(server, player, "20 move by player 21A1");
            send(server, player, "88");
            // Waits at most 10 seconds for Launch to finish after 88.
            client.join(10000);
        } finally {
            System.setOut(out);
        }
        // 1A has 1B4 (ours) and 1A1 (the other's) on its corners, so only 1B is ours.
        assertTrue(printed.toString().contains("Player: 1 Score: 5"), printed.toString());
        assertTrue(printed.toString().trim().endsWith("FIN"), printed.toString());
    }

    /**
     * Blocks until one datagram of up to 1024 bytes arrives or the socket's timeout expires.
     */
    private static DatagramPacket receive(final DatagramSocket socket) throws Exception {
        final DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
        socket.receive(packet);
        return packet;
    }

    private static void send(final DatagramSocket socket, final SocketAddress to, final String msg) throws Exception {
        final byte[] bytes = msg.getBytes();
        socket.send(new DatagramPacket(bytes, bytes.length, to));
    }

}
