/*
 * A checkers move stored as an ordered list of IntVector2 board squares, from the start square
 * through each jump to the end. Instances can be built from coordinates, a packed byte array,
 * square-number notation or the "(x,y)(x,y)" text that toString produces. Converting to and from
 * square numbers depends on the board's RuleConfig: board size, which squares are playable, and
 * whether the board is rotated when white begins. rotate and flipHorizontal change the stored
 * squares in place.
 */
package dorvebex.games.turnBasedGames.checkers;

import java.util.LinkedList;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Pattern;

import dorvebex.IntVector2;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.Move;

public class MovePath extends Move implements Cloneable
{
	Vector m_vCoordinates;

	public MovePath(int fromX, int fromY, int toX, int toY){
		m_vCoordinates = new Vector(2);
		m_vCoordinates.addElement(new IntVector2(fromX, fromY));
		m_vCoordinates.addElement(new IntVector2(toX, toY));
	}

	public MovePath(){
		m_vCoordinates = new Vector(2);
	}

	/**
	 * Does not create the coordinate list itself. setFromNotation and setFromString create one
	 * when it is null, and size() reports 0 for null.
	 */
	MovePath(String stringRepresentation){
		super(stringRepresentation);		
	}

	public MovePath(LinkedList coordList)
	{
		m_vCoordinates = new Vector(coordList.size());
		for (Object coordinate : coordList) {
			m_vCoordinates.add(((IntVector2) coordinate).clone());
		}
	}
	
	public MovePath(Vector vCoordinates)
	{
		m_vCoordinates = new Vector(vCoordinates.size());
		for (Object coordinate : vCoordinates) {
			m_vCoordinates.add(((IntVector2) coordinate).clone());
		}
	}
	
	public MovePath(byte[] byteRepresentation)
	{
		// The first byte is the count plus one; bytes 1 to count-1 each pack one square as x in
		// the high nibble and y in the low nibble. For example, 0x35 becomes (3,5).
		byte numbCoord = byteRepresentation[0];
		m_vCoordinates = new Vector(numbCoord - 1);
		
		for(int i = 1; i < numbCoord; ++i)
		{
			int coordX = (byteRepresentation[i] >> 4) & 0x00F;
			int coordY = byteRepresentation[i] & 0x00F;
			IntVector2 coord = new IntVector2(coordX, coordY);
			m_vCoordinates.add(coord.clone());
		}
	}
	
	/**
	 * Numbers the playable squares row by row, starting at 1, after rotating 180 degrees when
	 * white begins. For example, on an 8-edge eEmptyOnRight board without rotation, (2,1) gives
	 * 2/2+1+8*1/2 = 6.
	 */
	public static int Coords2CaselNotation(int x, int y, RuleConfig rules)
	{
		byte edges = rules.numEdgeCases();
		if (rules.m_bWhiteBegin){
			y = edges - y - 1;
			x = edges - x - 1;
		}
		int result = 0;
		switch (rules.m_eOccupation) 
		{
		case eEmptyOnLeft:
			result = (edges - x - 1) / 2 + 1 + edges*y/2 ;
			break;
		case eEmptyOnRight:
			result = x / 2 + 1 + edges*y/2;
			break;
		case eFull:
			result = x + 1 + edges*y;
		}
		return result;
	}
	
	public void clear()
	{
		m_vCoordinates.clear();
	}
	
	public MovePath clone()
	{
		// Uses the Vector constructor, so each coordinate is cloned rather than shared.
		return new MovePath(m_vCoordinates);	
	}
	
	public boolean equals(Object obj)
	{
		if(obj!=null && obj instanceof MovePath)
			return ((MovePath)obj).m_vCoordinates.equals(this.m_vCoordinates);
		else
			return false;
	}
	
	/**
	 * Mirrors x only. On 8 edges, x=2 becomes 5.
	 */
	public void flipHorizontal(int numEdges)
	{
		for(int i=0; i < m_vCoordinates.size(); ++i)
			((IntVector2)m_vCoordinates.get(i)).x = numEdges - 1 - ((IntVector2)m_vCoordinates.get(i)).x;
	}
	
	public IntVector2 getCoordAt(int index)
	{
		// Indexes past the end give null, but a negative index still reaches elementAt and throws.
		return (index >= m_vCoordinates.size()) ? null : (IntVector2)m_vCoordinates.elementAt(index);
	}
	
	public Vector getCoordinates()
	{
		// Returns the live list, so changes to it change this path.
		return m_vCoordinates;
	}

	@Override
	public boolean isValid() 
	{	
		return m_vCoordinates.size() >= 2;
	}

	/**
	 * numEdges must be an Integer. Both axes are mirrored, a 180-degree turn: on 8 edges, (0,0)
	 * becomes (7,7).
	 */
	public void rotate(Object numEdges)
	{
		int iNumEdges = (Integer)numEdges;
		for (Object coordinate : m_vCoordinates) {
			IntVector2 coord = (IntVector2) coordinate;
			coord.x = iNumEdges - 1 - coord.x;
			coord.y = iNumEdges - 1 - coord.y;
		}
	}
	
	public void setCoordinates(Vector newCoords)
	{
		if(m_vCoordinates == null)
			m_vCoordinates = new Vector(newCoords.size());
		else
			m_vCoordinates.setSize(newCoords.size());
		
		for(int i=0; i < newCoords.size(); ++i)
			m_vCoordinates.setElementAt((IntVector2)newCoords.get(i), i);			
	}
	
	public boolean setFromNotation(String notation, GameStatus gameStatus)
	{		
		if(m_vCoordinates == null)
			m_vCoordinates = new Vector();
		else
			m_vCoordinates.clear();
		
		RuleConfig rules = ((CheckersBoard)gameStatus).Rules();
		byte edges = rules.numEdgeCases();

		final Pattern intPattern = Pattern.compile("\\d+");
		boolean ret = false;
		
		Scanner scanner = new Scanner(notation);
		scanner.useDelimiter("[-x]");
		
		while (true)
		{		
			// Each run of digits becomes one square regardless of separator, so "11-15" and
			// "11x15" yield the same squares. Returns true once at least one number is read.
			String nextInt = scanner.findInLine(intPattern);
			if(nextInt == null)
				break;
			
			int coord = Integer.valueOf(nextInt);
			int coordX = 0, coordY = 0;

			switch(rules.m_eOccupation)
			{
			case eEmptyOnLeft:
				coordY = (coord-1)/(edges/2); 
				coordX = edges - (((coord-1)%(edges/2))*2 + coordY%2) - 1; 
				break;
				
			case eEmptyOnRight:
				coordY = (coord-1)/(edges/2); 
				// Inverse of Coords2CaselNotation. For example, 6 on 8 edges gives y=5/4=1 and
				// x=(5%4)*2+(1-1)=2, so (2,1).
				coordX = ((coord-1)%(edges/2))*2 + (1 - coordY%2);
				break;
				
			case eFull:
				coordY = (coord-1)/edges; 
				coordX = (coord-1)%edges;
				break;
			}
			
			// the path is rotated when white begins
			if(rules.m_bWhiteBegin)
			{
				coordX = edges - coordX - 1;
				coordY = edges - coordY - 1;
			}			
			m_vCoordinates.add(new IntVector2(coordX, coordY));
			
			ret = true;
		}	
		scanner.close();

		return ret;
	}
	
	public boolean setFromString(String stringMove)
	{		
		if(m_vCoordinates == null)
			m_vCoordinates = new Vector();
		else
			m_vCoordinates.clear();
		
		// Expects toString's format. For example, "(2,1)(3,2)" is trimmed to "2,1)(3,2" and split
		// into "2,1" and "3,2". The method returns false whatever it parses.
		stringMove = stringMove.substring(1, stringMove.length()-1);
		
		String[] points = stringMove.split("\\)\\(");
		for (String point : points) {
			String[] sCoords = point.split(",");
			String valX = sCoords[0].replace("(", "").replace(")", "");
			String valY = sCoords[1].replace("(", "").replace(")", "");
			IntVector2 coords = new IntVector2(Integer.parseInt(valX), Integer.parseInt(valY));
			m_vCoordinates.add(coords);
		}
		return false;
	}
	
	public int size()
	{
		return (m_vCoordinates != null) ? m_vCoordinates.size() : 0;
	}
	
	public String toNotation(Object gameStatus)
	{				
		String stringMove = null;
		RuleConfig rules = ((CheckersBoard)gameStatus).Rules();		
	    String separator = "-";
	    // A first step longer than one square in either axis marks a capture, and "x" then joins
	    // every square. Needs at least two coordinates, or get(1) throws.
	    if (Math.abs(((IntVector2)this.m_vCoordinates.get(1)).x - ((IntVector2)this.m_vCoordinates.get(0)).x) > 1 ||
	    	Math.abs(((IntVector2)this.m_vCoordinates.get(1)).y - ((IntVector2)this.m_vCoordinates.get(0)).y) > 1)
	        separator = "x";
	
		for (Object coordinate : m_vCoordinates) {
			IntVector2 coords = (IntVector2) coordinate;
			int caselNumb = Coords2CaselNotation(coords.x, coords.y, rules);
			if (stringMove == null)
			    stringMove = String.valueOf(caselNumb);
			else
			    stringMove += separator + String.valueOf(caselNumb);
		}		
		return stringMove;
	}
	
	public String toString()
	{			
		// An empty path yields an empty string.
		String stringMove = new String();		
		for (Object coordinate : m_vCoordinates) {
			IntVector2 coords = (IntVector2) coordinate;
			stringMove += "(" + coords.x + "," + coords.y + ")";
		}		
		return stringMove;
	}
}
