/*
 * Draws a checkers position, turns touches into moves and animates applied moves. onMeasure and
 * surfaceChanged set the board geometry (m_BoardRect, m_ExtBoardRect, m_caseSize), and every pixel
 * helper reads it. prepareOfflineDraws then builds the wallpaper bitmap, with the squares already
 * painted on it, and loads the piece bitmaps. drawPositionToCanvas puts these together with the
 * highlights and move hints. onTouch grows the current move by matching touch points against the
 * legal move list, and asks the controller to apply the move once it equals a legal move.
 * applyMoveToGameStatus and drawMove replay the same coordinate path, on the model and on screen.
 * rotateLogical and rotateReal map between board orientation and screen orientation.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import dorvebex.DoubleVector2;
import dorvebex.IntVector2;
import dorvebex.graphics.BitmapUtils;
import dorvebex.sound.SoundPlayer;
import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.GameUi;
import dorvebex.games.turnBasedGames.activity.GameActivity;
import dorvebex.games.turnBasedGames.controller.GameController;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.GameView;
import dorvebex.games.turnBasedGames.controller.MoveTree;
import dorvebex.games.turnBasedGames.controller.PlayerKind;

import java.util.Vector;

public class CheckersBoardView extends GameView
{
    /**
     * While true, onTouch ignores move input. Only the end-of-game dialog can still be reached.
     */
    boolean m_bApplyingMove = false;
    Bitmap m_wallpaper = null;

    /**
     * The first index selects the size variant: 0 holds bitmaps at 90% of a square, and 1 holds
     * bitmaps at twice that size, used for capture animations. The second index is the piece type
     * 0..3, as read by bmpByManType.
     */
    Bitmap									m_PiecesBmp[][] = { new Bitmap[4], new Bitmap[4] };

    final ShapeDrawable						m_rectShape = new ShapeDrawable(new RectShape());
    /**
     * Pixel width and height of one square. setBoardSizeFromViewSize sets it, and the drawing, hit
     * testing and animation code all read it.
     */
    PointF									m_caseSize = new PointF();
    /**
     * Logical board coordinates of the touched square. (-1,-1) means nothing is selected, and
     * highlightSelectedSquare then draws nothing.
     */
    IntVector2								m_selectedSquare = new IntVector2(-1,-1);
    /**
     * Number of squares per board side. The rules constructor replaces the default of 8.
     */
    int										m_numEdgeCases = 8;
    SoundPlayer 							m_SoundManager = new SoundPlayer();
    /**
     * Assigned only by the rules constructor. Almost every drawing and move method reads it.
     */
    RuleConfig								m_ruleDesc;

    public CheckersBoardView(Context context)
    {
        // The context must itself implement GameUi. The controller and status are passed as null.
        super(context, (GameUi)context, null, null);
        initAfterConstructor(null);
    }

    public CheckersBoardView(RuleConfig rules, Context context, GameUi gameUi, GameController controller, GameStatus gameStatus, Bundle mGameState)
    {
        super(context, gameUi, controller, gameStatus);
        m_ruleDesc = rules;
        m_numEdgeCases = m_ruleDesc.numEdgeCases();

        // The player is sized to the number of effects. Each sound is registered under its enum
        // ordinal, which is the key playSound uses later.
        m_SoundManager.initSounds(context, SoundEffect.values().length);
        for (SoundEffect sound : SoundEffect.values()) {
            try
            { m_SoundManager.addSound(sound.ordinal(), sound.getResId());}
            catch(Exception e)
            { ((CheckersActivityGame)getContext() ).traceException(e, false); }
        }

        initAfterConstructor(mGameState);
    }


    @Override public void exits()
    {
        super.exits();
        // The sound pool is released after the base cleanup, so any later playSound goes to a
        // released player.
        m_SoundManager.release();
    }

    /**
     * Fills each square of the partial move being built. It returns true only when something was
     * drawn, and false when the move is empty or an exception was reported.
     */
    private boolean highlightCurrentMove(Canvas canvas, ShapeDrawable rectShape) {
        try {
            if(getCurrentMove() != null && getCurrentMove().size()>0) {
                rectShape.getPaint().setColor(getContext().getResources().getColor(R.color.cell_current_mask));
                rectShape.getPaint().setStyle(Paint.Style.FILL);
                // Coordinates are stored in logical orientation. Each one is rotated to GUI
                // orientation before it becomes a pixel rectangle.
                for (IntVector2 coords: (Vector<IntVector2>)getCurrentMove().getCoordinates()) {
                    IntVector2 applyCoord = rotateLogical(coords, true);
                    rectShape.setBounds((int)caseLeft(applyCoord.x), (int)caseTop(applyCoord.y),
                            (int)caseLeft(applyCoord.x+1), (int)caseTop(applyCoord.y+1));
                    rectShape.draw(canvas);
                }
                return true;
            }
        } catch(Exception e)
        { ((GameActivity)getContext() ).traceException(e, false); }
        return false;
    }

    /**
     * Masks the squares of the last move in the controller's current line. Squares that are also
     * in the current move are skipped, because highlightCurrentMove paints those next. The paint
     * style is not set here: it relies on the shared shape being left at FILL by earlier drawing.
     */
    private boolean highlightLastMoveCases(Canvas canvas, ShapeDrawable rectShape) {
        try {
            if(isShowLastMove() && m_gameController.currentLine()!=null && m_gameController.currentLine().size()>0) {
                Vector<IntVector2> lastMove = ((MovePath)m_gameController.currentLine().lastElement()).getCoordinates();
                rectShape.getPaint().setColor(getContext().getResources().getColor(R.color.cell_selected_mask));
                for (IntVector2 coords: lastMove) {
                    boolean bFound = false;
                    if( getCurrentMove() != null && getCurrentMove().getCoordinates() != null ) {
                        for (IntVector2 curCoords: (Vector<IntVector2>)getCurrentMove().getCoordinates())
                            if (curCoords.equals(coords))  { bFound=true; break; }
                    }
                    if(!bFound) {
                        IntVector2 applyCoord = rotateLogical(coords, true);
                        rectShape.setBounds((int)caseLeft(applyCoord.x), (int)caseTop(applyCoord.y),
                                (int)caseLeft(applyCoord.x+1), (int)caseTop(applyCoord.y+1));
                        rectShape.draw(canvas);
                    }
                }
                return true;
            }
        } catch(Exception e)
        { ((GameActivity)getContext() ).traceException(e, false); }
        return false;
    }

    /**
     * Draws an enlarged box around the touched square, half a square height larger on each side.
     * For a 60 px square the box is 120 px wide, centred on the square.
     */
    private void highlightSelectedSquare(Canvas canvas, ShapeDrawable rectShape)
    {
        if(!isShowTouched() || m_selectedSquare.x<0 || m_selectedSquare.y<0) return;
        IntVector2 ap = rotateLogical(m_selectedSquare, true);
        int shRight = (int)(m_caseSize.y/2);
        rectShape.setBounds(
                (int)(caseLeft(ap.x)) - shRight, (int)(caseTop(ap.y))-shRight,
                (int)(caseLeft(ap.x+1)) + shRight,  (int)(caseTop(ap.y+1))+shRight
        );
        int colorRes[] = { R.color.enlargedcell_current_pressed, R.color.enlargedcell_current_pressed_contour };
        // The first pass fills the box and the second draws its outline with the same bounds.
        for(int k=0; k<2; k++) {
            rectShape.getPaint().setStyle(k==0 ? Paint.Style.FILL : Paint.Style.STROKE);
            rectShape.getPaint().setColor(getContext().getResources().getColor(colorRes[k]));
            rectShape.draw(canvas);
        }
        // m_rectShape is shared by every highlight method, so the style goes back to FILL for the
        // next user.
        rectShape.getPaint().setStyle(Paint.Style.FILL);
    }

    /**
     * Draws every legal move as a polyline with a dot at its end. The current move is then drawn
     * over them with a wider stroke, and it gets its end dot only once it is complete. With 64 px
     * squares the legal moves use a 3 px stroke (64/32+1) and the current move a 4 px stroke.
     */
    private void indicateAvailableMoves(Canvas canvas) {
        if(isShowAvailableMoves()) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(0xBB22FF11);
            p.setStrokeWidth(m_caseSize.y/32+1);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            for(int i=0; i<getMoveList().size(); i++)
                indicateMove(canvas, ((MovePath)getMoveList().get(i)).getCoordinates(), true, p);

            p.setColor(getContext().getResources().getColor(R.color.cell_current_mask));
            p.setAlpha(255);
            p.setStrokeWidth(Math.max(m_caseSize.y/16, 1));
            indicateMove(canvas, getCurrentMove().getCoordinates(), isCompleteMove(), p);
        }
    }

    /**
     * Puts a dot on the first square and joins each square centre to the previous one. When
     * bShowDest is set, the last point is first pulled back toward the previous point. The last
     * segment then stops short of the centre and ends in a dot whose radius equals the stroke
     * width.
     */
    private void indicateMove(Canvas canvas, Vector coordinates, boolean bShowDest, Paint p) {
        if( coordinates!=null && coordinates.size()!=0 ) {
            DoubleVector2 firstCoordsScreen = null;
            for(int i=0; i<coordinates.size(); i++) {
                DoubleVector2 curCoordsScreen = getScreenCoordsBoardCase(
                        rotateLogical( (IntVector2)coordinates.elementAt(i), true) );
                if(firstCoordsScreen != null) {
                    if(bShowDest && (i == coordinates.size()-1)) {
                        curCoordsScreen.x = reduceFromCenter(firstCoordsScreen.x, curCoordsScreen.x);
                        curCoordsScreen.y = reduceFromCenter(firstCoordsScreen.y, curCoordsScreen.y);
                        canvas.drawCircle((float)curCoordsScreen.x, (float)curCoordsScreen.y, p.getStrokeWidth(), p);
                    }
                    canvas.drawLine((float)firstCoordsScreen.x, (float)firstCoordsScreen.y,
                            (float)curCoordsScreen.x, (float)curCoordsScreen.y, p);
                }
                else canvas.drawCircle((float)curCoordsScreen.x, (float)curCoordsScreen.y, p.getStrokeWidth(), p);
                firstCoordsScreen = curCoordsScreen;
            }
        }
    }

    /**
     * Returns the player's stream value, or 0 when sound effects are off or playback throws.
     */
    private int playSound(SoundEffect soundKind) {
        if (isSoundFX()) {
            try
            { return m_SoundManager.playSound(soundKind.ordinal()); }
            catch(Exception e)
            { ((GameActivity)getContext() ).traceException(e, false); }
        }
        return 0;
    } 

    /**
     * Moves pos2 toward pos1 by max(1, case height / 8) pixels and truncates it to an integer. For
     * 64 px squares, pos1=100 and pos2=164 give 156. Equal values are returned unchanged, so a
     * purely horizontal or vertical segment keeps its other axis.
     */
    private double reduceFromCenter(double pos1, double pos2) {
        if (pos1 != pos2) {
            int newLen = (int)Math.max(1, m_caseSize.y/8);
            if (pos1<pos2) pos2 = (int)(pos2 - newLen);
            else pos2 = (int)(pos2 + newLen);
        }
        return pos2;
    }

    /**
     * Fits a square-ish board frame into the view. In landscape the frame may be up to 1.1 times
     * the height in width. For an 800x480 view, shRight = min(800, 528) = 528 and the board is
     * 520x474 (margins of max(6, side/64)). Squares are 65x59.25, the frame is 0,0,528,480 and the
     * board rect is 4,3 to 524,477.
     */
    private void setBoardSizeFromViewSize() {
        int shRight = Math.min(m_nViewWidth, m_nViewHeight);
        if (m_nViewWidth > m_nViewHeight) shRight = Math.min(m_nViewWidth, (int)(m_nViewHeight*1.1f));
        PointF boardSize = new PointF(
                shRight-Math.max(6, shRight/64),
                Math.min(m_nViewWidth, m_nViewHeight)-Math.max(6, Math.min(m_nViewWidth, m_nViewHeight)/64));
        m_caseSize.set(boardSize.x/m_numEdgeCases, boardSize.y/m_numEdgeCases);
        m_ExtBoardRect.set(0, 0, shRight, Math.min(m_nViewWidth, m_nViewHeight));
        m_BoardRect.left = (int)((m_ExtBoardRect.width()-boardSize.x)/2);
        m_BoardRect.top = (int)((m_ExtBoardRect.height()-boardSize.y)/2);
        m_BoardRect.right = (int)(m_BoardRect.left+boardSize.x);
        m_BoardRect.bottom = (int)(m_BoardRect.top+boardSize.y);
        // The view size shrinks to the frame, so onMeasure reports only the frame area.
        m_nViewWidth = m_ExtBoardRect.width();
        m_nViewHeight = m_ExtBoardRect.height();
        m_bToDraw = true;
    }

    /**
     * Draws the move that the controller's analysis returns, if any. The stroke is an eighth of a
     * square, thicker than the other hints, so it stands out on top of them.
     */
    private void showAnalyzedMove(Canvas canvas) {
        MovePath analyzedMove = (MovePath)m_gameController.AnalyzeMove();
        if(analyzedMove != null) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setColor(0xFFFF9922);
            p.setAlpha(221);
            p.setStrokeWidth(m_caseSize.y/8);
            indicateMove(canvas, analyzedMove.getCoordinates(), true, p);
        }
    }


    /**
     * Replays the current move path on the model. The start piece is lifted and every square
     * strictly between two consecutive path points is emptied. The piece is then placed on the
     * last point, possibly promoted, and the side to move flips between 0 and 1.
     */
    @Override protected void applyMoveToGameStatus(GameStatus gameStatus) {
        CheckersBoard curGame = (CheckersBoard) gameStatus;
        MovePath myMove = getCurrentMove();

        IntVector2 curStart = (IntVector2)myMove.getCoordinates().get(0);
        byte startPiece = curGame.getPiece(curStart);
        curGame.setPiece(curStart, -1);

        // replay jumps of current move
        for(int i=1; i<getCurrentMove().getCoordinates().size(); i++) {
            IntVector2 capturedSquare = ((IntVector2)myMove.getCoordinates().get(i-1)).clone();
            IntVector2 dest = (IntVector2)myMove.getCoordinates().get(i);
            // The step is the sign of dx and dy. For the hop (2,5)→(4,3) the step is (+1,-1), so
            // only (3,4) is cleared. For the plain step (2,5)→(3,4), the first advance already
            // reaches dest and nothing is cleared.
            IntVector2 step = new IntVector2(
                    dest.x > capturedSquare.x ? +1 : dest.x < capturedSquare.x ? -1 : 0,
                    dest.y > capturedSquare.y ? +1 : dest.y < capturedSquare.y ? -1 : 0);
            capturedSquare.add(step);
            while (!capturedSquare.equals(dest)) {
                curGame.setPiece(capturedSquare, -1);
                capturedSquare.add(step);
            }
            if(m_ruleDesc.promoteOnPass()) {
                // Incrementing turns type 0 into 1 and type 2 into 3, which promotion no longer
                // matches. A piece therefore promotes at most once, whether mid-path or on the
                // final square.
                if(promotion(startPiece, dest.y)) startPiece++;
            }
        }

        IntVector2 lastJump = (IntVector2)myMove.getCoordinates().lastElement();
        curGame.setPiece(lastJump, promotion(startPiece, lastJump.y) ? ++startPiece : startPiece);
        gameStatus.setPlayerToMove((byte)(1-gameStatus.getPlayerToMove()));
    }

    Bitmap bmpByManType(int aManType, int kingLevel) {
        // A negative type means an empty square and yields no bitmap.
        return aManType >= 0 ? m_PiecesBmp[kingLevel][aManType] : null;
    }

    /**
     * Left pixel edge of a GUI column. Passing nCol+1 gives the right edge, as the highlight
     * bounds use it.
     */
    float caseLeft(int nCol) {
        return nCol*m_caseSize.x+m_BoardRect.left;
    }

    float caseTop(int nRow) {
        return nRow*m_caseSize.y+m_BoardRect.top;
    }

    /**
     * Games loaded for this view are read through PdnNotationLoader.
     */
    @Override public MoveTree createGameTree() {
        return new PdnNotationLoader();
    }

    /**
     * Animates the current move hop by hop, drawing directly on the surface. The background is
     * rendered once, off screen, from a copy of the position with only the moving piece removed.
     * Each frame then blits it, draws the shadow if any, and draws the piece at its interpolated
     * place.
     */
    @Override protected void drawMove(GameStatus gameStatus) {
        try {
            if(getCurrentMove() == null) return;
            Vector coords = getCurrentMove().getCoordinates();
            CheckersBoard prevGame = (CheckersBoard)gameStatus;
            if(coords.size()<2) return;
            // Each hop normally takes 250 ms, but the whole move is capped at 2500 ms. Four hops
            // give 4×250=1000 ms, so each keeps 250 ms. Twelve hops would need 3000 ms, so each
            // gets 2500/12 = 208 ms.
            long totalAnimationTime = 2500;
            long subAnimationTimeMax = 250;
            long subAnimationTime = subAnimationTimeMax * (coords.size()-1) > totalAnimationTime ?
                    totalAnimationTime / (coords.size()-1) : subAnimationTimeMax;
            CheckersBoard newGame = new CheckersBoard(prevGame);
            byte nPiece = newGame.getPiece((IntVector2)coords.firstElement());
            newGame.setPiece( (IntVector2)coords.firstElement(), -1 );
            Bitmap bmpFrom = Bitmap.createBitmap(m_nViewWidth, m_nViewHeight, Bitmap.Config.RGB_565);
            copyGUIPosition2Canvas(new Canvas(bmpFrom), newGame);
            Bitmap bmpEnd = bmpFrom;
            float[] manLeft = new float[2];
            float[] manTop = new float[2];
            IntVector2 arrowStart = ((IntVector2)coords.get(0)).clone();
            IntVector2 arrowEnd = (IntVector2)coords.get(1);

            // a long step is a capture only if a piece lies on its path
            boolean bCaptureMove = false;
            if(Math.abs(arrowEnd.x-arrowStart.x)>1 || Math.abs(arrowEnd.y-arrowStart.y)>1) {
                IntVector2 step = new IntVector2(
                        arrowEnd.x > arrowStart.x ? +1 : arrowEnd.x < arrowStart.x ? -1 : 0,
                        arrowEnd.y > arrowStart.y ? +1 : arrowEnd.y < arrowStart.y ? -1 : 0);
                arrowStart.add(step);
                while (!arrowStart.equals(arrowEnd)) {
                    if(newGame.getPiece(arrowStart)>=0) { bCaptureMove=true; break; }
                    arrowStart.add(step);
                }
            }
            // A capture uses the double-size bitmap, drawn at half scale through scaleFactor. This
            // keeps the image sharp while it is enlarged in mid-air.
            Bitmap bmpToAni = bmpByManType(nPiece, bCaptureMove ? 1 : 0);
            int scaleFactor = bCaptureMove ? 2 : 1;
            IntVector2[] aniCoords = new IntVector2[coords.size()];
            for(int i=0; i<coords.size(); i++) aniCoords[i] = rotateLogical((IntVector2)coords.get(i), true);
            for(int m=0; m<aniCoords.length-1; m++) {
                Bitmap bmpSubStep = bmpToAni;
                byte nPieceToAnimate = nPiece;
                // With promotion on pass, a hop that starts on the promotion row is drawn with the
                // promoted type. The new type and bitmap carry over to the following hops.
                if(m_ruleDesc.promoteOnPass() && promotion(nPiece, ((IntVector2)coords.get(m)).y)) {
                    bmpSubStep = bmpByManType(nPiece+1, bCaptureMove ? 1 : 0);
                    nPieceToAnimate++;
                }
                for(int i=0; i<2; i++) {
                    manLeft[i] = manLeft( bmpSubStep, aniCoords[m+i].x, scaleFactor);
                    manTop[i] = manTop( bmpSubStep, aniCoords[m+i].y, scaleFactor);
                }
                long startTime = SystemClock.elapsedRealtime();
                Rect dst = new Rect();
                Paint paint = null;
                int pos_x = 0, pos_y = 0, bkg_radius = 0;
                long stepAnimationTime = subAnimationTime;
                if(bCaptureMove) {
                    int dX = aniCoords[m+1].x - aniCoords[m].x;
                    int dY = aniCoords[m+1].y - aniCoords[m].y;
                    // A capture hop lasts in proportion to its length. A two-square diagonal jump
                    // has length √8 ≈ 2.83, so it lasts (int)(2.83×250)/2 = 353 ms.
                    stepAnimationTime = (int)(Math.sqrt(dX*dX+dY*dY) *  subAnimationTime) / 2;
                    paint = new Paint();
                    paint.setARGB(0x44,0x20,0x20, 0x20);
                    paint.setStyle(Paint.Style.FILL);
                }
                playSound(bCaptureMove ? SoundEffect.PICKUP : SoundEffect.SLIDE);

                // The loop runs until the elapsed time passes the step duration and redraws a
                // frame on every pass, so rel goes from 0 to about 1.
                for(long t = startTime; t<=startTime+stepAnimationTime; t = SystemClock.elapsedRealtime()) {
                    float rel = (t-startTime) / (float)stepAnimationTime;
                    dst.left = (int)(manLeft[0]*(1.0f-rel) + manLeft[1]*rel);
                    dst.top = (int)(manTop[0]*(1.0f-rel) + manTop[1]*rel);
                    dst.right = dst.left + bmpSubStep.getWidth()/scaleFactor;
                    dst.bottom = dst.top + bmpSubStep.getHeight()/scaleFactor;

                    if(bCaptureMove) {
                        // The bitmap is double size here, so a quarter of its width is half its
                        // drawn width. The shadow's centre therefore sits at the piece's centre
                        // before the lift is applied.
                        pos_x = dst.left + bmpSubStep.getWidth()/4;
                        pos_y = dst.top + bmpSubStep.getHeight()/4;
                        // rel·(1−rel) peaks at 0.25 halfway through a hop. At that point the piece
                        // grows by 0.5625 of a quarter of its width on each side and is lifted
                        // 0.375 square heights above its path.
                        float animCoord = rel * (1.0f-rel);
                        int delta_sz = (int)(dst.width()/4 * ((1.0f-animCoord)*animCoord)*3.0);
                        dst.top -= delta_sz; dst.bottom += delta_sz;
                        dst.left -= delta_sz; dst.right += delta_sz;
                        bkg_radius = bmpSubStep.getWidth()/4 + delta_sz;
                        delta_sz = (int) ( (m_caseSize.y*1.5f) *  animCoord);
                        dst.top -= delta_sz; dst.bottom -= delta_sz;
                    }
                    Canvas cv = null;
                    try {
                        // lockCanvas can return null, for example when the surface is not ready.
                        // That frame is then skipped, and the canvas is posted only if it was
                        // obtained.
                        cv = m_oSurfaceHolder.lockCanvas();
                        if(cv != null) {
                            cv.drawBitmap(bmpEnd, 0, 0, null);
                            if(bkg_radius != 0) cv.drawCircle(pos_x, pos_y, bkg_radius, paint);
                            cv.drawBitmap(bmpSubStep, null, dst, null);
                        }
                    } finally { if (cv != null) m_oSurfaceHolder.unlockCanvasAndPost(cv); }
                }
                if(bCaptureMove) {
                    playSound(SoundEffect.LANDING);
                }
                vibrate( bCaptureMove ? 70 : 45 );
                nPiece = nPieceToAnimate;
                bmpToAni = bmpSubStep;
            }
        }
        catch(Exception e)
        { ((GameActivity)getContext() ).traceException(e, false); }
        catch(java.lang.OutOfMemoryError error)
        { System.gc(); }
    }

    /**
     * The drawing order sets the layering. The wallpaper comes first, then the square masks under
     * the pieces, then the pieces at normal size, and finally the selection box and the move lines
     * on top.
     */
    @Override protected void drawPositionToCanvas(Canvas canvas, GameStatus gameStatus) {
        CheckersBoard game = (CheckersBoard) gameStatus;
        canvas.drawBitmap( m_wallpaper, 0, 0, null );  // background
        highlightLastMoveCases(canvas, m_rectShape);
        highlightCurrentMove(canvas, m_rectShape);      // displays current move squares

        IntVector2 pos = new IntVector2();
        // The loop walks logical squares, and each one is rotated to its GUI position before its
        // piece is drawn.
        for (pos.y = 0; pos.y<m_numEdgeCases; pos.y++)
            for (pos.x = 0; pos.x<m_numEdgeCases; pos.x++) {
                byte aManOnCase = game.getPiece(pos);
                IntVector2 applyCoord = rotateLogical(pos, true);
                Bitmap bmp = bmpByManType(aManOnCase, 0);
                if( bmp != null)
                    canvas.drawBitmap(bmp,
                            manLeft(bmp, applyCoord.x, 1),
                            manTop(bmp, applyCoord.y, 1), null);
            }
        highlightSelectedSquare(canvas, m_rectShape);
        indicateAvailableMoves(canvas);
        showAnalyzedMove(canvas);
    }

    boolean emptyOnRight() {
        // A full board counts as empty-on-right. This choice sets which square parity gets the
        // light colour in prepareOfflineDraws.
        return m_ruleDesc.boardOccupation() == BoardOccupation.eEmptyOnRight
                || m_ruleDesc.boardOccupation() == BoardOccupation.eFull;
    }

    protected Vector findBestMatchToCurrentMove(DoubleVector2 aScreenSquare) {
        // finds the legal move prefix whose squares lie nearest to the touched point,
        // allowing to extend the current partial move or to select another one.
        Vector nearestMatch = null;
        // Squared pixel distances are compared. A candidate must be closer than one square's area
        // plus one: for 60x60 squares that is under 3601, or roughly within 60 px of a square
        // centre.
        double lSquareDistance = ((long)(m_caseSize.y*m_caseSize.x))+1;

        // The passes widen step by step. Pass 0 looks only at the next square after the current
        // path, pass 1 at any later square of moves that share the whole path, and pass 2 at any
        // square of moves that only share the start square. A candidate replaces the best one only
        // when it is strictly closer, so earlier passes win ties.
        for (int method = 0; method<3; method++) {
            // the first two passes need the whole current partial move to match, the last one only its first square
            int nInitialCheckSize = method < 2 ?  getCurrentMove().size() : 1;

            for (int i = 0; i < getMoveList().size(); i++) {
                MovePath aProbedMove = (MovePath)getMoveList().get(i);
                if (nInitialCheckSize>aProbedMove.size()) continue;
                // skips if first nInitialCheckSize items differ from current partial move
                boolean bMatchToCurMove = true;
                for(int s=0; s<nInitialCheckSize; s++) {
                    if(!((IntVector2)aProbedMove.getCoordinates().elementAt(s)).
                            equals((IntVector2)getCurrentMove().getCoordinates().elementAt(s))) {
                        bMatchToCurMove = false; break;
                    }
                }
                if(!bMatchToCurMove) continue;
                // searches nearest match
                int nFirst = method < 2 ? Math.max(0, getCurrentMove().size()-1) : 0;
                int nLast = method==0 ? Math.min(aProbedMove.getCoordinates().size(),
                        getCurrentMove().size()+1) : aProbedMove.getCoordinates().size();

                for(int m=nFirst; m<nLast; m++) {
                    double lDistance = aScreenSquare.getDist2(getScreenCoordsBoardCase((IntVector2)aProbedMove.getCoordinates().elementAt(m)));
                    if(lSquareDistance > lDistance) {
                        lSquareDistance = lDistance;
                        // The result is the matching legal move cut after its nearest square. It
                        // is therefore always a prefix of a legal move, or null when no square was
                        // close enough.
                        nearestMatch = new Vector();
                        for(int p=0; p<=m; p++)
                            nearestMatch.add((IntVector2)aProbedMove.getCoordinates().elementAt(p));
                    }
                }
            }
        }
        return nearestMatch;
    }

    /**
     * Lazily creates an empty path, so the methods here can call size() and getCoordinates() on it
     * without a null check.
     */
    @Override protected MovePath getCurrentMove() {
        if(super.getCurrentMove() == null)
            setCurrentMove(new MovePath());
        return (MovePath)super.getCurrentMove();
    }

    /**
     * Returns the start square of the legal move nearest to the point, with a squared distance
     * strictly below one square's area (under 3600 for 60x60 squares). It returns null when none
     * is that close. On equal distances the first move in the list is kept.
     */
    protected IntVector2 getNearestStartMoveCase(DoubleVector2 aCurPosition) {
        long lSquareDistance = ((long)(m_caseSize.y*m_caseSize.x));
        IntVector2 nearestMatch = null;
        double lDistMinUntilNow = Double.MAX_VALUE;
        for (int i=0; i<getMoveList().size(); i++) {
            MovePath aProbedMove = (MovePath)getMoveList().get(i);
            IntVector2 aMoveFirstCoords = (IntVector2)aProbedMove.getCoordinates().elementAt(0);
            double lDistance = aCurPosition.getDist2(getScreenCoordsBoardCase(aMoveFirstCoords));
            if(lDistance < lSquareDistance && lDistMinUntilNow > lDistance) {
                nearestMatch = aMoveFirstCoords;
                lDistMinUntilNow = lDistance;
            }
        }
        return nearestMatch;
    }

    /**
     * Centre pixel of a square: (2x+1)/2 squares from the board edge. With a 520 px wide board of
     * 8 squares, left edge 4 and x=3, this gives 7×520/16 + 4 = 231.5.
     */
    DoubleVector2 getScreenCoordsBoardCase(IntVector2 aCoord) {
        return new DoubleVector2(
                ((double)(aCoord.x*2+1))*m_BoardRect.width()/m_numEdgeCases/2+m_BoardRect.left,
                ((double)(aCoord.y*2+1))*m_BoardRect.height()/m_numEdgeCases/2+m_BoardRect.top);
    }

    /**
     * True only when the current path has the same length and the same squares, in order, as some
     * legal move. A shorter prefix is not complete.
     */
    boolean isCompleteMove() {
        for (int i=0; i<getMoveList().size(); i++) {
            if( ((MovePath)getMoveList().get(i)).size() == getCurrentMove().size()) {
                boolean bEqual = true;
                for(int k=0; k<getCurrentMove().size(); k++) {
                    bEqual &= ((IntVector2)(((MovePath)getMoveList().get(i)).
                            getCoordinates().elementAt(k))).equals(
                            (IntVector2)getCurrentMove().getCoordinates().elementAt(k));
                }
                if(bEqual) return true;
            }
        }
        return false;
    }

    float manLeft(Bitmap aManBitmap, int nCol, int scaleFactor) {
        // Centres the piece image horizontally in its column. The image width is divided by
        // scaleFactor to give the drawn width.
        return caseLeft(nCol)+(m_caseSize.x-aManBitmap.getWidth()/scaleFactor)/2;
    }

    float manTop(Bitmap aManBitmap, int nRow, int scaleFactor) {
        // The piece is bottom-aligned with a gap of at least 1/32 square. For a 60 px square and a
        // 54 px image the gap is max(1.875, 3) = 3, so the image sits centred at offset 3. A 60 px
        // image would get a 1.875 gap and extend slightly above its square.
        float fGapBottom = Math.max(m_caseSize.y/32.f, (m_caseSize.y-aManBitmap.getHeight()/scaleFactor)/2);
        return m_caseSize.y-aManBitmap.getHeight()/scaleFactor-fGapBottom+caseTop(nRow);
    }

    @Override public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
        int wSize = MeasureSpec.getSize(wMeasureSpec);
        int hMode = MeasureSpec.getMode(hMeasureSpec);
        int hSize = MeasureSpec.getSize(hMeasureSpec);
        //Determine width
        m_nViewWidth = wSize;
        //Determine height
        if (hMode == MeasureSpec.EXACTLY || desiredHeight() <= 0) m_nViewHeight = hSize;
        else {
            if (hMode == MeasureSpec.AT_MOST) m_nViewHeight = Math.min(desiredHeight(), hSize);
            else m_nViewHeight = desiredHeight();
        }
        // The geometry must be computed before reporting the size, because it shrinks m_nViewWidth
        // and m_nViewHeight to the board frame.
        setBoardSizeFromViewSize();
        setMeasuredDimension(m_nViewWidth, m_nViewHeight);
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so multi-touch variants are compared as plain actions.
        int eventAction = event.getAction()&MotionEvent.ACTION_MASK;
        boolean bUpEvent = eventAction==MotionEvent.ACTION_UP || eventAction==MotionEvent.ACTION_CANCEL;
        // Lifting or cancelling always clears the enlarged selection box, even when no move is
        // being taken.
        if(bUpEvent) m_selectedSquare.set(-1);

        if (isWaitingForMove() && !m_bApplyingMove) {
            // The touch point is turned into board orientation so that it compares directly with
            // getScreenCoordsBoardCase on logical coordinates.
            DoubleVector2 aScreenPosition = rotateReal(new DoubleVector2(event.getX(), event.getY()), true);
            IntVector2 aSelectedSquareCoords = getNearestStartMoveCase(aScreenPosition);

            if (getCurrentMove().size() == 0) {
                // A new move can only start on a press, not a drag.
                if (aSelectedSquareCoords != null && eventAction == MotionEvent.ACTION_DOWN) {
                    getCurrentMove().clear();
                    getCurrentMove().getCoordinates().add( aSelectedSquareCoords );
                    m_selectedSquare.set(aSelectedSquareCoords);
                }
            } else {
                // Dragging refines the path, and lifting the finger applies it only once it is
                // complete.
                if (eventAction == MotionEvent.ACTION_MOVE || eventAction == MotionEvent.ACTION_DOWN) {
                    Vector aNewBestMoveMatched = findBestMatchToCurrentMove(aScreenPosition);
                    if( aNewBestMoveMatched!=null ) {
                        getCurrentMove().setCoordinates(aNewBestMoveMatched);
                        m_selectedSquare.set( (IntVector2)aNewBestMoveMatched.lastElement() );
                    }
                    else if (aSelectedSquareCoords != null && eventAction == MotionEvent.ACTION_DOWN) {
                        getCurrentMove().clear();
                        getCurrentMove().getCoordinates().add(aSelectedSquareCoords);
                        m_selectedSquare.set(aSelectedSquareCoords);
                    }
                }
                else if (eventAction == MotionEvent.ACTION_UP) {
                    // A release on an incomplete path leaves it in place, so the user can keep
                    // extending it with the next touch.
                    if (isCompleteMove())
                        m_gameController.applyMove();
                }
            }
            drawPosition();
        } else if( m_gameController.isEndedGame() && eventAction == MotionEvent.ACTION_UP ) {
            // The winner dialog reopens on each release after the game has ended. In analysis mode
            // it has an empty title.
            String sTitle = m_gameController.getGameMode() != GameMode.analysis ? getContext().getString(R.string.finishedGame) : "";
            super.winnerDialogGeneral( m_lastWinner, sTitle );
        }
        return true;
    }

    @Override protected void prepareOfflineDraws() {
        // Old bitmaps are recycled before new ones are decoded, to keep peak memory low when the
        // board is resized.
        tryRecycle(m_wallpaper);
        m_wallpaper = null;
        for (int iColor=0;iColor<2;iColor++)
            for (int iKingLevel = 0; iKingLevel<m_PiecesBmp[iColor].length; iKingLevel++) {
                tryRecycle(m_PiecesBmp[iColor][iKingLevel]);
                m_PiecesBmp[iColor][iKingLevel] = null;
            }
        System.gc();

        // Pieces are drawn at 90% of the square height. This also keeps manTop's bottom gap
        // positive.
        final int piecesBitmapSize = (int)(m_caseSize.y*0.90);
        final byte boardType = GameSettings.getBoardType();
        final byte piecesType = GameSettings.getPiecesType();

        try {
            final int[] boardImgs = {
                    R.drawable.walnut_dark,
                    R.drawable.marmo_green,
                    R.drawable.water,
                    R.drawable.marmo_blu,
                    R.drawable.bkg_gold,
            };
            // boardType indexes the five board images. If decoding throws, the wallpaper falls
            // back to a plain bitmap filled with a solid colour.
            m_wallpaper = BitmapUtils.decodeSampledBitmapFromResource(getContext().getResources(),
                    boardImgs[boardType], m_ExtBoardRect.width(), m_ExtBoardRect.height(), true);
        } catch (Throwable exc) {
            ((GameActivity)getContext() ).traceException(exc, false);
            tryRecycle(m_wallpaper);
            m_wallpaper = null;
            System.gc();
        }

        Canvas bmpCanvas = new Canvas();
        if(m_wallpaper == null) {
            m_wallpaper = Bitmap.createBitmap(m_ExtBoardRect.width(), m_ExtBoardRect.height(), Bitmap.Config.RGB_565);
            bmpCanvas.setBitmap(m_wallpaper);
            bmpCanvas.drawColor(0xFF49350A);
        } else {
            bmpCanvas.setBitmap(m_wallpaper);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The frame stroke is a quarter of the summed margins: for a 528x480 frame around a
        // 520x474 board, (8+6)/4 = 3 px. The corner radii equal the margins.
        paint.setStrokeWidth(((m_ExtBoardRect.width()-m_BoardRect.width()) + (m_ExtBoardRect.height()-m_BoardRect.height()))/4);
        int alpha = 170;
        paint.setARGB(alpha, 0xFF, 0xDD, 0x22);
        paint.setStyle(Paint.Style.STROKE);
        bmpCanvas.drawRoundRect(new RectF(m_ExtBoardRect.left, m_ExtBoardRect.top, m_ExtBoardRect.right-1, m_ExtBoardRect.bottom-1),
                m_ExtBoardRect.width()-m_BoardRect.width(), m_ExtBoardRect.height()-m_BoardRect.height(),
                paint);

        Paint paintGuiCoords = new Paint();
        // The label flags repeat rotateLogical's condition: rows flip when the human player's
        // index and the swap setting call for a rotation. Columns also flip for empty-on-left
        // boards, so each label shows the logical coordinate of the square drawn there.
        boolean bInvert = m_gameController.player(0).kind == PlayerKind.Human;
        bInvert = isSwapSides() ? !bInvert : bInvert;
        boolean bInvertCols = m_ruleDesc.boardOccupation() == BoardOccupation.eEmptyOnLeft ? !bInvert : bInvert;
        m_rectShape.getPaint().setStyle(Paint.Style.FILL);
        for (int nRow=0; nRow<m_numEdgeCases; nRow++) {
            for (int nCol=0; nCol<m_numEdgeCases; nCol++) {
                // A square is light when its row and column have the same parity. Comparing that
                // with emptyOnRight swaps the two colours between the board occupations.
                boolean bLight = (nRow%2==0 && nCol%2==0) || (nRow%2!=0 && nCol%2!=0);
                m_rectShape.getPaint().setColor(getContext().getResources().getColor( bLight == emptyOnRight() ? R.color.cell_light : R.color.cell_dark ));
                m_rectShape.setBounds((int)caseLeft(nCol), (int)caseTop(nRow), (int)caseLeft(nCol+1), (int)caseTop(nRow+1));
                m_rectShape.draw(bmpCanvas);
                // Labels go on the squares painted with the dark colour, or on every square of a
                // full board. The text colour is chosen to contrast with the square.
                if(CheckersPreferences.instance(getContext()).showCoordinates()
                        && ( bLight != emptyOnRight() || m_ruleDesc.boardOccupation()==BoardOccupation.eFull ) )  {
                    paintGuiCoords.setColor( bLight == emptyOnRight() ? Color.BLACK : Color.WHITE);
                    bmpCanvas.drawText( String.valueOf(MovePath.Coords2CaselNotation(bInvertCols ? m_numEdgeCases-nCol-1 : nCol, bInvert ? m_numEdgeCases-nRow-1 : nRow, m_ruleDesc)),
                            caseLeft(nCol), caseTop(nRow+1), paintGuiCoords);
                }
            }
        }

        Bitmap pieces_bmps[][] = {
                CheckersCommon.instance().getPiecesBmp((GameActivity)getContext(), piecesType, piecesBitmapSize, m_ruleDesc.flyingKings()),
                CheckersCommon.instance().getPiecesBmp((GameActivity)getContext(), piecesType, piecesBitmapSize*2, m_ruleDesc.flyingKings())
        };

        // When white does not begin, the four piece images are reordered to types 2,3,0,1. Logical
        // type 0 then shows the images that would otherwise be type 2.
        for (int iColor = 0; iColor < 2; iColor++)
            if (m_ruleDesc.whiteBegin())
                m_PiecesBmp[iColor] = pieces_bmps[iColor];
            else
                m_PiecesBmp[iColor] = new Bitmap[]{pieces_bmps[iColor][2], pieces_bmps[iColor][3], pieces_bmps[iColor][0], pieces_bmps[iColor][1]};
        ((GameActivity)getContext() ).setIcons(new Bitmap[] { m_PiecesBmp[1][0], m_PiecesBmp[1][2] });
        System.gc();
    }

    // a man of type 2 promotes on row 0, a man of type 0 on the last row
    boolean promotion
            (
            byte nPiece,
            int nFinalCase)
    {
        // On a 10-square board a type 0 man promotes on row 9. Types 1 and 3 never match, so a
        // promoted piece is not promoted again.
        return nPiece == 2 && nFinalCase == 0
                || nPiece == 0 && nFinalCase == m_numEdgeCases-1;
    }

    IntVector2 reverseIfEmptyOnLeft(IntVector2 ap) {
        // Mirrors the column on empty-on-left boards: on 8 squares, column 0 becomes 7. The row is
        // kept.
        return m_ruleDesc.boardOccupation() == BoardOccupation.eEmptyOnLeft ? new IntVector2(m_numEdgeCases-1-ap.x, ap.y) : ap;
    }

    DoubleVector2 reverseRealIfEmptyOnLeft(DoubleVector2 aBitmapXY) {
        // Pixel version of the column mirror: x becomes left + width − (x − left), mirroring about
        // the board rect's vertical centre line.
        return m_ruleDesc.boardOccupation() == BoardOccupation.eEmptyOnLeft ?
                new DoubleVector2(m_BoardRect.width()-(aBitmapXY.x-m_BoardRect.left) + m_BoardRect.left, aBitmapXY.y) : aBitmapXY;
    }

    IntVector2 rotateLogical(IntVector2 ap, boolean bLogical2GUI) {
        // A 180° rotation is its own inverse, so it serves both directions. The empty-on-left
        // mirror is added only when converting logical coordinates to GUI coordinates.
        if((m_gameController.player(0).kind==PlayerKind.Human) == !isSwapSides())
            ap = new IntVector2(m_numEdgeCases-1-ap.x, m_numEdgeCases-1-ap.y);
        return bLogical2GUI ? reverseIfEmptyOnLeft(ap) : ap;
    }

    DoubleVector2 rotateReal(DoubleVector2 aBitmapXY, boolean bLogical2GUI) {
        // Rotates a pixel point 180° inside the board rect under the same condition as
        // rotateLogical. This keeps touch points and square centres in the same orientation.
        if((m_gameController.player(0).kind==PlayerKind.Human) == !isSwapSides())
            aBitmapXY = new DoubleVector2(m_BoardRect.width()-(aBitmapXY.x-m_BoardRect.left) + m_BoardRect.left,
                    m_BoardRect.height()-(aBitmapXY.y-m_BoardRect.top) + m_BoardRect.top);
        return bLogical2GUI ? reverseRealIfEmptyOnLeft(aBitmapXY) : aBitmapXY;
    }

    public RuleConfig ruleDesc() {
        return m_ruleDesc;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The geometry is recomputed from the new surface size before the position is redrawn, so
        // drawing uses the new square size.
        m_nViewWidth = width;
        m_nViewHeight = height;
        setBoardSizeFromViewSize();
        drawPosition();
    }

    void vibrate(long ms) {
        if (isVibration()) {
            try {
                // Vibration failures are reported and never thrown to the caller.
                Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(ms);
            } catch( Exception e) { ((GameActivity)getContext() ).traceException(e, false); }
        }
    }

    @Override public void winnerDialog(int winner, int mode) {
        // The mode is ignored, and the general dialog is shown with no title.
        super.winnerDialogGeneral( winner, null );
    }
}
