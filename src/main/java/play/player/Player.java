/*
 * Abstract player base: callers set its id and game, then ask chooseMove, which subclasses
 * implement, for a move string.
 */
package play.player;

import play.game.Game;

public abstract class Player {

    protected String name;
    protected int playerId;
    protected Game game;

    public String getName() {
        return this.name;
    }

    public void setPlayerId(final int playerId) {
        this.playerId = playerId;
    }

    public void setGame(final Game game) {
        this.game = game;
    }

    public abstract String chooseMove();

}
