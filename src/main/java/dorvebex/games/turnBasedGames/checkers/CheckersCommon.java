/*
 * Supplies the shared checkers behaviour that activities call through ActivityCallbacks. When an
 * activity starts, it schedules a banner ad. When an activity pauses, it saves preferences. It
 * also builds and dispatches the options menu and opens the rules, custom-rules and settings
 * dialogs. One lazily created instance records which activity classes host the main menu and each
 * game mode. In the settings dialog, each control writes CheckersPreferences through
 * SettingsClickListener, while setBoardPiecesTypeButtons marks the chosen board and piece styles
 * both before and after the dialog is shown. getPiecesBmp draws man and crowned-piece bitmaps,
 * which the settings dialog also reuses as piece-style thumbnails.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;

import dorvebex.games.turnBasedGames.activity.ActivityCallbacks;
import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.activity.GameActivity;
import dorvebex.games.turnBasedGames.activity.MainMenuActivity;
import dorvebex.games.turnBasedGames.GameHost;
import dorvebex.games.turnBasedGames.MarketType;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.games.turnBasedGames.checkers.rules.BrazilianRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.CzechRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.EnglishRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.InternationalRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.ItalianRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.PoolRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.PortugueseRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.RussianRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.SpanishRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.ThaiRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.TurkishRulesProvider;
import dorvebex.graphics.BitmapUtils;
import dorvebex.graphics.CheckersPieceRenderer;

public class CheckersCommon extends ActivityCallbacks implements AdListener {

	/**
	 * Menu item IDs for entries added in code rather than inflated; they are kept negative so they
	 * stand apart from the R.id values of the inflated menu items handled in
	 * onOptionsItemSelected.
	 */
	static final int ANALYZE = -1;
	static final int SWAP_SIDES = -2;
	static final int PLAY_POSITION = -3;

	/**
	 * Banner currently attached to the ads layout; onStart removes and clears it before posting a
	 * new set-up, and the error path does the same.
	 */
	AdView mAdView = null;

	/**
	 * Position j of this array is the button for board type j, so the preference value doubles as
	 * an index both for highlighting and for mapping a click back to a type.
	 */
	static final int[] s_vRIDBtnBoardTypes = { 
	    	R.id.btn_boardType00, R.id.btn_boardType01, R.id.btn_boardType02,
	    	R.id.btn_boardType03, R.id.btn_boardType04 };
	/**
	 * Same index-to-type mapping for piece styles; the index is also the pieceType passed to
	 * drawPiecesBmp for each button's thumbnail.
	 */
	static final int[] s_vRIDBtnPiecesTypes = { 
	    			R.id.btn_piecesType00, R.id.btn_piecesType01,
	    			R.id.btn_piecesType02, R.id.btn_piecesType03,
	    			R.id.btn_piecesType04 };

@Override
public void onStart(BaseActivity activity) {
	RelativeLayout adsLayout = null;
	try {
		adsLayout = (RelativeLayout)activity.findViewById(R.id.adsLayout);
		if(adsLayout != null) {
			// Drop any banner left from an earlier start so a second one is not stacked next to
			// the new one.
			if(mAdView != null) {
				adsLayout.removeView(mAdView);
				mAdView = null;
			}
			// the ads view is set up once the layout has been laid out
			adsLayout.post(new AdInitTask(this, adsLayout, activity));
		}
		else
			Log.e("CheckersCommon onCreate", "Cannot find ads layout");
	} catch (Exception e) {
		// Undo a partly attached banner; a failure while removing it is ignored because the
		// original error is reported just below.
		if(mAdView != null) {
			if(adsLayout != null) {
				try {
					adsLayout.removeView(mAdView);
				} catch (Throwable t) {}
			}
			mAdView = null;
		}
		activity.traceException(e, false, "Ads initialization error");
	}
}

@Override
public void onResume(BaseActivity activity) {
}

@Override
public void onPause(BaseActivity activity) {
	// Preferences are persisted on every pause, so settings changed in the dialog survive the
	// process being killed afterwards.
	CheckersPreferences.staticSavePreferences();
}

@Override
public void onDestroy(BaseActivity activity) {
}

@Override
public void adClicked() {
	Log.v("Ads", "adClicked");
}

@Override
public void adClosed(Ad ad, boolean completed) {
	Log.v("Ads", "adClosed");
}

@Override
public void adLoadSucceeded(Ad ad) {
	Log.v("Ads", "adLoadSucceeded " + String.valueOf(s_adsSize.x) + " " + String.valueOf(s_adsSize.y));
}

/**
 * Banner size shared by all instances; noAdFound shrinks it step by step so the next request asks
 * for a smaller slot.
 */
static Point s_adsSize = new Point(0, 0);

@Override
public void adShown(Ad ad, boolean succeeded) {
	Log.v("Ads", "adShown");
}

@Override
public void noAdFound() {
	Log.v("Ads", "noAdFound " + String.valueOf(s_adsSize.x) + " " + String.valueOf(s_adsSize.y));
	
	// Steps the size down toward common slots: width above 320 becomes 320, width 301 to 320
	// becomes 300, and height is capped at 50; once already within 300 by 50 it resets to 0,0.
	// Example: 480x75 becomes 320x50, then 300x50, then 0x0.
	if(s_adsSize.x > 300 || s_adsSize.y > 50) {
		if(s_adsSize.x > 320) 
			s_adsSize.x = 320;
		else if(s_adsSize.x > 300) 
			s_adsSize.x = 300;
		
		if(s_adsSize.y > 50) 
			s_adsSize.y = 50;
			
	}
	else
		s_adsSize.set(0, 0);

	Log.v("Ads", "noAdFound, next time sizes: " + String.valueOf(s_adsSize.x) + " " + String.valueOf(s_adsSize.y));
}

@Override
public boolean onCreateOptionsMenu(Menu menu, GameHost activity) {
	MenuInflater menuInflater = ((android.app.Activity) activity).getMenuInflater();
	// Google market builds inflate their own menu resource; the extra entries below are added on
	// top of either one.
	if(activity.getMarket() == MarketType.google)
		menuInflater.inflate(R.menu.menu_googlemarket, menu);
	else
	    menuInflater.inflate(R.menu.menu, menu);
	// The analysis entry appears only on the main menu; swap-sides and play-position appear only
	// in a game activity that is in analysis mode.
	if(activity instanceof MainMenuActivity)
		menu.add(0, ANALYZE, 3, R.string.analysisMode);
	else if((activity instanceof GameActivity) && 
			((GameActivity)activity).gameMode() == GameMode.analysis) {
		menu.add(0, SWAP_SIDES, 3, R.string.swapSides);
		menu.add(0, PLAY_POSITION, 3, R.string.playPosition);
	}
	return true;
}

void launchMarket(String url, BaseActivity activity) {
	Intent marketIntent;
    try {
	    // If no app can handle the market URI, startActivity throws; this is traced instead of
	    // crashing the menu action.
	    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(marketIntent);
	} catch (Exception e) {
		activity.traceException(e, false);
	}
}

@Override
public boolean onOptionsItemSelected(MenuItem item, GameHost activity) {
	// The three code-added entries return false even when handled, the resource entries return
	// true, and unknown IDs return false.
	switch (item.getItemId()) {
	case ANALYZE:
		if(activity instanceof MainMenuActivity)
			((MainMenuActivity)activity).startActivity_analyze(null);
		return false;
	case SWAP_SIDES:
		if((activity instanceof GameActivity) && 
			((GameActivity)activity).gameMode() == GameMode.analysis)
			((GameActivity)activity).swapSides(null);
		return false;
	case PLAY_POSITION:
		if((activity instanceof GameActivity) && 
			((GameActivity)activity).gameMode() == GameMode.analysis)
			((GameActivity)activity).startActivity_1PlayerModeFromPosition();
		return false;
	case R.id.proApp:
		launchMarket("market://details?id=dorvebex.games.turnBasedGames.checkerspro&referrer=utm_source%3DExampleStudioCheckers", (BaseActivity)activity);
		break;
	case R.id.dorvebexApps:
		launchMarket("market://search?q=pub:ExampleStudio", (BaseActivity)activity);
		break;
	case R.id.rateThisApp:
	    // Obtaining the package name can fail separately from launching, so it has its own trace.
	    try {
			launchMarket("market://details?id=" + ((android.app.Activity)activity).getApplicationContext().getPackageName(),
					(BaseActivity)activity);
		} catch (Exception e) {
			activity.traceException(e, false);
		}
		break;
    case R.id.settings:
		settingsDialog(activity);
		break;
	case R.id.showrules:
		showRules((BaseActivity)activity);
		break;
	default:
		return false;
	}
	return true;
}


	/**
	 * Pass m=0 covers the board-type row and pass m=1 the piece-type row. The selected button
	 * turns red and every other one gets a translucent background. With btnSelectedToView set, the
	 * row also scrolls to centre the selected button.
	 */
	protected void setBoardPiecesTypeButtons(Dialog dialog, boolean btnSelectedToView) {
		int[] imgBtnRIDs;
		byte ID;
		for(int m=0; m<2; m++) {
			imgBtnRIDs = m==0 ? s_vRIDBtnBoardTypes : s_vRIDBtnPiecesTypes;
			// The stored type byte is compared with the array index, so a value outside the
			// array's range leaves no button highlighted.
			ID = m==0 ? CheckersPreferences.getBoardType() : CheckersPreferences.getPiecesType();
			for(int j=0; j<imgBtnRIDs.length; j++) {
				View btnView = dialog.findViewById(imgBtnRIDs[j]);
				if(ID == j) {
					btnView.setBackgroundColor(Color.RED);
					if(btnSelectedToView) {
						HorizontalScrollView hsv = (HorizontalScrollView)dialog
								.findViewById((m == 0) ? R.id.hsvBoards : R.id.hsvPieces);
						int width = hsv.getWidth();
						// Scrolls so the button's centre lands in the middle of the viewport.
						// Example: left 400, right 480, width 300 gives (880 - 300) / 2 = 290, and
						// 290 + 150 = 440 is the button centre.
						hsv.scrollTo((btnView.getLeft() + btnView.getRight() - width) / 2, 0);
					}
				}
				else
					btnView.setBackgroundColor(0x66AABBAA);
			}
		}
	}



	@TargetApi (Build.VERSION_CODES.FROYO)
	void updateAfterShow(Dialog dialog) {

		// OnShowListener needs API 8. Before layout, views report zero sizes, so the listener
		// repeats the highlighting and scrolling once the dialog is visible; older devices keep
		// only the pre-show pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		    dialog.setOnShowListener(new DialogShowListener(this, dialog));
		}
		
	}


	@Override public void showRules(BaseActivity activity) {
		// A custom rule has no fixed description, so the editable list dialog is shown instead.
		if(CheckersPreferences.instance(activity).checkersRule() == CheckersRule.custom) {
			customRulesDialog(activity);
			return;
		}
		// The title array is indexed by the rule's ID, which is why the ID-ordered list is used
		// here rather than the enum-ordered one.
		int actualTypeID = CheckersPreferences.instance(activity).checkersRule().ID();
		String[] typeLabel = getRuleTitlesIDOrdered(activity);
		RuleConfig rulesCfg;
		switch(CheckersPreferences.instance(activity).checkersRule()) {
		case english:
			rulesCfg = EnglishRulesProvider.instance().getRuleDescription();
			break;
		case italian:
			rulesCfg = ItalianRulesProvider.instance().getRuleDescription();
			break;
		case international:
			rulesCfg = InternationalRulesProvider.instance().getRuleDescription();
			break;
		case brazilian:
			rulesCfg = BrazilianRulesProvider.instance().getRuleDescription();
			break;
		case pool:
			rulesCfg = PoolRulesProvider.instance().getRuleDescription();
			break;
		case spanish:
			rulesCfg = SpanishRulesProvider.instance().getRuleDescription();
			break;
		case russian:
			rulesCfg = RussianRulesProvider.instance().getRuleDescription();
			break;
		case portuguese:
			rulesCfg = PortugueseRulesProvider.instance().getRuleDescription();
			break;
		case czech:
			rulesCfg = CzechRulesProvider.instance().getRuleDescription();
			break;
		case thai:
			rulesCfg = ThaiRulesProvider.instance().getRuleDescription();
			break;
		case turkish:
			rulesCfg = TurkishRulesProvider.instance().getRuleDescription();
			break;
		case custom:
			// custom rule must be elaborated previously
			activity.traceException(new Exception(), true, "showRules - custom rule must be elaborated previously");
			return;
		default:
			activity.traceException(new Exception(), true, 
				"showRules - no rules description assigned to checkersRule:" + 
					CheckersPreferences.instance(activity).checkersRule().name());
			return;
		}
		// The selected provider's description is composed into HTML with the activity's base
		// context.
		String htmlText = rulesCfg.composeRulesString(activity.getBaseContext());
		String title = typeLabel[actualTypeID];
		
		
		Dialog dialog = new Dialog(activity, R.style.CheckersDialog);
		dialog.setContentView(R.layout.dialog_rules);
		dialog.setTitle(title);
		
		TextView  contentText = (TextView) dialog.findViewById(R.id.tvShowRules);
		contentText.setScrollContainer(true);
		// RulesImageGetter supplies the images that the HTML references; no tag handler is given.
		contentText.setText(Html.fromHtml(htmlText, new RulesImageGetter(this, activity, dialog), null));
		
		dialog.show();
		
	}

	/**
	 * Created on the first call to instance() and reused afterwards.
	 */
	static CheckersCommon s_instance = null;

	/**
	 * Fills the inherited activity-class fields with the checkers activities for the main menu,
	 * one-player, one-player-from-position, two-player, two-player BT and game screens.
	 */
	protected CheckersCommon() {
		super();
		m_ActivityMain = CheckersActivityMain.class;
		m_Activity1Player = CheckersActivity1P.class;
		m_Activity1PlayerFromPos = CheckersActivity1PFromPos.class;
		m_Activity2Players = CheckersActivity2P.class;
		m_Activity2PlayersBT = CheckersActivity2P_BT.class;
		m_ActivityGame = CheckersActivityGame.class;
	}

	public static CheckersCommon instance() {
		if(s_instance == null)
			s_instance = new CheckersCommon();
		return s_instance;
	}

	protected String getStringRules() {
		return null;
	}

	protected void customRulesDialog(BaseActivity activity) {
		final Dialog dialog;
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.dialog_customrules);

		final ListView listView = (ListView)dialog.findViewById(R.id.customRules);
		
		// The second argument is true only when the activity currently has a game view.
		RuleListAdapter adapter = new RuleListAdapter(activity.getBaseContext(), activity.gameView() != null) ;
		listView.setAdapter(adapter);
		
		// The dismiss listener receives the same adapter that backs the list.
		dialog.setOnDismissListener(new RulesDismissListener(this, adapter));
		dialog.setTitle(activity.getString(R.string.customRules));

		dialog.show();
		
	}

	/**
	 * Titles come out in enum declaration order (values()[i]).
	 */
	protected String[] getRuleTitlesEnumOrdered(Context ctx) {
		String[] ruleTitles = new String[CheckersRule.length()];
		for(int i=0; i<CheckersRule.length(); i++) {
			ruleTitles[i] = ctx.getResources().getString(CheckersRule.values()[i].getRulesStringID());
		}
		return ruleTitles;
	}
	/**
	 * Titles come out in rule-ID order (getRule(i)); the two arrays differ whenever IDs don't
	 * follow declaration order.
	 */
	protected String[] getRuleTitlesIDOrdered(Context ctx) {
		String[] ruleTitles = new String[CheckersRule.length()];
		for(int i=0; i<CheckersRule.length(); i++) {
			ruleTitles[i] = ctx.getResources().getString(
					CheckersRule.getRule(i).getRulesStringID());
		}
		return ruleTitles;
	}
	
	@Override
	public int getAlertDialogStyle() {
		return R.style.AlertDialogCustom;
	}

	/**
	 * Builds a thumbnail: the light man sits near the top-left and the dark crowned piece is
	 * offset by a quarter. Example for size 64: margin 1, pieces drawn at 48 px, the man at (1,1)
	 * and the crowned piece at (15,15).
	 */
	private Bitmap drawPiecesBmp(BaseActivity activity, int type, int size) {
		float margin = size / 64.0f;	// 1 for 64 size
		Bitmap[] bmps = getPiecesBmp(activity, type, size * 3 / 4, false);
		Bitmap pieces = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(pieces);
		canvas.drawBitmap(bmps[0], margin, margin, null);
		canvas.drawBitmap(bmps[3], (size / 4) - margin, (size / 4) - margin, null);
		return pieces;
	}

	/**
	 * Each checkbox starts from its stored preference, and all controls share one listener.
	 */
	protected void settingsDialog(GameHost activity) {
		Dialog dialog;
		dialog = new Dialog((Context)activity, R.style.CheckersDialog);
		dialog.setContentView(R.layout.dialog_option);
		dialog.setCancelable(true);
		dialog.setTitle(R.string.settings);
		SettingsClickListener settingsClick = new SettingsClickListener(this, activity, dialog);
		
		CheckBox cbShowAvailableMoves = (CheckBox)dialog.findViewById(R.id.cbShowAvailableMoves);
		cbShowAvailableMoves.setChecked(CheckersPreferences.isShowAvailableMoves());
		cbShowAvailableMoves.setOnClickListener(settingsClick);

		CheckBox cbShowLastMove = (CheckBox)dialog.findViewById(R.id.cbShowLastMove);
		cbShowLastMove.setChecked(CheckersPreferences.isShowLastMove());
		cbShowLastMove.setOnClickListener(settingsClick);

		CheckBox cbUseSoundFX = (CheckBox)dialog.findViewById(R.id.cbUseSoundFX);
		cbUseSoundFX.setChecked(CheckersPreferences.isSoundFX());
		cbUseSoundFX.setOnClickListener(settingsClick);

		CheckBox cbUseVibration = (CheckBox)dialog.findViewById(R.id.cbUseVibration);
		cbUseVibration.setChecked(CheckersPreferences.isVibration());
		cbUseVibration.setOnClickListener(settingsClick);

		CheckBox cbShowTouched = (CheckBox)dialog.findViewById(R.id.cbShowTouched);
		cbShowTouched.setChecked(CheckersPreferences.isShowTouched());
		cbShowTouched.setOnClickListener(settingsClick);

		CheckBox cbShowCoordinates = (CheckBox)dialog.findViewById(R.id.cbShowCoordinates);
		cbShowCoordinates.setChecked(CheckersPreferences.instance((Context)activity).showCoordinates());
		cbShowCoordinates.setOnClickListener(settingsClick);

		// This pass runs before show, so the highlight is set but scrolling only takes effect in
		// the on-show pass.
		setBoardPiecesTypeButtons(dialog, true);
		for(int i=0; i<s_vRIDBtnBoardTypes.length; i++) {
			final ImageButton button = (ImageButton)dialog.findViewById(s_vRIDBtnBoardTypes[i]);	
			button.setOnClickListener(settingsClick);
		}
		for(int i=0; i<s_vRIDBtnPiecesTypes.length; i++) {
			final ImageButton button = (ImageButton)dialog.findViewById(s_vRIDBtnPiecesTypes[i]);	
			ViewGroup.LayoutParams param = button.getLayoutParams();
			// Uses the button's layout width as the thumbnail size, or 60 when the button has no
			// layout params.
			button.setImageBitmap(drawPiecesBmp((BaseActivity)activity, i, 
					param != null ? param.width : 60));
			button.setOnClickListener(settingsClick);
		}
		
		CheckBox cbDataCollection = (CheckBox)dialog.findViewById(R.id.cbDataCollection);
		cbDataCollection.setChecked(CheckersPreferences.isUserTracker());
		cbDataCollection.setOnClickListener(settingsClick);
			
		updateAfterShow(dialog);
		dialog.show();
	}

	/**
	 * Returns four bitmaps: index 0 is the light man, 1 the light crowned piece, 2 the dark man
	 * and 3 the dark crowned piece. Types 1 and 2 decode drawables, and the other types render
	 * from colour resources.
	 */
	public Bitmap[] getPiecesBmp(BaseActivity activity, int pieceType, int squareSize, boolean useQueen) {

		Bitmap[] piecesBmp = new Bitmap[4];
		
		int[][] pieceResourceId = new int[][] { 
			{ R.color.manW, R.color.manB },
			{ R.drawable.lightman, R.drawable.darkman },
			{ R.drawable.manalabasterwhite, R.drawable.manalabasterblack },
			{ R.color.manW3, R.color.manB3 },
			{ R.color.manW4, R.color.manB4 }
		};
		boolean[] resouceFromBitmap = new boolean[] { false, true, true, false, false };
		int[] crownIDs = useQueen ? new int[] { R.drawable.crown_queen_orange, R.drawable.crown_queen_yellow } : 
			new int[] { R.drawable.crown_king_orange, R.drawable.crown_king_yellow };
		pieceType = pieceType > pieceResourceId.length ? 0 : pieceType;
		for(int color=0; color<2; color++) {
			if(resouceFromBitmap[pieceType]) {
				try {
					piecesBmp[color*2] = BitmapUtils.decodeSampledBitmapFromResource(activity.getResources(), 
							pieceResourceId[pieceType][color], squareSize, squareSize);
				} catch (Exception e) {
					// If decoding fails, the code falls back to type 0 so the check below renders
					// a colour piece; the fallback also applies to the second colour.
					activity.traceException(e, false);
					pieceType = 0;
				}
			}
			if(!resouceFromBitmap[pieceType])
				piecesBmp[color*2] = CheckersPieceRenderer.
					checkersPiece((activity.getResources()).getColor(pieceResourceId[pieceType][color]), squareSize,
						squareSize/22.0f, squareSize/16.0f);
			// Vertical offset of the second man in the stack. Example: squareSize 48 gives 6,
			// while sizes below 32 get the minimum of 4. The bitmap is squareSize + sep tall.
			int sep = Math.max(4, squareSize / 8);
			piecesBmp[color*2+1] = Bitmap.createBitmap(squareSize, squareSize + sep, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(piecesBmp[color*2+1]);
			// Two men stacked: the lower one, sep pixels down, is drawn first.
			for(int i=sep; i>=0; i-=sep)
				canvas.drawBitmap(piecesBmp[color*2], 0, i, null);
			Bitmap crown;
			// The crown is requested at 62% of the square, e.g. 29 px for 48.
			int crownSize = (int) (squareSize * 0.62f);
			try {
				crown = BitmapUtils.decodeSampledBitmapFromResource(activity.getResources(), 
						crownIDs[color], crownSize, crownSize);
				// (2w - 2c) / 4 = (w - c) / 2, which centres the crown on the top man at y 0.
				// Example: w 48 and crown 30 gives offset 9.
				if(crown != null)
					canvas.drawBitmap(crown, (piecesBmp[color*2].getWidth() + piecesBmp[color*2].getWidth() - crown.getWidth() * 2) / 4, 
							(piecesBmp[color*2].getHeight() + piecesBmp[color*2].getHeight() - crown.getHeight() * 2) / 4, null);
			} catch (Exception e) {
				// A missing crown is only traced; the stacked men are still returned without it.
				activity.traceException(e, false);
			}
		}
		return piecesBmp;
	}



}
