package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import dorvebex.games.turnBasedGames.activity.BaseActivity;

/*

MoveTree is a generic tree (root always a dummy node) that represent the game.

*/
public abstract class MoveTree
{
	//dummy root node; the first moves of the game are its children
	protected MoveNode m_root = new MoveNode(this, null);
	
	protected MoveNode m_current = m_root;
	
	/**
	 * Writes the main line, each alternative sibling in parentheses recursively, then goes on
	 * along the first child.
	 */
	private String buildNotation(MoveNode node, GameStatus status, int level)
	{
		String result = "";
		
		while (node!=null)
		{
			result = result.concat(node.move().toNotation(status)).concat(" ");
			if (node.sibling()!=null)
				result = result.concat(" ( ").concat(buildNotation(node.sibling(), status, level+1)).concat(" ) ");
			
			node = node.child();
			level++;
		}
		
		return  result;
	}
	
	private void buildNotationGame(NotationGame game, MoveNode node, GameStatus status, int level)
	{
		while (node!=null)
		{
			List<String>list = new ArrayList<String>();
			MoveNode pCurrent = node;
			String szCurrent = null;
			
			while (node!=null)
			{
				list.add(node.move().toNotation(status));
				if (node.currentLine())
				{
					szCurrent = list.get(list.size()-1);
					pCurrent = node;
				}
				node = node.sibling();
			}
			
			if (szCurrent==null)
				szCurrent = list.get(0);
			
			// Even levels start a new numbered move; odd levels fill the second ply of the last
			// move.
			if (level%2==0)//append a new move
			{
				game.moves().add(new NotationMove(szCurrent,"..."));
			}
			else
				game.lastMove().setPly(1, szCurrent);
			
			if (list.size()>1)
				game.lastMove().setAlternatives(level%2, list);
			
			// Continues down the line marked current, or the first sibling if none is marked.
			node = pCurrent.child();
			level++;
		}
	}
	
	public void clear()
	{
		m_current = m_root;
		m_root.clear();
	}

	public MoveNode current()
	{
		return m_current;
	}
	
	//go down the current children and use the first move
	public MoveNode gotoChild()
	{
		m_current = m_current.gotoChild();
		
		return m_current;
	}
	
	//go down to the given child of the current node
	public MoveNode gotoChild(int nChild, boolean bCurrent)
	{
		m_current = m_current.gotoChild(nChild, bCurrent);
		
		return m_current;
	}

	public MoveNode gotoChild(Move pMove, boolean bCurrent)
	{
		m_current = m_current.addChild(pMove, bCurrent);
		
		return m_current;
	}

	public MoveNode gotoParent()
	{
		if (m_current.m_parent != null)
			m_current = m_current.m_parent;
		
		return m_current;
	}
	
	public void gotoRoot()
	{
		m_current = m_root;
	}
	
	public MoveNode gotoSibling(Move pMove)
	{
		m_current = m_current.addSibling(pMove);
		
		return m_current;
	}
	
	public boolean hasChild()
	{
		return m_current.child()!=null;
	}
	
	//add all moves from root to the current node
	public Vector movesToCurrent()
	{
		Vector moves = new Vector();

		if (m_current == m_root)
			return moves;
		
		MoveNode gMove = m_root.child();
		
		while (gMove!=null)
		{
			MoveNode n = gMove;
		
			// At each depth follows the sibling marked as the current line, or the first one if
			// none is.
			while (n!=null && !n.currentLine())
				n = n.sibling();

			if (n==null)
				n = gMove;
			
			moves.add(n.move());
			
			// Stops at m_current so the returned moves run from the first move up to and including
			// it.
			if (n==m_current)
				break;
		
			gMove = n.child();
			
		}

		return moves;
	}

	//build the notation of the whole tree, variations between parentheses
	public String notation(GameStatus status)
	{
		if (m_root.child()==null)
			return null;
		
		//save current move
		MoveNode current = m_current;
		
		// m_root.gotoChild may move the tree's current node, so m_current is saved and restored
		// around it.
		String result = buildNotation(m_root.gotoChild(), status,0);
		
		//restore current move
		m_current = current;
		
		return result;
	}
	
	public NotationGame notationGame(NotationGame result, GameStatus status)
	{
		if (result == null)
			result = new NotationGame();
		else
			result.clear();

		if (m_root.child()!=null)
			buildNotationGame(result, m_root.gotoChild(), status,0);
		
		return result;
	}

	public abstract void setFromNotation(BaseActivity activity, String szNotation, GameStatus status);
	
	public void setCurrent(MoveNode node)
	{
		m_current = node;
	}
	
	//go to the parent and clear its child
	public void undoMove()
	{
		MoveNode node= gotoParent();
		
		node.clearChild();
	}
}
