package play.game;

/* One corner point of the board: the id of the player that claimed it, 0 while unclaimed. */

public class Edge {

    private int value = 0;

    public int getValue() {
        return this.value;
    }

    public void setValue(final int value) {
        this.value = value;
    }

}
