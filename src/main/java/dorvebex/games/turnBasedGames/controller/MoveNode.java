package dorvebex.games.turnBasedGames.controller;

/**
 * Node of a move tree: children form a singly linked sibling list reached through m_child, and
 * every sibling points back to the head of that list through m_firstSibling.
 */
public class MoveNode {
	/** Move associated with the current move */
	Move					m_move;
	/** Parent */
	MoveNode 				m_parent;
	/** Children */
	MoveNode 				m_child;
	/** Reference to other moves with the same ply */
	MoveNode 				m_sibling;
	/** Reference to the first move with current ply */
	MoveNode 				m_firstSibling;
	/** if true, belongs to current line */
	boolean			m_currentLine;
	final MoveTree tree;

	/*-------------------------------------------------------------------------*/
	/**
	 * Constructor
	 */
	MoveNode(MoveTree tree, Move p_oMove)
	{
		this.tree = tree;
		m_parent = null;
		m_child = null;
		m_sibling = null;
		m_firstSibling = null;
		m_move = null;
		m_currentLine = false;
		// A new node is the head of its own sibling list until addSiblingRecursion links it to an
		// existing head.
		m_firstSibling = this;
		m_move = p_oMove;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Add a child move to the current move. The parent of the new node is
	 * always 'this'.
	 * 
	 * @param move
	 *            Move to add as child
	 * @param onCurrentPath
	 *            If true sets this node to be the current one
	 *            beign played. Other brother are set to not be the current one.
	 */
	MoveNode addChild(Move move, boolean onCurrentPath) {
		MoveNode node = null;
		// First child: becomes the head of the sibling list and keeps the onCurrentPath flag as
		// given.
		if (m_child == null) {
			m_child = new MoveNode(tree, move);
			m_child.m_parent = this;
			m_child.m_currentLine = onCurrentPath;
			node = m_child;
		} else {
			// addSibling returns the existing node when an equal move is already present, so
			// re-adding a move never duplicates it.
			node = m_child.addSibling(move);
			// Exactly one sibling is left on the current line: all are cleared, then the returned
			// node is set, even if it already existed.
			if (onCurrentPath) {
				MoveNode nextSib = m_child;
				do {
					nextSib.m_currentLine = false;
					nextSib = nextSib.sibling();
				} while (nextSib != null);
				node.m_currentLine = true;
			}
		}
		return node;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Add a move to current sibling list, starting the search from the first
	 * sibling. If the new move is already present in the list it returns the
	 * corresponding sibling, otherwise the new sibling is added at the end.
	 * 
	 * @param p_oMove
	 *            New sibling on current ply of playing
	 * @return Pointer to the matching node in the tree
	 */
	MoveNode addSibling(Move p_oMove) {
		// get first sibling
		MoveNode oFirst = m_firstSibling;
		// Starting from the head ensures a duplicate placed before this node is still found.
		return oFirst.addSiblingRecursion(p_oMove);
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Return this node if it holds the move, otherwise search the following
	 * siblings, appending a new one at the end if none matches
	 */
	MoveNode addSiblingRecursion(Move p_oMove) {
		MoveNode pNew = this;
		if (m_move.equals(p_oMove) == false) {
			if (m_sibling != null) {
				pNew = m_sibling.addSiblingRecursion(p_oMove);
			} else {
				m_sibling = new MoveNode(tree, p_oMove);
				// New siblings share the parent and list head of this node, keeping the invariants
				// used by gotoChild and addSibling.
				m_sibling.m_parent = m_parent;
				m_sibling.m_firstSibling = m_firstSibling;
				pNew = m_sibling;
			}
		}
		return pNew;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Return pointer to first child of the node
	 */
	MoveNode child() {
		return m_child;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Reset data to delect this class from memory
	 */
	public void clear() {
		m_parent = null;
		m_child = null;
		m_sibling = null;
		m_move = null;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Clear the reference to current children
	 */
	void clearChild() {
		m_child = null;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * getter of belonging to current path
	 */
	boolean currentLine() {
		return m_currentLine;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Search if there is a child that is on the current line, and return it. If
	 * there is no child on the current line return the first one on the list.
	 * 
	 * @return Pointer to the child on the current line. If there is none return
	 *         the first child in the list.
	 */
	public MoveNode gotoChild() {
		MoveNode oTmp;
		oTmp = child();
		while (oTmp != null) {
			if (oTmp.currentLine() == true)
				return oTmp;
			oTmp = oTmp.sibling();
		}
		return child();
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Return the i-th child; if p_bVar is true it becomes the only child on
	 * the current line
	 */
	public MoveNode gotoChild(int p_iVar, boolean p_bVar) {
		MoveNode pReturn = null;
		if (m_child != null) {
			MoveNode pStart = m_child;
			int iIndex = 0;
			while (pStart != null) {
				if (p_bVar)
					pStart.m_currentLine = (iIndex == p_iVar);
				if (iIndex == p_iVar)
					pReturn = pStart;
				pStart = pStart.sibling();
				iIndex++;
			}
		}
		return pReturn;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * return the move
	 */
	public Move move() {
		return m_move;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * return pointer to sibling
	 */
	MoveNode sibling() {
		return m_sibling;
	}
}
