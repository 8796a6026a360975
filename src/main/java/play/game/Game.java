/*
 * Keeps a grid of valued cells whose four corners carry owner ids, and scores positions from those
 * corners. placeMove records a move in a move map and marks the corner on the main board, and
 * legalMoves lists each free grid point once. simulate replays any move map on a separate
 * lookahead grid: it clears that grid, sets each corner, collects the cells around it, gives each
 * collected cell to the colour holding most of its corners and sums cell values per colour.
 * evaluate builds on simulate, and clone copies both grids and the move map.
 */
package play.game;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* The game board is passed to the player from the server. It has a rectangular
 * two dimensional format. Each cell of the board is a container
 */

public class Game {
	
    private int rows = 0;
    private int columns = 0;
    private Container[][] board;  //The main board
    private Container[][] lookahead;  //The board used for calculations ahead of time
    /**
     * Maps move strings such as 2B1 to the owner id; a repeated move overwrites its owner.
     */
    private HashMap moves = new HashMap();  //Known moves by players
   
	/**
	 * Rows are split on | and values on :, and a trailing | adds no row because split drops
	 * trailing empty strings; the demo map in main gives 6 rows of 4 columns. The column count
	 * comes from the first row, so a shorter later row throws ArrayIndexOutOfBoundsException and a
	 * non-numeric value throws NumberFormatException.
	 */
	public Game(final String mapDescr) {
		this.rows = 0;
        final String[] mapRows = mapDescr.split("[|]");
        this.rows = mapRows.length;
        this.columns = mapRows[0].split("[:]").length;
        this.board = new Container[this.rows][this.columns];  //Create the board with the rows and columns as dimensions
        this.lookahead = new Container[this.rows][this.columns];  //Create the lookahead board with the rows and columns as dimensions
        for (int m = 0; m < this.rows; m++){
            mapRows[m] = mapRows[m] + ":";
            final String[] temp = mapRows[m].split("[:]");
            for (int n = 0; n < this.columns; n++){
            	// Cells are built row by row, left to right, so the left and upper neighbours
            	// passed to Container already exist; the first row and column get null instead.
            	Container prev = null;
            	Container above = null;
            	if (m != 0) 
            		above = this.board[m - 1][n];
            	if (n != 0)
            		prev = this.board[m][n - 1];
            	this.board[m][n] = new Container(Integer.parseInt(temp[n]), prev, above);
            	// The lookahead grid gets its own containers, linked only to other lookahead
            	// containers; simulate works on this grid alone.
            	Container tempp = null;
            	Container tempv = null;
            	if (m != 0)
            		tempv = this.lookahead[m - 1][n];
            	if (n != 0)
            		tempp = this.lookahead[m][n - 1];
            	this.lookahead[m][n] = new Container(Integer.parseInt(temp[n]), tempp, tempv);
            }
        }
    }
	
	private Game() {
	}
    
    private void printBoard() {
        for (int m = 0; m < this.rows; m++) {
        	System.out.println();
            for (int n = 0; n < this.columns; n++) {
                System.out.print(this.board[m][n].value + "\t");
            }
        }
    }
    
     /**
      * After each loop n and m equal the column and row counts, so n-1 and m-1 address the last
      * column and last row; printLookaheadEdges relies on the same.
      */
     private void printEdges() {
    	int n, m;
        for (m = 0; m < this.rows; m++) {
        	System.out.println();
            for (n = 0; n < this.columns; n++) {
                System.out.print(this.board[m][n].getEdge(0) + " ");
            }
            System.out.print(this.board[m][n-1].getEdge(1) + " ");
        }
        System.out.println();
        for (n = 0; n < this.columns; n++) {
            System.out.print(this.board[m-1][n].getEdge(2) + " ");
        }
        System.out.println(this.board[m-1][n-1].getEdge(3) + " ");
    }
    
    private void printLookaheadEdges() {
        int n, m;
        for (m = 0; m < this.rows; m++){
        	System.out.println();
            for (n = 0; n < this.columns; n++){
                System.out.print(this.lookahead[m][n].getEdge(0) + " ");
            }
            System.out.print(this.lookahead[m][n-1].getEdge(1) + " ");
        }
        System.out.println();
        for (n = 0; n < this.columns; n++){
            System.out.print(this.lookahead[m-1][n].getEdge(2) + " ");
        }
        System.out.println(this.lookahead[m-1][n-1].getEdge(3) + " ");
    }
    
    /**
     * Reads the main board, never the lookahead grid.
     */
    private int edgeValue(final int row, final int column, final int edge) {
        return this.board[row][column].getEdge(edge);  
    }
    
    /**
     * A move string holds the row digits, a column letter and a corner digit: 2B1 gives row 1,
     * column 1 (B minus the code 65 of A), corner 0. Only letters A to Z are read as columns, and
     * a string without two numbers and a letter makes group throw IllegalStateException.
     */
    public final void placeMove(final String move, final int val) {
    	this.moves.put(move, new Integer(val));
        Pattern p = Pattern.compile("\\d+");
        Pattern q = Pattern.compile("[A-Z]");
        Matcher row = p.matcher(move);
        row.find();
        final int rowVal =Integer.parseInt(row.group()) - 1;
        row.find();
        final int edgeVal = Integer.parseInt(row.group()) - 1;
        Matcher col = q.matcher(move);
        col.find();
        int k = col.group().charAt(0);
        final int colVal = k - 65;
        this.board[rowVal][colVal].setEdge(edgeVal, val);
    }
    
    /**
     * A corner is free while it is 0 on the main board. Each grid point is named from one cell
     * only, so a 6 by 4 map yields at most 24 + 6 + 4 + 1 = 35 moves, one per point of its 7 by 5
     * grid. Corner 2 is written with suffix 3 and corner 3 with suffix 4, matching the minus one
     * in placeMove.
     */
    public final LinkedList legalMoves() {
        final LinkedList moves = new LinkedList();
        for (int y = 0; y < this.rows; y++){
            for (int x = 0; x < this.columns; x++){
                if (edgeValue(y, x, 0) == 0)
                    moves.add("" + (y + 1) + (char)(x + 65) + 1);    //Top-left corner of every cell
                if (x == this.columns - 1 && edgeValue(y, x, 1) == 0)
                    moves.add("" + (y + 1) + (char)(x + 65) + 2);    //Top-right corner only in the last column
                if (y == this.rows - 1){
                    if (edgeValue(y, x, 3) == 0)
                        moves.add("" + (y + 1) + (char)(x + 65) + 4);    //Bottom-left corner only in the last row
                    if (x == this.columns - 1 && edgeValue(y, x, 2) == 0)
                        moves.add("" + (y + 1) + (char)(x + 65) + 3);    //Bottom-right corner only in the last row and column
                }
            }
        }
        return moves;
    }
    
    /**
     * Returns a new map with the same move-to-owner entries, so callers can add trial moves
     * without changing the recorded ones.
     */
    public final HashMap scores() {
        final HashMap scores = new HashMap();
        for (final Iterator i = this.moves.keySet().iterator(); i.hasNext();){
            final String move = (String)i.next();
            scores.put(move, this.moves.get(move));
        }
        return scores;
    }
    
    /**
     * Adds the points of playerId and subtracts those of every other colour, while colour 0, the
     * cells nobody wins, counts for no one. Example: points {0=40, 3=70, 7=25} with playerId 3
     * give 70 - 25 = 45.
     */
    public final int evaluate(final int playerId, final HashMap moves) {
        int eval = 0;
        final HashMap points = this.simulate(moves);
        for (final Iterator it = points.keySet().iterator(); it.hasNext();) {
            final Integer id = (Integer) it.next();
            if (id.intValue() != 0) {
                if (id.intValue() == playerId)
                    eval = eval + ((Integer) points.get(id)).intValue();
                else
                    eval = eval - ((Integer) points.get(id)).intValue();
            }
        }
        return eval;
    }
    
    /**
     * Only cells that touch a played corner are scored. Each call first clears the lookahead grid,
     * so the result depends only on the moves passed in.
     */
    public final HashMap simulate(final HashMap moves) {
        this.resetEdges();
        final HashMap scores = new HashMap();
        final HashMap temp = new HashMap();
        for (final Iterator i = moves.keySet().iterator(); i.hasNext();){
            final String move = (String)i.next();
            int val = ((Integer)(moves.get(move))).intValue();
            // Fills temp with cell keys such as 2B, each value still null.
            collectNeighbors(move, val, temp);
        }
        //collect neighbors has loaded up the lookahead board with known edge values
        
        for (final Iterator i = temp.keySet().iterator(); i.hasNext();){ //for every cell that needs updating
            final String move = (String)i.next();
            final int[] coordinates = Game.parseCell(move);
            final HashMap colourSuggestions = new HashMap();
            // Counts how many of the cell's four corners each non-zero colour holds.
            for (int k = 0; k < 4; k++){
                int color = this.lookahead[coordinates[0]][coordinates[1]].getEdge(k);
                if (color != 0) {
                    Integer val = new Integer(color);
                    int count = 1;
                    if (colourSuggestions.containsKey(val))
                        count = 1 + ((Integer)(colourSuggestions.get(val))).intValue();
                    colourSuggestions.put(val, new Integer(count));
                }
            }
            // A strictly larger count takes the cell, while an equal count sets the winner to 0
            // and keeps the count, so a later larger count can still win. Counts {3=2, 5=2} give
            // 0, and {3=1, 5=2} give 5 in either order.
            int winner = 0;
            int mostCorners = 0;
            for (final Iterator j = colourSuggestions.keySet().iterator(); j.hasNext();){
                final Integer val = (Integer)j.next();
                int check = ((Integer)(colourSuggestions.get(val))).intValue();
                if (check > mostCorners){
                    winner = val.intValue();
                    mostCorners = check;
                }
                else if (check >= mostCorners)
                    winner = 0;
            }
            // Replacing the value of an existing key is not a structural change, so the iteration
            // over temp stays valid.
            temp.put(move, new Integer(winner));
        }
        //temp has now been updated with the winning colours in each cell that was updated
        
        
        for (final Iterator i = temp.keySet().iterator(); i.hasNext();){ //for every cell that needs updating
            final String move = (String)i.next();
            final int[] coordinates = Game.parseCell(move);
            final Integer val = (Integer)temp.get(move);
            // Cells with the same winner accumulate, so key 0 gathers the values of tied or
            // unclaimed cells.
            int score = this.lookahead[coordinates[0]][coordinates[1]].value;
            if (scores.containsKey(val))
                score = score + ((Integer)(scores.get(val))).intValue();
            scores.put(val, new Integer(score));
        }
        return scores;
    }
    
    /**
     * Sets the move's corner on the lookahead grid and adds to temp the move's own cell plus up to
     * three other cells meeting at that grid point, skipping any off the board. Keys are the
     * 1-based row plus the column letter: 2B1 on the demo map adds 2B, 1A, 1B and 2A.
     */
    private void collectNeighbors(final String move, final int val, final HashMap temp) {
        final Pattern p = Pattern.compile("\\d+");
        final Pattern q = Pattern.compile("[A-Z]");
        Matcher row = p.matcher(move);
        row.find();
        final int rowVal =Integer.parseInt(row.group()) - 1;
        row.find();
        final int edgeVal = Integer.parseInt(row.group()) - 1;
        Matcher col = q.matcher(move);
        col.find();
        int k = col.group().charAt(0);
        final int colVal = k - 65;
        this.lookahead[rowVal][colVal].setEdge(edgeVal, val);
        final String r = "" + (rowVal + 1);
        final String c = "" + (char)(colVal + 65);
        temp.put(r + c, null);
        // Corner 0 is the top-left point, shared with the cells above-left, above and left; rowVal
        // is zero-based, so writing it unchanged names the row above.
        if (edgeVal == 0) {
            if (rowVal > 0 && colVal > 0)
                temp.put("" + rowVal + (char)(colVal - 1 + 65), null);
            if (rowVal > 0)
                temp.put("" + rowVal + (char)(colVal + 65), null);
            if (colVal > 0)
                temp.put("" + (rowVal + 1) + (char)(colVal - 1 + 65), null);
        }
        // Corner 1 is the top-right point, shared with the cells above-right, above and right.
        if (edgeVal == 1) {
            if (rowVal > 0 && colVal < this.columns - 1)
                temp.put("" + rowVal + (char)(colVal + 1 + 65), null);
            if (rowVal > 0)
                temp.put("" + rowVal + (char)(colVal + 65), null);
            if (colVal < this.columns - 1)
                temp.put("" + (rowVal + 1) + (char)(colVal + 1 + 65), null);
        }
        // Corner 2 is the bottom-right point, shared with the cells below-right, below and right.
        if (edgeVal == 2) {
            if (rowVal < this.rows - 1 && colVal < this.columns - 1)
                temp.put("" + (rowVal + 2) + (char)(colVal + 1 + 65), null);
            if (rowVal < this.rows - 1)
                temp.put("" + (rowVal + 2) + (char)(colVal + 65), null);
            if (colVal < this.columns - 1)
                temp.put("" + (rowVal + 1) + (char)(colVal + 1 + 65), null);
        }
        // Corner 3 is the bottom-left point, shared with the cells below-left, below and left.
        if (edgeVal == 3) {
            if (rowVal < this.rows - 1 && colVal > 0)
                temp.put("" + (rowVal + 2) + (char)(colVal - 1 + 65), null);
            if (rowVal < this.rows - 1)
                temp.put("" + (rowVal + 2) + (char)(colVal + 65), null);
            if (colVal > 0)
                temp.put("" + (rowVal + 1) + (char)(colVal - 1 + 65), null);
        }
    }
    
    /**
     * Reads only the row number and column letter, so 2B and 2B1 both give {1, 1}.
     */
    private static int[] parseCell(final String cell) {
        final Pattern p = Pattern.compile("\\d+");
        final Pattern q = Pattern.compile("[A-Z]");
        Matcher row = p.matcher(cell);
        row.find();
        int rowVal =Integer.parseInt(row.group()) - 1;
        Matcher col = q.matcher(cell);
        col.find();
        int k = col.group().charAt(0);
        int colVal = k - 65;
        final int[] coordinates = new int[2];
        coordinates[0] = rowVal;
        coordinates[1] = colVal;
        return coordinates;
    }
    
    /**
     * Zeroes all four corners of every lookahead cell, so no earlier simulation carries into the
     * next.
     */
    private void resetEdges(){
        for (int row = 0; row < this.rows; row++){
            for (int column = 0; column < this.columns; column++){
            	this.lookahead[row][column].setEdge(0, 0);
            	this.lookahead[row][column].setEdge(1, 0);
            	this.lookahead[row][column].setEdge(2, 0);
            	this.lookahead[row][column].setEdge(3, 0);
            }
        }
    }
    
    /**
     * Copies the game with new containers linked to the copy's own neighbours and a fresh move map
     * from scores. Corner values of both grids are copied only after every container in the copy
     * exists and is linked.
     */
    @Override
	public Object clone() {
        final Game newGame = new Game();
        newGame.rows = this.rows;
        newGame.columns = this.columns;
        newGame.moves = this.scores();
        newGame.board = new Container[this.rows][this.columns];
        newGame.lookahead = new Container[this.rows][this.columns];
        for (int m = 0; m < this.rows; m++){
            for (int n = 0; n < this.columns; n++){
                Container prev = null;
                Container above = null;
                if (m != 0)
                    above = newGame.board[m - 1][n];
                if (n != 0)
                    prev = newGame.board[m][n - 1];
                newGame.board[m][n] = new Container(this.board[m][n].value, prev, above);
                Container tempp = null;
                Container tempv = null;
                if (m != 0)
                    tempv = newGame.lookahead[m - 1][n];
                if (n != 0)
                    tempp = newGame.lookahead[m][n - 1];
                newGame.lookahead[m][n] = new Container(this.lookahead[m][n].value, tempp, tempv);
            }
        }
        //copy the edge values into the new containers
        for (int m = 0; m < newGame.rows; m++){
            for (int n = 0; n < newGame.columns; n++){
            	for (int i = 0; i < 4; i++) {
                    newGame.board[m][n].setEdge(i, this.board[m][n].getEdge(i));
                    newGame.lookahead[m][n].setEdge(i, this.lookahead[m][n].getEdge(i));
            	}
            }
	}
        return newGame;
    }
    
    /**
     * Demo on a 6 by 4 map: prints values and corners, places corner 0 of cell 2B for colour 3,
     * then prints the same views for a clone.
     */
    public static void main(final String[] args) {
    	final String description = "39:51:20:44|26:11:24:18|33:33:7:34|20:29:51:35|27:13:45:40|32:7:47:22|";
        Game g = new Game(description);
        g.printBoard();
        g.printLookaheadEdges();
        g.placeMove("2B1", 3);
        g.printEdges();
        g.printLookaheadEdges();
        g.scores();
        final Game h = (Game)g.clone();
        h.printBoard();
        h.printLookaheadEdges();
        h.printEdges();
        h.scores();
    }
    
}
