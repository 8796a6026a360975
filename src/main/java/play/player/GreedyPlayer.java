/*
 * Picks, among the legal moves, the one whose simulated score is highest when added to the known
 * moves, records it on the game and returns it.
 */
package play.player;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class GreedyPlayer extends Player {
    
	public GreedyPlayer() {
            this.name = "M. Glouton <( '-')>";
	}
        
    @Override
    public final String chooseMove() {
        final LinkedList legalMoves = game.legalMoves();
        int bestScore = Integer.MIN_VALUE;
        int score;
        String bestMove = "";
        
        for (final Iterator it = legalMoves.iterator(); it.hasNext();) {
            final String mv = (String) it.next();
            final HashMap scores = this.game.scores();
            scores.put(mv, this.playerId);
            score = game.evaluate(this.playerId, scores);
            // The >= lets a later move win ties; with no legal moves bestMove stays empty and
            // placeMove throws on it.
            if (score >= bestScore) {
                bestMove = mv;
                bestScore = score;
            }
        }
        game.placeMove(bestMove, playerId);
        return bestMove;
        	} 
            
}
