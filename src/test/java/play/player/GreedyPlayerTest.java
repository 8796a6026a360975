package play.player;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import play.game.Game;

class GreedyPlayerTest {

    @Test
    void choosesTheBestCornerLastOfATieAndPlacesIt() {
        // The two middle points touch both cells, 1B1 first and 1B4 last.
        final Game game = new Game("5:5");
        final GreedyPlayer player = new GreedyPlayer();
        player.setPlayerId(2);
        player.setGame(game);
        assertEquals("1B4", player.chooseMove());
        assertEquals(Map.of("1B4", 2), game.scores());
    }

}
