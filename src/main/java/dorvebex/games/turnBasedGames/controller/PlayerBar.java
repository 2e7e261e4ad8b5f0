/*
 * Draws one player's strip for a turn-based game: a background bitmap, a highlight while this
 * player's clock runs, an icon or colour circle, the name, an optional clock and piece count, and
 * a blinking dot. The width is split into 16 units (m_nLargeUnit) that size and place everything,
 * and m_bToDraw marks the cached background as stale after a measure, resize or side change. The
 * clock is kept in m_nTime milliseconds and advanced from uptime deltas by updateTimes, while
 * runTime, resume and stop start or halt the ticker on m_handler. Subclasses supply the background
 * drawable.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;

import dorvebex.graphics.BitmapUtils;

public abstract class PlayerBar extends View
{
	/**
	 * Bundle keys written by onSaveInstanceState and read back by restoreSavedStatus; both must
	 * use the same key.
	 */
	static final String TIMERKIND = "timerKind";
	static final String NUMPIECES = "numPieces";
	static final String RUNTIME = "runtime";
	static final String SAVETIME = "time";
	static final String NAME = "name";

	LinearGradient m_highlightGrad;
	Bitmap m_wallpaper;
	/**
	 * One sixteenth of the measured width; m_nLargeUnit*16 serves as the right edge when the bar
	 * is placed on the RIGHT side.
	 */
	int m_nLargeUnit;
	private boolean m_bMyTurn;

	int m_desiredHeight;
	boolean m_bToDraw= true;
	Canvas m_canvas;
	String m_name;
	int m_color;
	int m_numPieces;
	boolean m_bShowNPieces;
	/**
	 * Uptime in ms at which m_nTime was last advanced; each updateTimes applies the span since
	 * then and moves this forward.
	 */
	long m_nLastTime;
	int m_nTime;
	ClockMode m_timerKind;
	Bitmap m_icon;
	int m_nLabSize;
	Paint m_paint;
	Rect m_rect;
	Side m_position;
	boolean m_bTimeRunning;
	Handler m_handler;
	Runnable m_runContinuously;
	Context m_context;


	//constructors
	
	public PlayerBar(Context context, String sName,	int color, ClockMode nTimerType)
	{
		this(context,sName,color, nTimerType, Side.TOP);
	}
	
	public PlayerBar(Context context, String sName,	int color, ClockMode nTimerType, Side position)
	{
 		super(context);
		
 		m_context = context;
 		m_wallpaper = null;
 		m_name = "";
 		m_color = Color.WHITE;
 		m_numPieces = 0;
 		m_bShowNPieces = false;
 		m_nLastTime = 0;
 		m_nTime = 0;
 		m_timerKind = ClockMode.off;
 		m_icon = null;
 		m_nLabSize= 8;
 		m_paint = new Paint();
 		m_rect = new Rect();
 		m_canvas = new Canvas();
		m_highlightGrad = null;
		m_bTimeRunning = false;
		m_handler = new Handler();
		m_runContinuously = new ClockTicker(this);

		setPosition(position);
		m_name = sName==null? "***" : sName;
		m_color = color;
		m_numPieces = 0;
		m_nTime =0;
		m_icon = null;
		m_bShowNPieces = false;
		// Sets the delta baseline to now, so the first updateTimes does not charge the whole
		// uptime since boot to the clock.
		m_nLastTime = SystemClock.uptimeMillis();
		m_timerKind = nTimerType;
		m_bTimeRunning = false;
		m_handler.removeCallbacksAndMessages(null);
		m_bToDraw = true;
	}

	private void drawContourRect(int x1, int y1, int x2, int y2, Canvas canvas)
	{
		m_paint.reset();
		m_paint.setStyle(Style.STROKE);
		// Two nested one-pixel outlines, light outside and dark inside, give the edge a bevelled
		// look.
		m_paint.setColor(0xAAEEEEEE);
		Rect r = new Rect(x1,y1,x2,y2);
		canvas.drawRect(r, m_paint);

		m_paint.setColor(0xAA111111);
		r.set(x1+1,y1+1,x2-1,y2-1);
		canvas.drawRect(r, m_paint);
    }

	//draw a flashing "light" while the player's time is running
    private void drawThinking(Canvas canvas)
    {
    	if (m_bTimeRunning)
    	{
    		int nSize = Math.min(m_nLargeUnit*2 - 4, getHeight() / 2);

    		m_paint.reset();
    		m_paint.setAntiAlias(true);
    		m_paint.setStyle(Style.FILL);
    		// ((m_nTime/1024)%2) flips every 1024 ms of clock time, so x jumps between 0.8 and 1.2
    		// times nSize. For nSize 30 that is 24 or 36, mirrored from the right edge for RIGHT.
    		float x = nSize - nSize*0.2f + (1024/(float)1024) * ((float)(m_nTime/1024)) %2 * nSize * 0.4f;
    		if (m_position == Side.RIGHT)
    			x = m_nLargeUnit*16 - x;

    		RadialGradient rg = new RadialGradient(x, getHeight()/2, nSize*0.2f, Color.BLUE, Color.RED, TileMode.CLAMP);
    		m_paint.setShader(rg);
    		canvas.drawCircle(x, getHeight()/2,nSize*0.2f, m_paint) ;
        	m_paint.setShader(null);
    	}
    }

	private String getTime()
    {
    	// No zero padding, and hours only when nonzero: 3725000 ms gives seconds 5, minutes
    	// 62%60=2, hours 1, so "1h : 2 : 5".
    	int nSeconds = (m_nTime / 1000) % 60;
    	int nMinutes = (m_nTime / 60000) % 60;
    	int nHours = (m_nTime / 60000 / 60);

    	if (nHours == 0)
    		return Integer.toString(nMinutes) + " : " + Integer.toString(nSeconds);
    	else
    		return Integer.toString(nHours) + "h : " + Integer.toString(nMinutes) + " : " + Integer.toString(nSeconds);

    }

	private void highlightPlayerTurn(Canvas canvas)
	{
		if (m_bTimeRunning)
		{
			m_paint.reset();
			m_paint.setDither(true);
			m_paint.setAntiAlias(true);
			m_paint.setShader(m_highlightGrad);
			m_paint.setStyle(Style.FILL);

			canvas.drawPaint(m_paint);
			
			m_paint.setShader(null);

			m_paint.setStyle(Style.STROKE);
			m_paint.setColor(Color.RED);
			m_rect.left= 1;
			m_rect.top = 1;
			m_rect.bottom = getHeight() - 1;
			m_rect.right = getWidth() - 1;
			m_paint.setStrokeWidth(Math.max(1.0f, Math.min(getWidth(), getHeight()) / 20.0f));
			canvas.drawRect(m_rect, m_paint);
		}
	}
	
	private synchronized void updateHighlightGradient()
	{
		int w = getWidth();
		int h = getHeight();
		
		// With no size yet there is nothing to span; onSizeChanged rebuilds the gradient once
		// width and height are known.
		if (w == 0 || h==0)
			m_highlightGrad = null;
		else
		{
	    	switch (m_position)
	    	{
	    		// Each gradient fades from translucent yellow to fully transparent. TOP starts at
	    		// the bottom edge and BOTTOM at the top edge, and both reach the middle of the
	    		// height.
	    		case TOP: m_highlightGrad = new LinearGradient(0, h, 0, h/2, 0xAAFFEE22, 0, TileMode.CLAMP); break;
	    		case BOTTOM: m_highlightGrad = new LinearGradient(0, 0, 0, h/2, 0xAAFFEE22, 0, TileMode.CLAMP); break;
	    		case LEFT: m_highlightGrad = new LinearGradient(w/2, 0, 17 * w / 32, h/2, 0xAAFFEE22, 0, TileMode.CLAMP); break;
	    		case RIGHT: m_highlightGrad = new LinearGradient(w/2, 0, 15 * w / 32, h/2, 0xAAFFEE22, 0, TileMode.CLAMP); break;
	    		default: break;
	    	}
		}
    }



	abstract protected int getRDrawableBackground();
	
	public void drawStaticPositionToCanvas(Canvas canvas)
	{
        if (getWidth() != 0 && getHeight()!=0)
        {
            // Rebuilds the cached background only after a measure, resize or side change has set
            // m_bToDraw.
            if (m_bToDraw)
                prepareOffLineDraws();

            // If prepareOffLineDraws failed, the wallpaper is null and a flat background colour is
            // used instead.
            if (m_wallpaper != null)
                canvas.drawBitmap(m_wallpaper, 0, 0, null);
            else
                canvas.drawColor(getColorBackground());

		highlightPlayerTurn(canvas);

        m_paint.reset();
        m_paint.setShadowLayer(0, 0, 0, 0);
        m_paint.setShader(null);
        m_paint.setAntiAlias(true);
        m_paint.setStyle(Style.FILL);

        // Without a clock the name baseline sits at two thirds of the height. With a clock it
        // moves to the middle, and the clock is drawn 4 px above the bottom.
        int nY = m_timerKind==ClockMode.off ? getHeight() * 2 / 3  : getHeight() / 2 ;
		// Example: width 320 gives a unit of 20; with height 60, nTickSize = min(36, 30) = 30, and
		// the text size is 24.
		int nTickSize = Math.min(m_nLargeUnit*2 - 4, getHeight() / 2);
		int nPointTxtSize=(int)(nTickSize*0.8);
	    if (nPointTxtSize<8) nPointTxtSize=8;

		// Continuing the example, the icon centre is at x=30, or 320-30=290 for RIGHT, with radius
		// 24. The name starts at 90, or ends at 230 for RIGHT.
		int xCircle = m_position!=Side.RIGHT ? nTickSize: m_nLargeUnit*16 - nTickSize;

	    //draw player's icon and layerpoints
		m_paint.setColor(m_color);
		if (m_icon != null)
		{
			m_rect.left = (int)(xCircle-0.8f*nTickSize);
			m_rect.right = (int)(xCircle+0.8f*nTickSize);
			m_rect.top = (int)(getHeight() / 2 - 0.8f*nTickSize);
			m_rect.bottom = (int)(getHeight() / 2 + 0.8f*nTickSize);
			canvas.drawBitmap(m_icon, null, m_rect, m_paint);
		}
		else
			canvas.drawCircle(xCircle, getHeight() / 2, 0.8f*nTickSize, m_paint);

		//draw the name and timer
		m_paint.reset();
		m_paint.setTextSize(nPointTxtSize);
		
		int nLeftTxt = m_position!=Side.RIGHT ? nTickSize*3 : m_nLargeUnit*16 - nTickSize*3;
		m_paint.setTextAlign(m_position!=Side.RIGHT ? Align.LEFT : Align.RIGHT );
		// Keeps only the characters that fit in the unit width minus three ticks, which is 230 px
		// in the example above.
		int numFit = m_paint.breakText(m_name, true, m_nLargeUnit*16 - nTickSize*3 , null);
		canvas.drawText(m_name.substring(0, numFit), nLeftTxt, nY, m_paint);
        
		//draw the timer
		m_paint.setTextSize(0.8f*nPointTxtSize);
		if (m_timerKind != ClockMode.off)
			canvas.drawText(" "+ getTime() + " ", nLeftTxt, getHeight()*2/2 -4 , m_paint);
        

        if (m_bShowNPieces)
        {
        	//draw the number of pieces
			m_paint.setTextSize(nPointTxtSize);
			// Inverts the RGB of the player's colour with full alpha so the count contrasts with
			// the circle: white 0xFFFFFFFF gives black 0xFF000000.
			m_paint.setColor(0xFF000000 | (0xFFFFFFFF - m_color));
            m_paint.setTextAlign(Align.CENTER);
            String szPieces = Integer.toString(m_numPieces);
            m_paint.getTextBounds(szPieces, 0, szPieces.length(), m_rect);
			// Baseline at a quarter of the height plus half the text's measured height.
			canvas.drawText(szPieces, xCircle, getHeight()/4 + (m_rect.bottom - m_rect.top)/2, m_paint);
        }

        drawThinking(canvas);
        }
	}
	
	public void exits()
	{
		
	}
	
	protected int getColorBackground()
	{
		return 0xFFCCCDB6;
	}
	
	//getters setters
	
	public String getUserName()
	{
		return m_name;
	}

    public boolean isMyTurn()
    {
        return m_bMyTurn;
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		drawStaticPositionToCanvas(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//Measure Width
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		//Measure Height
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY keeps the given height; AT_MOST caps m_desiredHeight at the given height;
		// UNSPECIFIED uses m_desiredHeight as it is.
		if (heightMode != MeasureSpec.EXACTLY)
		{
			if (heightMode == MeasureSpec.AT_MOST)
				heightSize = Math.min(m_desiredHeight, heightSize);
			else
				heightSize = m_desiredHeight;
		}

		setMeasuredDimension(widthSize, heightSize);

		m_bToDraw = true;
		// Integer division: a width of 330 gives 20, so right-aligned content ends at x=320, not
		// 330.
		m_nLargeUnit = widthSize/16;
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
    	Bundle bundle = new Bundle();
        
        bundle.putString(NAME, m_name);
        bundle.putInt(SAVETIME, m_nTime);
        bundle.putBoolean(RUNTIME, m_bTimeRunning);
        bundle.putInt(NUMPIECES, m_numPieces);
        // Stored as an ordinal, so restoring depends on ClockMode keeping the same constant order.
        bundle.putByte(TIMERKIND, (byte)m_timerKind.ordinal());

        return bundle;
    }

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		
		if (newWidth != oldWidth || newHeight != oldHeight)
		{
			// A zero size is skipped, which keeps the previous gradient and unit.
			if (newWidth != 0 && newHeight != 0)
			{
				updateHighlightGradient();
				m_bToDraw = true;
				m_nLargeUnit = newWidth/16;
			}
		}
	}

	void prepareOffLineDraws()
	{
		try
		{
			m_wallpaper = null;
			
			// A positive resource id is decoded at the view's size; any failure while decoding
			// falls back to a plain bitmap below.
			if (getRDrawableBackground()>0)
			{
				try
					{m_wallpaper = BitmapUtils.decodeSampledBitmapFromResource(m_context.getResources(),getRDrawableBackground() , getWidth(), getHeight());}
				catch(Throwable tr)
					{m_wallpaper = null;}
			}
			
			if ( m_wallpaper==null )
			{
				// A plain bitmap without alpha, filled with getColorBackground().
				m_wallpaper = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
				m_canvas.setBitmap(m_wallpaper);
				m_canvas.drawColor(getColorBackground());
			}
			else
			{
				m_canvas.setBitmap(m_wallpaper);
			}

			drawContourRect(0,0,getWidth()-1,getHeight()-1, m_canvas);

		}
		catch (Throwable e1)
			{m_wallpaper=null;}

			// Cleared even after a failure, so the background is not rebuilt on every draw;
			// drawing then uses the flat background colour until m_bToDraw is set again.
			m_bToDraw = false;
	}
    
	//load previously saved status
	public void restoreSavedStatus(Bundle savedInstanceState)
    {
    	if (savedInstanceState!=null)
    	{
    		String sName = savedInstanceState.getString(NAME);
    		if (sName != null)
    			m_name = sName;
    			
    		m_nTime = savedInstanceState.getInt(SAVETIME);
    		m_bTimeRunning = savedInstanceState.getBoolean(RUNTIME);
    		m_numPieces = savedInstanceState.getInt(NUMPIECES);
    		// An index outside ClockMode's range would throw here.
    		m_timerKind = ClockMode.values()[savedInstanceState.getByte(TIMERKIND)];
    		
    		// m_bTimeRunning already holds the restored value, so runTime sees no change and skips
    		// updateTimes. It only clears the handler and starts the ticker when a clock is on.
    		runTime(m_bTimeRunning);
    	}
    	
    	resume();
    }
	
	//restart the clock from now and redraw
	public void resume()
	{
		// Moving the baseline forward means time spent paused is not charged to the clock.
		m_nLastTime = SystemClock.uptimeMillis();
		m_handler.removeCallbacksAndMessages(null);
        
        if (m_bTimeRunning)
        	m_runContinuously.run();

        invalidate();
	}

	public void runTime(boolean bRun)
    {
    	if (m_bTimeRunning != bRun)
    	{
    		m_bTimeRunning = bRun;
    		if (bRun)
    			m_nLastTime = SystemClock.uptimeMillis();
    		// When stopping, the span up to now is charged. When starting, the baseline is reset
    		// first, so nothing is charged.
    		updateTimes();
    		invalidate();
    	}
    	
    	// Clears any queued handler callbacks before the ticker may run, for both start and stop.
    	m_handler.removeCallbacksAndMessages(null);
    	if (bRun && m_timerKind!=ClockMode.off)
    		m_runContinuously.run();
    }
	
	public void setColor(int nColor)
    {
    	m_color = nColor;
    	invalidate();
    }

	public void setDesiredHeight(int desiredHeight)
	{
		m_desiredHeight = desiredHeight;
	}

	public void setIcon(Bitmap icon)
    {
    	m_icon = icon;
    	invalidate();
    }

	public void setMyTurn(boolean myTurn)
	{
		m_bMyTurn = myTurn;
	}

	public void setName(String name)
	{
		if (name!=null)
		{
			m_name = name;
			invalidate();
		}
	}

	//if desired, the number of pieces can be shown within myself
	public void setNumPieces(int nPieces)
    {
    	m_numPieces = nPieces;
    	// Once any count is set, the piece number stays visible; nothing in this class hides it
    	// again.
    	m_bShowNPieces=true;
    	invalidate();
    }

	public void setPosition(Side side)
    {
		// Only an actual change invalidates the cached background and rebuilds the gradient.
		if (m_position != side)
		{
	    	m_position = side;
	    	m_bToDraw = true;
	    	
	    	updateHighlightGradient();
		}
    }
    
	//use setTime only to intialize. do not use it to update
    public void setTime(int nTime)
    {
    	m_nTime = nTime;
    }

	public void stop()
    {
		// Charges the time elapsed up to now before the ticker is dropped.
		updateTimes();
    	m_handler.removeCallbacksAndMessages(null);
    }

	public void updateTimes()
    {
		long nTimeNow = SystemClock.uptimeMillis();
		// In off mode m_nTime is untouched, but the baseline still moves to now.
		if (m_timerKind == ClockMode.countDown)
			m_nTime -= nTimeNow - m_nLastTime;
		else if (m_timerKind == ClockMode.countUp)
			m_nTime += nTimeNow - m_nLastTime;
    	m_nLastTime = nTimeNow;
    }
}
