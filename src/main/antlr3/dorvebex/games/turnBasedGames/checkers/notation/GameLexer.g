/*
 * Tokens of PDN (Portable Draughts Notation) game texts, as MoveTree.notation() writes them and as
 * PDN files hold them: tag pairs, move numbers, moves, variations, comments and results.
 */
lexer grammar GameLexer;

@header {
package dorvebex.games.turnBasedGames.checkers.notation;
}

DRAW1            : '1/2-1/2' ;
NOTZERONUM       : '1'..'9' ('0'..'9')* ;
ZERO             : '0' ;
MOVENUMBER       : ('0'..'9')+ ('...' | '.') ;
MOVESEPARATOR    : '-' ;
CAPTURESEPARATOR : 'x' | ':' ;
ALPHASQUARE      : 'a'..'j' ('10' | '1'..'9') ;
NAG              : '$' ('0'..'9')+ ;
LPAREN           : '(' ;
RPAREN           : ')' ;
LBRACKET         : '[' ;
RBRACKET         : ']' ;
ASTERISK         : '*' ;
SETUP            : '/' ;
COMMENT          : '{' (~'}')* '}' | ';' (~('\n'|'\r'))* ;
IDENTIFIER       : ('A'..'Z'|'_') ('A'..'Z'|'a'..'z'|'0'..'9'|'_')* ;
STRING           : '"' ('\\' ('"'|'\\') | ~('"'|'\\'))* '"' ;
MOVESTRENGTH     : ('!'|'?') ('!'|'?')? ;
ELLIPSES         : '...' ;
WS               : (' '|'\t'|'\r'|'\n')+ { $channel = HIDDEN; } ;
