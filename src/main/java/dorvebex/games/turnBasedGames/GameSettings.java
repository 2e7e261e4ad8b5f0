package dorvebex.games.turnBasedGames;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.Random;

/**
 * Settings are held in static fields shared by all instances. Each constructor reloads them from
 * the "prefs" file, so the last instance created determines the in-memory values.
 */
public abstract class GameSettings {

	static final String kUSERNAME_LOCAL = "sUsernameLocal";
	/////////////////////////////////
	// costanti per le Preferenze	
	/////////////////////////////////
	/** chiave di preferenza per l'opzione di suono attivo	*/
	static final String kSOUND = "bSoundFX";
	/** chiave di preferenza per l'opzione di musica attiva */
	static final String kMUSIC = "bMusic";
	/** chiave di preferenza per l'opzione di vibrazione attiva */
	static final String kVIBRATION = "bVibration";
	/** chiave di preferenza per l'opzione di tracciamento analytics */
	static final String kANALYTICS_TRACE = "AnalyticsTrace";
	/** chiave di preferenza per l'opzione del livello di calcolo/elaborazione della macchina */
	static final String kLEVEL = "level";
	/** chiave di preferenza per l'opzione del tempo per mossa */
	static final String kTIMEXMOVE = "timeXMove";
	
	static final String kACCOUNT_NAME = "accountName";
	/////////////////////////
	// Accounts
	/////////////////////////
	/** nome utente memorizzato */
	static final String kUSERNAME = "sUsername";
	/**
	 * Stored in plain SharedPreferences like every other key here.
	 */
	static final String kPASSWORD = "sPassword";
	/** nome del player 1 */
	static final String kUSERNAME_P1 = "sUsernameP1";
	/** nome del player 2 */
	static final String kUSERNAME_P2 = "sUsernameP2";
	/** tipo di scacchiera */
	static final String kBOARD_TYPE = "BoardType";
	/** tipo di pezzi del gioco */
	static final String kPIECES_TYPE = "PiecesType";
	static final String kSHOW_LAST_MOVE = "showLastMove";
	static final String kSHOW_AVAILABLE_MOVES = "showAvailableMoves";
	static final String kSHOW_TOUCHED = "ShowTouched";
	/** chiave per l'opzione salvata del codice versione dell'ultima versione memorizzata sul device */
	static final String kVERSION_CODE = "VersionCode";

	///////////////////////////////////////////
	// proprietà globali connesse all'utente 
	///////////////////////////////////////////
	/** contesto usato per le preferenze e le informazioni sul pacchetto */
	protected Context m_oContext;
	/** codice versione dell'applicazione installata */
	protected static int s_nVersion = -1;
	/** codice versione letto dalle preferenze salvate */
	protected static int s_nReadedVersion = -1;

	///////////////////////////////////////////
	// proprietà globali connesse all'utente
	///////////////////////////////////////////
	/** tracciamento analytics dell'utente, se true ON */	
	private static boolean s_bUserTracker =true;
	/** effetti sonori, se true ON */
	private static boolean s_bSoundFX=false;
	/** musica, se true ON */
	private static boolean s_bMusic=false;
	/**	vibrazione, true per vibrare ai tocchi o altre interazioni */
	protected static boolean s_bVibration=true;
	/** livello, di default 50 */
	protected static short s_nLevel=50;
	/** tempo per mossa */
	protected static int s_nTimeXMove=10;

	/** stato di visione delle mosse possibili */
	protected static boolean s_bShowAvailableMoves=true;
	/** stato di visione delle ultima mossa */
	protected static boolean s_bShowLastMove=true;
	/** stato di visione dei pezzi toccabili */
	protected static boolean s_bShowTouched=true;
	
	/** tipo di gioco, scacchiera globale */
	protected static byte s_nBoardType = 0;
	/** tipo di gioco, tipo pezzi globale */
	protected static byte s_nPiecesType = 0;

	/** nome dell'account */
	protected static String s_sAccountName = null;
	/** nome utente memorizzato, null se non presente */
	protected static String s_sUsername = null;
	/** password dell'utente memorizzata, null se non presente */
	protected static String s_sPassword = null;
	/** nome dell'utente corrente, usato in modo locale */
	protected static String s_sUsernameLocal = null;
	/** nome del player 1 */
	protected static String s_sUsernameP1 = null;
	/** nome del player 2 */
	protected static String s_sUsernameP2 = null;

	protected static final String kPREFS = "prefs";
	
	protected GameSettings(Context context) {
		m_oContext = context;
		restorePreferences();
		// Static, so the package version is read once per process. If the lookup fails it stays -1
		// and is retried by the next instance.
		if(s_nVersion==-1) {	//initializes only once
			//	prendiamo la versione di questa applicazione dal Manifest
			PackageInfo p_info = null;
		    try {
	    		p_info = m_oContext.getPackageManager().getPackageInfo(m_oContext.getPackageName(), 0);
		    	s_nVersion = p_info.versionCode;
			} catch (Exception e) {
				Log.e("GetVersion in "+this.getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
			}
		}
	}

	/*
	 * Static methods
	 */

	public static String generateRandomUsername() {
		Random r = new Random();
		String Alphabet_vowels = "aeiou";
		String Alphabet_cons = "bcdfgklmnprstvwxz";
		char [][]Alphabet = new char[][]{Alphabet_cons.toCharArray(),Alphabet_vowels.toCharArray()};
		// About 30% of names start with an extra vowel.
		String result = (r.nextInt(10)<3) ? ""+Alphabet[1][r.nextInt(Alphabet[1].length)] : "";
		int min_len=3;
		int max_len=min_len+1;
		// 3 or 4 consonant+vowel pairs, so 6 to 9 letters in total.
		int len = r.nextBoolean() ? min_len : max_len;
		int index;
		for (int i=0; i < len; i++) {
			for(int n=0; n<2; n++) {
				index = r.nextInt(Alphabet[n].length);
				result += Alphabet[n][index];
			}
		}
		
		char []resultArray = null;
		try {
			resultArray = result.toCharArray();
			// Capitalizes the first letter. result is never empty, so the catch is not reached in
			// practice.
			resultArray[0] = Character.toUpperCase(resultArray[0]);
		} catch (Exception e) {return result;} 
		result = new String(resultArray);
		return result;
	}

	public static String getAccountName() {
		return s_sAccountName;
	}

	public static byte getBoardType() {
		return s_nBoardType;
	}

	public static short getLevel() { return s_nLevel; }

	public static String getPassword() {
		return s_sPassword;
	}

	public static byte getPiecesType() {
		return s_nPiecesType;
	}

	public static int getReadedVersion() {
		return s_nReadedVersion;
	}

	public static int getTimeXMove() { return s_nTimeXMove; }

	public static String getUsername() {
		return s_sUsername;
	}

	public static String getUsernameLocal() {
		return s_sUsernameLocal;
	}

	public static String getUsernameP1() {
		return s_sUsernameP1;
	}

	public static String getUsernameP2() {
		return s_sUsernameP2;
	}

	public static int getVersion() { return s_nVersion; }

	public static boolean isMusic() { return s_bMusic; }

	public static boolean isShowAvailableMoves() { return s_bShowAvailableMoves; }
	public static boolean isShowLastMove() { return s_bShowLastMove; }
	public static boolean isShowTouched() { return s_bShowTouched; }
	public static boolean isSoundFX() { return s_bSoundFX; }
	public static boolean isUserTracker() { return s_bUserTracker; }
	public static boolean isVibration() { return s_bVibration; }

	public static void setAccountName(String accountName) {
		s_sAccountName = accountName;
	}

	public static void setBoardType(byte type) {
		s_nBoardType = type;
	}

	public static void setLevel(short level) {
		s_nLevel = level;
	}

	public static void setMusic(boolean music) {
		s_bMusic = music;
	}

	public static void setPassword(String password) {
		s_sPassword = password;
	}

	public static void setPiecesType(byte type) {
		s_nPiecesType = type;
	}

	public static void setReadedVersion(int readedVersion) {
		s_nReadedVersion = readedVersion;
	}

	public static void setShowAvailableMoves(boolean showAvailableMoves) {
		s_bShowAvailableMoves = showAvailableMoves;
	}

	public static void setShowLastMove(boolean showLastMove) {
		s_bShowLastMove = showLastMove;
	}

	public static void setShowTouched(boolean showTouched) {
		s_bShowTouched = showTouched;
	}

	public static void setSoundFX(boolean soundFX) {
		s_bSoundFX = soundFX;
	}

	public static void setTimeXMove(int timeXMove) {
		s_nTimeXMove = timeXMove;
	}

	public static void setUserTracker(boolean tracker) {
		s_bUserTracker = tracker;
	}

	public static void setUsername(String username) {
		s_sUsername = username;
	}

	public static void setUsernameLocal(String name) {
		s_sUsernameLocal = name;
	}

	public static void setUsernameP1(String name) {
		s_sUsernameP1 = name;
	}

	public static void setUsernameP2(String name) {
		s_sUsernameP2 = name;
	}
	public static void setVersion(int version) {
		s_nVersion = version;
	}

	public static void setVibration(boolean vibration) {
		s_bVibration = vibration;
	}
	/*
	 * Methods overridable
	 */
	/** Returns default total available time for one move.
	 * @return default time value
	 */
	protected int getDefaultTimeXMove() {
		return 30;
	}

	/** Reload settings (in RAM) from persistent memory. */
	public void restorePreferences() {
		//	carichiamo le preferenze salvate
		SharedPreferences settings = m_oContext.getSharedPreferences(kPREFS, Context.MODE_PRIVATE);
		s_bSoundFX = settings.getBoolean(kSOUND, false);
		// Music defaults to on when loaded, even though the field starts as false.
		s_bMusic = settings.getBoolean(kMUSIC, true);
		s_bVibration = settings.getBoolean(kVIBRATION, true);
		s_bUserTracker = settings.getBoolean(kANALYTICS_TRACE, true);
		s_nLevel = (short) settings.getInt(kLEVEL,50);
		s_nTimeXMove = settings.getInt(kTIMEXMOVE,getDefaultTimeXMove());
		s_sAccountName = settings.getString(kACCOUNT_NAME,null);
		s_sUsername = settings.getString(kUSERNAME,null);
		s_sPassword = settings.getString(kPASSWORD,null);
		s_sUsernameLocal = settings.getString(kUSERNAME_LOCAL,null);
		s_sUsernameP1 = settings.getString(kUSERNAME_P1,null);
		s_sUsernameP2 = settings.getString(kUSERNAME_P2,null);
		s_bShowLastMove = settings.getBoolean(kSHOW_LAST_MOVE,true);
		s_bShowAvailableMoves = settings.getBoolean(kSHOW_AVAILABLE_MOVES,true);
		s_bShowTouched = settings.getBoolean(kSHOW_TOUCHED,true);
		// Stored as int and truncated to byte. Values outside -128..127 wrap.
		s_nBoardType = (byte) settings.getInt(kBOARD_TYPE,0);
		s_nPiecesType = (byte) settings.getInt(kPIECES_TYPE,0);
		// Read only the first time, so a later setReadedVersion survives subsequent reloads.
		if(s_nReadedVersion==-1) s_nReadedVersion = settings.getInt(kVERSION_CODE, -1);
	}

	/** Save settings (stored in RAM) in persistent memory. */
	public void savePreferences() {
			//	salviamo le preferenze
			try {
				SharedPreferences settings = m_oContext.getSharedPreferences(kPREFS, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(kSOUND, s_bSoundFX);
				editor.putBoolean(kMUSIC, s_bMusic);
				editor.putBoolean(kVIBRATION, s_bVibration);
				editor.putBoolean(kANALYTICS_TRACE,s_bUserTracker);
				editor.putInt(kLEVEL,s_nLevel);
				editor.putInt(kTIMEXMOVE,s_nTimeXMove);
				editor.putString(kACCOUNT_NAME,s_sAccountName);
				editor.putString(kUSERNAME, s_sUsername);
				editor.putString(kPASSWORD, s_sPassword);
				editor.putString(kUSERNAME_LOCAL, s_sUsernameLocal);
				editor.putString(kUSERNAME_P1, s_sUsernameP1);
				editor.putString(kUSERNAME_P2, s_sUsernameP2);
				editor.putBoolean(kSHOW_LAST_MOVE,s_bShowLastMove);
				editor.putBoolean(kSHOW_AVAILABLE_MOVES,s_bShowAvailableMoves);
				editor.putBoolean(kSHOW_TOUCHED,s_bShowTouched);
				editor.putInt(kBOARD_TYPE,s_nBoardType);
				editor.putInt(kPIECES_TYPE,s_nPiecesType);
				// Saves the installed version, so at the next start getReadedVersion shows the
				// last version that ran.
				editor.putInt(kVERSION_CODE,s_nVersion);
				// commit is synchronous. Failures are silently ignored and the settings stay only
				// in RAM.
				editor.commit();
			}
			catch(Exception e) { }
	}
}
