package play.game;

import java.util.LinkedList;

/* One cell of the board. Its corners are 0 top-left, 1 top-right, 2 bottom-right and 3 bottom-left;
 * a corner point that the cell to the left (prev) or the cell above already holds is the same Edge,
 * so a move on it reaches every cell that touches it.
 */

public class Container {

    final int value;
    final LinkedList edges = new LinkedList();

    public Container(final int value, final Container prev, final Container above) {
        this.value = value;
        this.edges.add(prev == null ? Container.shared(above, 3) : Container.shared(prev, 1));
        this.edges.add(Container.shared(above, 2));
        this.edges.add(new Edge());
        this.edges.add(Container.shared(prev, 2));
    }

    private static Edge shared(final Container neighbour, final int corner) {
        if (neighbour == null)
            return new Edge();
        return (Edge) neighbour.edges.get(corner);
    }

    public int getEdge(final int corner) {
        return ((Edge) this.edges.get(corner)).getValue();
    }

    public void setEdge(final int corner, final int value) {
        ((Edge) this.edges.get(corner)).setValue(value);
    }

}
