/* Stand-in for the game server, so that play.connection.Launch can play a whole game on this machine.
 * It has no game rules of its own: it hands out ids and the map, then relays the moves turn by turn.
 * Run: java stubs/GameServer.java [PORT] [PLAYERS] [MAP]
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;

public class GameServer {

    public static void main(final String[] args) throws Exception {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        final int players = args.length > 1 ? Integer.parseInt(args[1]) : 2;
        final String map = args.length > 2 ? args[2]
            : "39:51:20:44|26:11:24:18|33:33:7:34|20:29:51:35|27:13:45:40|32:7:47:22|";
        final String[] rows = map.split("[|]");
        final int cornerPoints = (rows.length + 1) * (rows[0].split("[:]").length + 1);
        final SocketAddress[] clients = new SocketAddress[players];
        try (DatagramSocket socket = new DatagramSocket(port)) {
            for (int i = 0; i < players; i++) {
                final DatagramPacket name = GameServer.receive(socket);
                clients[i] = name.getSocketAddress();
                System.out.println("Player " + (i + 1) + ": " + new String(name.getData(), 0, name.getLength()));
                GameServer.send(socket, clients[i], "" + (i + 1));
                GameServer.send(socket, clients[i], "MAP " + map);
            }
            // One move per corner point, so no player is asked for a move when none is free.
            for (int turn = 0; turn < cornerPoints; turn++) {
                final int mover = turn % players;
                GameServer.send(socket, clients[mover], "10");
                final DatagramPacket reply = GameServer.receive(socket);
                final String move = new String(reply.getData(), 0, reply.getLength());
                System.out.println("Player " + (mover + 1) + " --> " + move);
                // Launch reads the move from character 19, after this header.
                final String header = String.format("%-19s", "20 player " + (mover + 1));
                for (int i = 0; i < players; i++)
                    if (i != mover)
                        GameServer.send(socket, clients[i], header + move);
            }
            for (int i = 0; i < players; i++)
                GameServer.send(socket, clients[i], "88");
        }
    }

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
