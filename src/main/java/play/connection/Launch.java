/*
 * Runs one networked game over UDP: main loads the settings, then the constructor registers the
 * player by name, reads its id and the map, builds the Game and hands it to a GreedyPlayer.
 * runGame then reacts to each server message by its two-character code: it answers with a chosen
 * move, records an opponent move, or stops. It ends by printing the simulated points and the
 * corners still free.
 */
package play.connection;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import play.config.Config;
import play.config.ConfigProperties;
import play.game.Game;
import play.player.GreedyPlayer;
import play.player.Player;

public class Launch {
	
	private int port;
	private InetAddress address;
	private DatagramSocket socket;
	private static int playerId;
	private boolean finished = false;
	private Player player;
	private Game game;
	
	public Launch() throws IOException {
            address = InetAddress.getByName(Config.host);
            port = Config.port;
            // Binds to any free local port; receive reads from this same socket.
            socket = new DatagramSocket();
            player = new GreedyPlayer();
            this.send(this.player.getName());
            final String rep = this.receive();
            // Only the first character is parsed, so the id is taken as a single digit.
            playerId = Integer.parseInt(rep.substring(0, 1));
            this.player.setPlayerId(playerId);
            System.out.println(rep);
            final String mapDescr = this.receive();
            System.out.println(mapDescr);
            System.out.println("id =" + playerId);
            // If the text has no MAP, indexOf gives -1 and substring throws; the map itself starts
            // four characters after the M.
            final String map = mapDescr.substring(mapDescr.indexOf("MAP"));
            this.game = new Game(map.substring(4));
            this.player.setGame(this.game);
            this.runGame();
	}
	
    public static void main(final String[] args) throws IOException {
        Config.loadConfig(new ConfigProperties(args));
        new Launch();
    }
    
    private void runGame() throws IOException {
        while (!finished) {
            String coup = this.receive();
            System.out.println(coup + " ");
            // A message shorter than two characters makes substring throw here.
            if (coup.substring(0, 2).equals("10")) {
                // From here coup holds the chosen move, so the end check below tests that move
                // rather than the server message.
                coup = this.player.chooseMove();
            	this.send(coup);
            	System.out.println(" --> " + coup);
            }
            else if (coup.substring(0, 2).equals("20")) {
            	// The opponent's move text starts at index 19 of the message.
            	this.game.placeMove(coup.substring(19), Config.opponentId);
            }
            if (coup.substring(0, 2).equals("88")) {
                this.finished = true;
            }
        }
        // simulate maps each owner id, with 0 for cells nobody wins, to the summed values of the
        // cells touched by known moves.
        final HashMap scores = this.game.scores();
        final HashMap points = this.game.simulate(scores);
        final Iterator it = points.keySet().iterator();
        while (it.hasNext()) {
            final Integer i = (Integer) it.next();
            final Integer p = (Integer) points.get(i);
            System.out.println("Player: " + i.intValue() + " Score: " + p.intValue());
        }
        System.out.println("Remaining viable moves: ");
        final LinkedList lastmoves = this.game.legalMoves();
        for (final Iterator it0 = lastmoves.iterator(); it0.hasNext();) {
            final String mv = (String) it0.next();
            System.out.print(mv + " ");
        }
        System.out.println();
        System.out.println("FIN");
	}
	
    private String receive() throws IOException {
        // Datagrams over 1024 bytes are cut off; only the getLength bytes received are decoded.
        final byte[] buf = new byte[1024];
        final DatagramPacket packet = new DatagramPacket(buf, 1024);
        // Blocks until a datagram arrives, since no timeout is set.
        this.socket.receive(packet);
        final String msg = new String(packet.getData(), 0, packet.getLength());
        return msg;
    }	
        
	private void send(final String msg) throws IOException {
    	final byte[] buffer = msg.getBytes();
    	final DatagramPacket packet = new DatagramPacket(buffer, buffer.length, this.address, this.port);
    	this.socket.send(packet);
    }
	
}
