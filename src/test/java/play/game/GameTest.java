/*
 * Exercises Game on a 6-row, 4-column map of cell values: listing legal moves, placing them under
 * any name of a corner point, scoring with simulate and evaluate, and keeping a clone apart from
 * its source.
 */
package play.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GameTest {

    private static final String SAMPLE = "39:51:20:44|26:11:24:18|33:33:7:34|20:29:51:35|27:13:45:40|32:7:47:22|";

    @Test
    void aCornerPointIsOfferedOnceAndClaimedUnderAnyOfItsNames() {
        final Game game = new Game(SAMPLE);
        // A 6-by-4 grid has 7 × 5 = 35 distinct corner points.
        assertEquals(35, game.legalMoves().size());
        // 1A3 and 2B1 name the same point, so claiming one also removes the other.
        game.placeMove("1A3", 3);
        assertEquals(34, game.legalMoves().size());
        assertFalse(game.legalMoves().contains("2B1"));
    }

    @Test
    void simulateGivesEachTouchedCellToItsLeadingColour() {
        final Game game = new Game(SAMPLE);
        final HashMap moves = new HashMap();
        moves.put("2B1", 3);
        // 2B1 touches 1A, 1B, 2A and 2B, whose values sum to 39 + 51 + 26 + 11 = 127.
        assertEquals(Map.of(3, 127), game.simulate(moves));
        // 1A has one corner of each colour, so it goes to 0; 2A, 2B and 1B stay with 3.
        moves.put("1A1", 5);
        // 1A's 39 goes to 0, and 127 − 39 = 88 stays with 3.
        assertEquals(Map.of(0, 39, 3, 88), game.simulate(moves));
        assertEquals(88, game.evaluate(3, moves));
        // Player 5 holds no cell, so the 88 comes back negated.
        assertEquals(-88, game.evaluate(5, moves));
    }

    @Test
    void aCloneKeepsItsMovesToItself() {
        final Game game = new Game(SAMPLE);
        game.placeMove("2B1", 3);
        // The original keeps one claim and 34 free points, while the copy, after its own move, has
        // 33.
        final Game copy = (Game) game.clone();
        copy.placeMove("1A1", 4);
        assertEquals(Map.of("2B1", 3), game.scores());
        assertEquals(34, game.legalMoves().size());
        assertEquals(33, copy.legalMoves().size());
    }

}
