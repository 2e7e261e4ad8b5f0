/*
 * Drives one game screen for a two-player turn-based game, with subclasses supplying the layout
 * resource ids and factories for the engine, board view and player bars. onCreate reads the mode,
 * player names and any saved bundles from the restored state or the intent extras, and hides the
 * controls that do not apply to the mode. It then calls startNewGame, which tears down any running
 * game, fills in missing names and either finishes at once or first runs an asset copy task.
 * startNewGameFinalize starts the engine on its own thread, builds the board view and both bars,
 * and sizes them from the measured root view. The lifecycle methods pause, resume and tear down
 * the engine and view, and m_vGameSavedState keeps restored bundles only until the game is built.
 */
package dorvebex.games.turnBasedGames.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import dorvebex.graphics.BitmapUtils;
import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;
import dorvebex.games.turnBasedGames.connection.GameConnection;
import dorvebex.games.turnBasedGames.controller.ClockMode;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.games.turnBasedGames.controller.GameView;
import dorvebex.games.turnBasedGames.controller.NotationGame;
import dorvebex.games.turnBasedGames.controller.PlayerBar;
import dorvebex.games.turnBasedGames.controller.Side;
import dorvebex.res.Strings;
import dorvebex.res.Styles;

import java.lang.ref.WeakReference;

public abstract class GameActivity extends BaseActivity {
	/**
	 * Created in startNewGameFinalize and run on m_engineThread; null before the first game is
	 * built and after reset.
	 */
	GameEngine 					m_engine =             			null ;
	protected GameMode       	m_eGameMode;
	protected boolean        	m_bHumanBegin =         			true ;
	/**
	 * Indexed by player; setTurn starts the clock of bar i only when the turn byte equals i.
	 */
	public PlayerBar[]         	m_vBar =           new PlayerBar [2] ;
	/**
	 * Uses the same indices as m_vBar; entries still null when startNewGame runs are filled with
	 * defaults for the mode.
	 */
	public String[]				m_names=		   new String	 [2] ;
	/**
	 * Set only by a non-repeated back key-down, and consumed by the matching key-up to open the
	 * quit prompt, so both events must reach this activity.
	 */
	boolean						m_bBackKeyPressed=				false ;
	Thread						m_engineThread =                 null ;
	/**
	 * True when the human does not begin, and forced to false in two-player mode; putGameViews
	 * uses it to choose which bar goes in the top container.
	 */
	boolean						m_bBeginIsTop =                 false ;
	//temporary variable to save game state between orientation changes
	Bundle[]					m_vGameSavedState = new Bundle[3];
	
	/**
	 * Set only in bluetooth mode, from the lobby's connection manager; quitGame uses it to tell
	 * the peer and close the connection.
	 */
	protected BluetoothGameManager m_connManager_BT;
	
	/**
	 * -1 means no database record yet; startNewGameFinalize then calls createGameInDB, whose
	 * default here also returns -1.
	 */
	public long					m_idGame =                         -1 ;
	/**
	 * When true and no saved game is being restored, startNewGame calls swapPlayers before
	 * building the game.
	 */
	boolean						m_bRandomBegin;
	/**
	 * Read from the extras with a default of 0 when the key is absent.
	 */
	Long						m_nidOnlineMatch;
	AssetCopyTask				m_prepareAssets =                 null ;
	
	
	//-------------------------------------
	// called when the activity is created
	//-------------------------------------
	@Override public void onCreate(Bundle savedInstanceState, int nVersionCode, ActivityCallbacks abc) {
		// A weak reference, so the static instance() accessor does not keep a destroyed activity
		// alive.
		s_instance = new WeakReference<GameActivity>(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState, nVersionCode, abc);

		// The loading views stay visible until startNewGameFinalize hides them, which can be after
		// an asset copy finishes.
		showLoading(true);
		setButtonsClick();
		Bundle extras = getIntent().getExtras();

		// After recreation the saved bundle supplies everything except the game mode, which is
		// still read from the intent extras.
		if(savedInstanceState!=null){
			
			m_vGameSavedState[0]=savedInstanceState.getParcelable(GAME_STATUS);
			
			m_bHumanBegin=    	   savedInstanceState.getBoolean(HUMAN_BEGIN);
			m_bRandomBegin=		   savedInstanceState.getBoolean(RANDOM_BEGIN);
			
			m_vGameSavedState[1]= savedInstanceState.getParcelable(BAR1_STATUS);
			m_vGameSavedState[2]= savedInstanceState.getParcelable(BAR2_STATUS);

			m_idGame=			   savedInstanceState.getLong(GAME_ID);
			
			m_names[0]=			   savedInstanceState.getString(NAME_PLAYER_1);
			m_names[1]= 		   savedInstanceState.getString(NAME_PLAYER_2);
			
			try{
				// If extras is null, getInt throws a NullPointerException, which is caught here
				// and the mode falls back to single player.
				m_eGameMode = 	   GameMode.getMode(extras.getInt(GAME_MODE, 0));
			}
			catch(Exception ex){
				m_eGameMode =      GameMode.singlePlayer;
				traceException(ex,false,"cannot obtain gamemode");
				
			}
		}
		else if(extras!=null){
			try{
				m_vGameSavedState[0]= extras.getParcelable(GAME_STATUS);
				m_eGameMode =       GameMode.getMode( extras.getInt(GAME_MODE, 0));
			}
			catch(Exception ex){
				m_eGameMode =      GameMode.singlePlayer;
				traceException(ex,false,"cannot obtain gamemode");
			}

			// In two-player mode player 0 is always taken as the beginner, whatever the extras
			// say.
			m_bHumanBegin=			(m_eGameMode == GameMode.twoPlayers) ? true : extras.getBoolean(HUMAN_BEGIN, true);
			m_bRandomBegin=			 extras.getBoolean(RANDOM_BEGIN);
		}

		// Names come from the extras only in the networked modes; the other modes keep null or
		// restored names for startNewGame to fill.
		if(extras!=null){
			if (m_eGameMode == GameMode.online || m_eGameMode == GameMode.bluetooth) {
				m_names[0] = extras.getString(NAME_PLAYER_1);
				m_names[1] = extras.getString(NAME_PLAYER_2);
			}
			
			m_nidOnlineMatch = extras.getLong("nidOnlineMatch",0);
		}
		

		// Hides the controls that do not apply: analysis mode hides undo, resign and offer draw,
		// and the other modes hide the analysis labels plus the analyse, navigation and open
		// buttons, with undo also hidden in the networked modes. A zero id means the subclass has
		// no such view.
		if(buttonResIds()!=null){
			int[] vElem = null;
			if(m_eGameMode != GameMode.analysis){
				int[] vElem0 ={analysedMoveResId(),                analysedScoreResId()};
				for(int elem : vElem0){
					if(elem != 0){
						TextView txt = (TextView) findViewById(elem);
						
						
						if (txt != null) {
							txt.setVisibility(View.GONE);
						}
					}
				}

				if (m_eGameMode == GameMode.bluetooth || m_eGameMode == GameMode.online){
					// Indexing by ButtonAction ordinal needs buttonResIds() to hold an entry for
					// every action used here.
					int[] vElem1={buttonResIds()[ButtonAction.analyse.ordinal()], buttonResIds()[ButtonAction.prevMove.ordinal()], buttonResIds()[ButtonAction.nextMove.ordinal()], buttonResIds()[ButtonAction.open.ordinal()], buttonResIds()[ButtonAction.undo.ordinal()]};
					vElem = vElem1;
				}
				else{
					int[] vElem1={buttonResIds()[ButtonAction.analyse.ordinal()], buttonResIds()[ButtonAction.prevMove.ordinal()], buttonResIds()[ButtonAction.nextMove.ordinal()], buttonResIds()[ButtonAction.open.ordinal()]};
					vElem = vElem1;
				}
			}
			else{
				int[] vElem1={buttonResIds()[ButtonAction.undo.ordinal()], buttonResIds()[ButtonAction.userResign.ordinal()], buttonResIds()[ButtonAction.offerDraw.ordinal()]};
				vElem = vElem1;
			}
			
			for(int elem : vElem){
				if(elem != 0){
					Button b = (Button) findViewById(elem);
					
					if (b != null) {
						b.setVisibility(View.GONE);
					}
				}
			}
		}
		
		
		// Bluetooth reuses the lobby's connection manager; online mode only reports an exception
		// through traceException and leaves the manager unset.
		switch(m_eGameMode){
			case singlePlayer:
			case twoPlayers:
				m_connManager_BT = null;
				break;
			case online:
				traceException(new Exception("online game not implemented"), true);
				break;
			case bluetooth:
				m_connManager_BT = BluetoothLobbyActivity.getConnectionManager();
				break;
			default:
				m_connManager_BT = null;
				break;
		}
		
		this.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		// Passes the array that holds the restored bundles, so startNewGame sees the same
		// reference and keeps it.
		startNewGame(m_vGameSavedState);
	}

	//-------------------------------------
	// get/set
	//-------------------------------------
	protected abstract int getTotGameResIds();
	protected abstract int         getBoardResIds();
	protected abstract int[]       getBarResIds();
	protected abstract PlayerBar   createPlayerBar(String name, int nColorPieces, ClockMode eClockMode);
	protected abstract GameView    createGameView(GameEngine engine, Bundle states);
	protected abstract GameEngine  createEngine();
	protected abstract int[]       getLoadingResIds();
	protected abstract int         moveListResId();
	protected abstract float       scoreScale();
	protected abstract int[]       buttonResIds();
	protected int		           analysedMoveResId(){return 0;}
	protected int		           analysedScoreResId(){return 0;}
	protected abstract int		   resBoardHolder();
	protected abstract void		   openFile(View view);
	protected abstract ListAdapter createMoveListAdapter(NotationGame game);
	protected abstract AssetCopyTask createPrepareAssets();
	
    public String getExitString()           {return getString(Strings.exit);}
	public String getGoBackToGameString()   {return getString(Strings.goBackToGame);}
	public String getRestartString()        {return getString(Strings.restart);}
	/**
	 * Set in onCreate; instance() returns null before any activity is created or once the activity
	 * has been collected.
	 */
	static WeakReference<GameActivity>     s_instance = new WeakReference<GameActivity>(null);
	public static GameActivity                      instance() {return s_instance.get();}
	public    GameMode	gameMode() {return m_eGameMode;}
	
	/**
	 * Empties every bar container, chooses one container per bar, gives each bar its thickness and
	 * side, then gives the board the height left over. Sides map as vBars[0] LEFT, vBars[1] RIGHT,
	 * vBars[2] TOP and any other BOTTOM.
	 */
	private void putGameViews(final int nHeightAvailable, int nWidth, boolean bResize){
		int[] vBars = getBarResIds();
		//remove previous PlayerBars
		for(int idBar:vBars){
			final ViewGroup v = (ViewGroup)findViewById(idBar);
			if(v!=null){v.removeAllViews();}
		}
		
		// Left and right containers are the default, used when resizing or when fewer than four
		// containers exist.
		int[] vIds={vBars[0],vBars[1]};
		if((bResize==false) && (vBars.length>=4)){
			for(int i=0;i<2;i++){
				//check if PlayerBars are one vertical(LeftHand/LeftFoot) or horizontal(LeftHand/RightHand)
				vIds[i] = vBars[ m_bBeginIsTop ? (2+i) : (2+1-i)];
			}
		}
		for(int i=0;i<2;i++){			
			m_vBar[i].setDesiredHeight(nWidth);
			m_vBar[i].setPosition(vIds[i]==vBars[0] ? Side.LEFT : vIds[i]==vBars[1] ? Side.RIGHT : (vIds[i]==vBars[2] ? Side.TOP : Side.BOTTOM));
			final ViewGroup v = (ViewGroup)findViewById(vIds[i]);
			v.addView(m_vBar[i]);

		}
		
		// Needs m_gameView to be built; setTurn itself skips the bars if either is missing.
		setTurn(m_gameView.gameStatus().getPlayerToMove());

		// With two stacked bars both thicknesses are subtracted, otherwise one; for example a
		// height of 1000 with bars of 100 leaves 800 or 900 for the board.
		m_gameView.setDesiredHeight(nHeightAvailable-(bResize==false ? (nWidth)*2 : nWidth));
		final FrameLayout v = (FrameLayout)findViewById(getBoardResIds());
		v.removeAllViews();
		v.addView(m_gameView);
	}
	/**
	 * Does nothing when the layout has no move list.
	 */
	private void prepareMoveList(NotationGame game){
    	ListView lv = ((ListView)findViewById(moveListResId()));			
    	if(lv != null){
			lv.setAdapter(createMoveListAdapter(game));
    	}
	}
	
	/**
	 * Returns false only in portrait before the root view has a size; the views are still placed
	 * with the default bar size in that case. The base bar size is 50dp, or 30dp in analysis mode.
	 */
	final boolean measureAndPutGameViews(){
    	boolean found=false;
		final int nPlayerBar = (m_eGameMode != GameMode.analysis ? 50 : 30);
		View root=findViewById(getTotGameResIds());
		
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			int nSizeBar=BitmapUtils.dpi2px(this, nPlayerBar);
			// Caps the bar so that two bars fit in the height; for example a root height of 200px
			// and a default of 150px gives min(95,150) = 95.
			if(root.getHeight()>0) nSizeBar=Math.min((int)(root.getHeight()/2.1f),nSizeBar);

			putGameViews(0, nSizeBar,false);
			found=true;
		}
		
		else{
			// Fewer than four containers means the bars cannot be stacked, so only one bar
			// thickness is taken from the board height.
			boolean bResize=(getBarResIds().length<4);
			int nSizeBar=BitmapUtils.dpi2px(this, nPlayerBar);
			if(root.getHeight()>0 && root.getWidth() > 0){
				// Spare space is height minus width, split between two stacked bars. Example with
				// a base of 100: a 1400x1080 root gives 320, halved to 160; that is above 120, so
				// the bar becomes (160+120)/2 = 140.
				int nSizeBar_=Math.max(0, (root.getHeight()-root.getWidth()));
				
				if (bResize==false) nSizeBar_/=2;

				if( nSizeBar_*2<nSizeBar){
					// Too little room to stack: for example 1100x1080 gives 20, halved to 10, and
					// 20 < 100, so the code switches to resize and the bar becomes 10+60 = 70.
					bResize=true;
					nSizeBar_+=nSizeBar * 0.6f;
				}
				else{
					if(nSizeBar_<0.8f*nSizeBar){
						nSizeBar_=(int)((nSizeBar_ + nSizeBar*0.8f)/2.0f);
					}
					else if(nSizeBar_>1.2f*nSizeBar){
						nSizeBar_=(int)((nSizeBar_ + nSizeBar*1.2f)/2.0f);
					}
				}
				// Sizes above 1.8 times the base are clamped to twice the base.
				if( nSizeBar_ > 1.8f*nSizeBar){
					found=true;
					putGameViews(root.getHeight(), (int)(nSizeBar*2.0f),bResize);
				}
				else{
					found=true;
					putGameViews(root.getHeight(), nSizeBar_,bResize);
				}
			}
			else putGameViews(root.getHeight(), nSizeBar,bResize);
		}
		return found;
	}
	/**
	 * Order matters: analysis stops first, then the engine is told to exit before its thread is
	 * joined, so the join waits for that thread to end; this blocks the calling thread until it
	 * does. After that the view and bars are stopped and dropped.
	 */
	private void reset(){
		analyse(false);
		if(m_engine != null){
			m_engine.exits();
			m_engine = null;
		}
		if(m_engineThread != null){
			try{m_engineThread.join();}
			catch(InterruptedException ex){traceException(ex,false,"engine thread join");}
			m_engineThread = null;
		}
		if(m_gameView != null){
			m_gameView.exits();
			m_gameView = null;
		}
		for(int i=0;i<2;i++){
			if(m_vBar[i] != null){m_vBar[i].stop(); m_vBar[i] = null;}
		}
		java.lang.Runtime.getRuntime().gc();
	}

	/**
	 * The engine thread starts before the game view is created around that engine. The bars are
	 * then created and restored, the views are laid out, the loading views are hidden and play is
	 * started by StartPlayTask.
	 */
	final void startNewGameFinalize(){
		Bundle gameStatus=m_vGameSavedState!=null ? m_vGameSavedState[0] : null;
		int[] vPlayerColors=new int[]{Color.WHITE, Color.BLACK};
		
		m_engine = createEngine();
		
		m_engineThread = new Thread(m_engine);
		// Thread.MIN_PRIORITY+3 is 4, one below Thread.NORM_PRIORITY.
		m_engineThread.setPriority(Thread.MIN_PRIORITY+3);
		m_engineThread.start();
		
		m_gameView = createGameView(m_engine, gameStatus);
		
		if(m_idGame == -1){m_idGame = createGameInDB();}

		prepareMoveList(m_gameView.notationGame());
		
		for(int i=0;i<2;i++){
			ClockMode clockMode = (m_eGameMode != GameMode.analysis ? ClockMode.countUp : ClockMode.off);
			m_vBar[i] = createPlayerBar(m_names[i],vPlayerColors[i], clockMode);
			// Bar i restores from bundle i+1, matching the layout written by onSaveInstanceState.
			if(m_vBar[i]!=null){m_vBar[i].restoreSavedStatus(m_vGameSavedState!=null && m_vGameSavedState.length>i+1 ? m_vGameSavedState[i+1] : null);}
		}

		if(measureAndPutGameViews() == false){
			//view dimensions not yet valid: add a listener until valid
			ViewTreeObserver v  =  findViewById( getTotGameResIds() ).getViewTreeObserver();
			v.addOnGlobalLayoutListener(new LayoutListener(this));
		}
		showLoading(false);
		// From now on onSaveInstanceState reads the live view and bars instead of the pending
		// bundles.
		m_vGameSavedState=null;
		 
		new StartPlayTask(this).execute();
		
	}
	/**
	 * Only in single-player mode: flips who begins and swaps the names so that each name stays
	 * with its player.
	 */
	private void swapPlayers(){
		if(m_eGameMode == GameMode.singlePlayer){
			m_bHumanBegin = !m_bHumanBegin;

			String sTmp = m_names[0];
			m_names[0] = m_names[1];
			m_names[1] = sTmp;
		}
	}
	/**
	 * The view passed in must be a ToggleButton.
	 */
	public void analyse(View view){
		ToggleButton b = (ToggleButton) view;
		if(m_gameView != null){
			m_gameView.analyse(b.isChecked());
		}
	}
	/**
	 * Also keeps the toggle in step with bOn; the bounds check allows shorter id arrays, and any
	 * exception, such as a null id array, is only logged.
	 */
	public void analyse(boolean bOn){
		try{
			if(m_gameView != null){m_gameView.analyse(bOn);}
			int[]vnResIds=buttonResIds();
			if(ButtonAction.analyse.ordinal() < vnResIds.length && vnResIds[ButtonAction.analyse.ordinal()]!=0){
				ToggleButton b = (ToggleButton) findViewById(vnResIds[ButtonAction.analyse.ordinal()]);
				
				if (b != null) {
					b.setChecked(bOn);
				}
			}
		}
		catch(Exception ex){traceException(ex,false,"exception in analyse(bool)");}
	}
	/**
	 * Each navigation action forwards to the game view and does nothing while no game is built,
	 * such as during an asset copy or after reset.
	 */
	public void backMove(View view){if(m_gameView != null){m_gameView.backMove();}}

    public void           gotoMove            (int branchId)                                   {
        if (m_gameView != null) {
            m_gameView.gotoMove(branchId);
        }
    }
    public void           gotoMove            (int mainMove, int subMove)                      {
        if (m_gameView != null) {
            m_gameView.gotoMove(mainMove, subMove);
        }
    }
	public void			  nextMove			  (View view)									   {if(m_gameView != null){m_gameView.nextMove();				 }}
	@Override
	protected void onPause(){
		super.onPause();
		if(m_gameView!=null)m_gameView.setPause(true);
		// The engine is paused along with the view, so it does not keep running while the activity
		// is paused.
		if(m_engine!=null) m_engine.setPause(true,true);
	}
 	@Override
	protected void onRestart(){super.onRestart();}
 	@Override
	protected void onResume(){
		super.onResume();
		if(m_engine!=null)m_engine.setPause(false,false);
		if(m_gameView!=null)m_gameView.setPause(false);
	}
	@Override
	protected void onStart(){
		super.onStart();
		
		// The engine can still be null here if startNewGame is waiting on an asset copy.
		if(m_engine != null)m_engine.prepareEngine();
		
	}
	@Override
	protected void onStop(){
		super.onStop();
    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the engine and waits for its thread before the activity goes away.
		reset();
	}
	@Override public boolean onKeyUp(int nKeyCode, final KeyEvent event){
		if((nKeyCode == KeyEvent.KEYCODE_BACK) && m_bBackKeyPressed){
			m_bBackKeyPressed=false;
	        // Opens the quit prompt only when the key-down was seen here first.
	        quitGame(null,true);
	    }
	    return super.onKeyUp(nKeyCode, event);
	}
	@Override public boolean onKeyDown(int nKeyCode, final KeyEvent event){
	    boolean bReturn=true;
	    // Returning true consumes the back key-down, so the default back handling does not run;
	    // repeats and other keys go to the base class.
	    if (nKeyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	    	m_bBackKeyPressed=true;
	    }
	    else bReturn = super.onKeyDown(nKeyCode, event);
	    return bReturn;
	}
	/**
	 * Live view and bar state is preferred, and the pending restored bundles are the fallback when
	 * the game is not built yet, for example during an asset copy. A key is left out when neither
	 * exists, so the restore reads null.
	 */
	@Override protected void   onSaveInstanceState(Bundle outState){
	outState.putLong(   GAME_ID,           m_idGame	  	  		   );
	outState.putBoolean(HUMAN_BEGIN,      m_bHumanBegin  		   );
	outState.putInt(	GAME_MODE, 		m_eGameMode.ID()        );
	outState.putBoolean(RANDOM_BEGIN,		m_bRandomBegin 		   );
	outState.putString( NAME_PLAYER_1,     m_names[0]              );
	outState.putString( NAME_PLAYER_2,     m_names[1]              );
	
		
	outState.putBoolean(RANDOM_BEGIN,		m_bRandomBegin 			);

	Bundle[] vGameSavedState={null, null, null};
	
	if(m_vGameSavedState!=null){
		for(int i=0;i<m_vGameSavedState.length;i++) vGameSavedState[i]=m_vGameSavedState[i];
	}
	
	if(m_gameView!=null || vGameSavedState[0]!=null) outState.putParcelable(GAME_STATUS, m_gameView!=null ? m_gameView.onSaveInstanceState() : vGameSavedState[0]);
	if(m_vBar[0]!=null  || vGameSavedState[1]!=null) outState.putParcelable(BAR1_STATUS,  m_vBar[0]!=null ? m_vBar[0].onSaveInstanceState() : vGameSavedState[1]);
	if(m_vBar[1]!=null  || vGameSavedState[2]!=null) outState.putParcelable(BAR2_STATUS,  m_vBar[1]!=null ? m_vBar[1].onSaveInstanceState() : vGameSavedState[2]);
		

	super.onSaveInstanceState(outState);
	}
	/**
	 * Defaults keep no database record; subclasses can override both methods.
	 */
	protected long createGameInDB(){return -1;}
	public boolean updateGameInDB(){return false;}
	/**
	 * With a prompt, QuitDialogListener decides what happens next. Without one the game is saved
	 * and torn down, a Bluetooth peer is told that the player left before the connection is
	 * cancelled, and the activity finishes with RESULT_OK.
	 */
	public void quitGame(View v, boolean bPrompt) {
		if( bPrompt){
			QuitDialogListener listener=new QuitDialogListener(this);
			new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.AlertDialogCustom))
			.setTitle( Strings.quit_game).setMessage( Strings.confirm_quit)
			.setPositiveButton( Strings.yes, listener).setNegativeButton( Strings.no, listener)
			.show();
		}
		else{
			updateGameInDB();
			reset();

			setResult(RESULT_OK,new Intent());
			if(m_eGameMode == GameMode.bluetooth && m_connManager_BT!=null) {
				GameConnection c = m_connManager_BT.getGameConnection();
				if(c!=null) c.sendMessage(BluetoothGameManager.CMD_PLAY_LEAVE);
				m_connManager_BT.cancelGameConnection();
			}
			finish();
		}
	}
	
	/**
	 * nTurn is a player index, and nothing happens unless both bars exist; afterwards the move
	 * list is refreshed.
	 */
	public void 		setTurn(final byte nTurn) {
		if(m_vBar[0]!=null && m_vBar[1]!=null){
			for(int i=0;i<m_vBar.length;i++){if(m_vBar[i]!=null){m_vBar[i].runTime(nTurn == i);}}
			updateMovesListView();
		}
	}
	/**
	 * Both arrays must hold at least two entries.
	 */
	public void setIcons(Bitmap[] vIcons){
		for(int i=0;i<2;i++){if(m_vBar[i] != null){m_vBar[i].setIcon(vIcons[i]);}}
	}
	public void setNPieces(final int[] vnPieces) {
		for(int i=0;i<2;i++){if(m_vBar[i] != null){m_vBar[i].setNumPieces(vnPieces[i]);}}
	}

	/**
	 * Each view has its own try, so a missing id is logged without stopping the rest.
	 */
	void showLoading(final boolean bOn){
		int[] v=getLoadingResIds();
		if(v!=null)
		for(int loadingResId: v){
			try{findViewById(loadingResId).setVisibility(bOn ? View.VISIBLE : View.GONE);}
			catch(Exception ex){
                traceException(ex,false,"ShowLoading exception id:"+loadingResId);
            }
		}
	}
	@SuppressLint("DefaultLocale")
	public  void updateAnalysedScore(final String strMove, int nVal){
		if(strMove != null){
			final String strScore;
			// A negative winner means the game is not decided. The value is scaled and shown to
			// three decimals; for example 1500 with a scale of 0.001 shows " = 1.500".
			if(gameView().getWinner() < 0){
				//scores beyond these bounds are shown as a forced win or loss
				strScore = nVal > 1342177280 ? getString(Strings.winning) : nVal < -1342177280 ? getString(Strings.losing) : String.format(" = %.3f",nVal * scoreScale());
			}
			else{
				// For a finished game, the result is a win when the winner is the player to move
				// and a loss otherwise.
				strScore = gameView().getWinner() == gameView().gameStatus().getPlayerToMove() ? getString(Strings.win) : getString(Strings.lose);
			}
			updateAnalysedScore(strMove, strScore);
		}
	}
	/**
	 * A null move clears both labels; otherwise the score gets a leading space.
	 */
	public  void updateAnalysedScore(final String strMove, final String strScore){
		
	    final int nScoreId = analysedScoreResId();
		final int nMoveId = analysedMoveResId();
		if(nMoveId != 0){
			final TextView txt = (TextView) findViewById(nMoveId);
			
			if (txt != null) {
				txt.setText(strMove != null ? strMove : "");
			}
		}
		if(nScoreId != 0){
			final TextView txt = (TextView) findViewById(nScoreId);
			
			if (txt != null) {
				txt.setText(strMove != null ? " " + strScore : "");
			}
		}
	}
	
	public void  updateMovesListView(){
	  	ListView lv = ((ListView)findViewById(moveListResId()));
		if(lv!=null){
			final ListAdapter adapter = lv.getAdapter();
			if(adapter!=null){
				// runOnUiThread lets this be called from any thread.
				runOnUiThread(new NotifyAdapterRunnable(this, adapter ));
			}
		}
	}
	protected void setButtonsClick(){
		final int[] vResIds=buttonResIds();
		GameButtonListener listener=new GameButtonListener(this,vResIds);
		if(vResIds!=null){
			for(int resId:vResIds){
				if(resId!=0){
					Button b=(Button)findViewById(resId);
					
					if (b != null) {
						b.setOnClickListener(listener);
					}
				}
			}
		}
	}
	/**
	 * Only a fresh game, with no status bundle, is logged and may have its players swapped at
	 * random. Any previous game is reset before names are chosen and the views are built.
	 */
	public void startNewGame(final Bundle[] vSavedGameState){
		if(vSavedGameState!=m_vGameSavedState){
			m_vGameSavedState=vSavedGameState;
		}
		Bundle gameStatus=(m_vGameSavedState!=null) ? m_vGameSavedState[0] : null;
		if(gameStatus==null){
			traceEvent(					
					"NewGame",
						"Mode:" +  m_eGameMode.toString()  +
						" Lev:" +  (int) GameSettings.getLevel() + traceEventMsg(),
					0L
				);
		
		
			if( m_bRandomBegin){	
				swapPlayers();
			}
		}
		//If inner engine are present, recreate all
		reset();

		// The human beginner's bar goes at the bottom, unless two-player mode overrides this
		// below.
		m_bBeginIsTop = m_bHumanBegin ? false : true;

		// Names are filled only when at least one is missing, so names that were restored or
		// passed in are kept.
		if (m_names[0] == null || m_names[1] == null) {

			switch(m_eGameMode) {
			case singlePlayer:

				if (GameSettings.getUsernameLocal() != null && GameSettings.getUsernameLocal().length() > 0) {
					m_names[m_bHumanBegin ? 0 : 1] = GameSettings.getUsernameLocal();
				} else {
					m_names[m_bHumanBegin ? 0 : 1] = getString(Strings.PlayerUniqueHuman);
				}

				// The engine's name carries the current level in parentheses with a percent sign.
				m_names[m_bHumanBegin ? 1 : 0] = getString(Strings.PlayerAndroid) + "(" + GameSettings.getLevel() + "%)";
				break;

			case twoPlayers:

				if (GameSettings.getUsernameP1() != null && GameSettings.getUsernameP1().length() > 0) {
					m_names[0] = GameSettings.getUsernameP1();
				} else {
					m_names[0] = getString(Strings.PlayerHuman1);
				}

				if (GameSettings.getUsernameP2() != null && GameSettings.getUsernameP2().length() > 0) {
					m_names[1] = GameSettings.getUsernameP2();
				} else {
					m_names[1] = getString(Strings.PlayerHuman2);
				}

				m_bBeginIsTop = false;
				break;

			default:
				m_names[0] = "Player 1";
				m_names[1] = "Player 2";
				break;
			}
		}

		m_prepareAssets = createPrepareAssets();
		// With no copy task, or with assets already copied, the game is built at once; otherwise
		// the task runs with the shared static handler.
		if(m_prepareAssets == null || m_prepareAssets.alreadyCopied()){
			startNewGameFinalize();
		}
		else{
			m_prepareAssets.setHandler(s_handler);
			m_prepareAssets.execute();
		}
	}
	public static Handler s_handler =                                             new Handler(new StartGameCallback()) ;
	
	public void userResign(View view){if(m_gameView != null){m_gameView.userResign(dialogStyle());}}
	public void userOfferDraw(View view){if(m_gameView != null){m_gameView.userOfferDraw(dialogStyle());}}
	/**
	 * Outside two-player mode the user confirms their own offer; in two-player mode the dialog
	 * asks the other player on the same device to accept or refuse.
	 */
	final void confirmOfferDraw(View view){ 
		
		OfferDrawDialogListener listener=new OfferDrawDialogListener(this);
		AlertDialog.Builder builder = m_eGameMode != GameMode.twoPlayers ? 
				(new AlertDialog.Builder(dialogStyle() != 0 ? new ContextThemeWrapper(this, dialogStyle()) : this).
				setTitle( Strings.offerDraw).setMessage(Strings.offerDrawConfirmation).
				setPositiveButton( Strings.offerDraw, listener).setNegativeButton( Strings.no, listener)):
				(new AlertDialog.Builder(dialogStyle() != 0 ? new ContextThemeWrapper(this, dialogStyle()) : this).
						setTitle( Strings.proposedDraw).setMessage( Strings.offerDrawReceived).
						setPositiveButton( Strings.acceptDraw, listener).setNegativeButton( Strings.refuseDraw, listener)); 
		builder.create().show();
	}
	
	public void swapSides(View view){if(m_gameView != null){m_gameView.swapSides( );}}
	public void undoMove(View view){if(m_gameView != null){m_gameView.undoMove( );}}
	
	/**
	 * Falls back to the default dialog style when m_common is null.
	 */
	int dialogStyle(){return m_common == null ? Styles.AlertDialogCustom : m_common.getAlertDialogStyle();}
	protected String traceEventMsg(){return "";}
	/**
	 * Opens the single-player-from-position activity with the current position and side swap;
	 * analysis is stopped first, and m_gameView must exist.
	 */
	public void startActivity_1PlayerModeFromPosition(){
		if(common().m_Activity1PlayerFromPos == null){
			traceException(new Exception("m_Activity1PlayerFromPos is null"),true);
		}
		else{
			analyse(false);
			Bundle extras = new Bundle();
			extras.putParcelable(GAME_STATUS,    m_gameView.onSaveInstanceState());
			extras.putBoolean(SWAPPED_SIDES,     m_gameView.isSwapSides());
			Intent intent =                       new Intent(this, common().m_Activity1PlayerFromPos);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}
}
