/*
 * PDN (Portable Draughts Notation) games, read into a MoveTree: each move through
 * gameStatus.createMoveFromNotation and tree.gotoChild, a parenthesised variation as an
 * alternative to the move before it. Tag pairs, move numbers, comments and results are read and
 * skipped. An error leaves the tree empty and is thrown to the caller.
 */
parser grammar GameGrammar;

options {
    tokenVocab = GameLexer;
    superClass = GameParser;
}

@header {
package dorvebex.games.turnBasedGames.checkers.notation;

import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.MoveNode;
import dorvebex.games.turnBasedGames.controller.MoveTree;
}

@members {
    MoveTree tree;
    GameStatus gameStatus;
    int variationDepth = 0;     // 0 on the main line

    public void setMembers(MoveTree tree, BaseActivity activity, GameStatus gameStatus) {
        this.tree = tree;
        this.gameStatus = gameStatus;
    }
}

@rulecatch {
    catch (RecognitionException re) { tree.clear(); throw re; }
}

pdnFile       :    game ( gameSeparator game )* gameSeparator? EOF ;

game          : tagPair+ moveSection | moveElement+ ;

tagPair       : LBRACKET IDENTIFIER STRING RBRACKET ;

moveSection   : moveElement* ;

moveElement   : MOVENUMBER | ELLIPSES | move | variation | COMMENT | NAG | MOVESTRENGTH ;

move
@after { tree.gotoChild(gameStatus.createMoveFromNotation($text), variationDepth == 0); }
              : NOTZERONUM ( ( MOVESEPARATOR | CAPTURESEPARATOR ) NOTZERONUM )+ ;

variation
@init { MoveNode alternativeTo = tree.current(); }
              : LPAREN { tree.gotoParent(); variationDepth++; }
                moveSection
                RPAREN { variationDepth--; tree.setCurrent(alternativeTo); } ;

gameSeparator : ASTERISK | DRAW1 | NOTZERONUM MOVESEPARATOR ZERO | ZERO MOVESEPARATOR ( NOTZERONUM | ZERO ) ;
