/*
 * Gives 144 named int constants in a final class, each a static final literal that javac copies
 * into any class reading it, so a changed value takes effect elsewhere only after recompiling. The
 * 144 values fill 2131165219 through 2131165362 with no gap and no repeat. That band lies above
 * all of Layouts and below all of Ids, so no value is shared among the three classes. Entries are
 * listed roughly by name, not by value.
 */
package dorvebex.res;

/**
 * Final and without a declared constructor, so it cannot be extended, and it keeps no instance
 * state because every member is static.
 */
public final class Strings
{
    /**
     * The first four entries hold 2131165275, 2131165277, 2131165278 and 2131165276, so
     * PlayerUniqueHuman, though declared last of them, sits between PlayerAndroid and PlayerHuman1
     * by value.
     */
    public static final int PlayerAndroid = 2131165275;
    public static final int PlayerHuman1 = 2131165277;
    public static final int PlayerHuman2 = 2131165278;
    public static final int PlayerUniqueHuman = 2131165276;
    /**
     * The sixteen abc_ entries together fill 2131165219 through 2131165234, the bottom of the
     * range; abc_action_mode_done holds the lowest value, 2131165219.
     */
    public static final int abc_action_bar_home_description = 2131165220;
    public static final int abc_action_bar_home_description_format = 2131165224;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165225;
    public static final int abc_action_bar_up_description = 2131165221;
    public static final int abc_action_menu_overflow_description = 2131165222;
    public static final int abc_action_mode_done = 2131165219;
    public static final int abc_activity_chooser_view_see_all = 2131165232;
    public static final int abc_activitychooserview_choose_application = 2131165231;
    public static final int abc_searchview_description_clear = 2131165228;
    public static final int abc_searchview_description_query = 2131165227;
    public static final int abc_searchview_description_search = 2131165226;
    public static final int abc_searchview_description_submit = 2131165229;
    public static final int abc_searchview_description_voice = 2131165230;
    public static final int abc_shareactionprovider_share_with = 2131165234;
    public static final int abc_shareactionprovider_share_with_application = 2131165233;
    public static final int abc_toolbar_collapse_description = 2131165223;
    public static final int acceptDraw = 2131165297;
    public static final int acceptOfferedGame = 2131165323;
    public static final int acceptedDraw = 2131165299;
    /**
     * 2131165235 is one past the top of the abc_ block.
     */
    public static final int admob_test_device_id = 2131165235;
    public static final int allowDataCollection = 2131165289;
    public static final int allowDataCollectionLong = 2131165290;
    public static final int analysisMode = 2131165240;
    public static final int automaticallySavedGames = 2131165358;
    public static final int backMove = 2131165346;
    public static final int bookMove = 2131165256;
    public static final int boardType = 2131165287;
    /**
     * This entry and its Msg partner hold 2131165330 and 2131165331, directly above
     * connectionError's pair at 2131165328 and 2131165329; in both pairs the title is one below
     * its Msg.
     */
    public static final int cannotCommunicateToDevice = 2131165330;
    public static final int cannotCommunicateToDeviceMsg = 2131165331;
    public static final int cento_perc = 2131165270;
    public static final int close = 2131165356;
    public static final int confirm_quit = 2131165261;
    public static final int connectedAccount = 2131165314;
    public static final int connecting = 2131165315;
    public static final int connectionError = 2131165328;
    public static final int connectionErrorMsg = 2131165329;
    public static final int create_game = 2131165244;
    public static final int createOnlineGame = 2131165313;
    public static final int dorvebexApps = 2131165342;
    public static final int deleteGame = 2131165355;
    public static final int deviceOfferGame = 2131165322;
    public static final int diff_level = 2131165268;
    public static final int dots = 2131165361;
    public static final int draw = 2131165250;
    public static final int endgameDraw = 2131165248;
    public static final int endgameGenericTitle = 2131165245;
    public static final int endgamePlayerLose = 2131165246;
    public static final int endgamePlayerWin = 2131165247;
    public static final int endgamePlayerWinInformation = 2131165249;
    public static final int exit = 2131165267;
    public static final int finishedGame = 2131165301;
    public static final int followUs = 2131165341;
    public static final int found_devices = 2131165338;
    public static final int gameDetails = 2131165353;
    public static final int goBackToGame = 2131165266;
    public static final int info = 2131165242;
    public static final int loading = 2131165310;
    public static final int login = 2131165316;
    public static final int logout = 2131165317;
    public static final int lose = 2131165255;
    public static final int losing = 2131165253;
    public static final int minus_sign = 2131165359;
    public static final int new_game = 2131165243;
    public static final int nextMove = 2131165347;
    public static final int no = 2131165263;
    public static final int noGamePresent = 2131165357;
    public static final int noMoves = 2131165311;
    public static final int notShowThisWindowAtStartup = 2131165291;
    /**
     * offerDrawBtn, offerDraw and offerDrawConfirmation hold 2131165292 to 2131165294. The
     * draw-offer names then continue by value through proposedDraw, offerDrawReceived, acceptDraw,
     * refuseDraw and acceptedDraw up to refusedDraw at 2131165300, though name order scatters them
     * across the listing.
     */
    public static final int offerDraw = 2131165293;
    public static final int offerDrawBtn = 2131165292;
    public static final int offerDrawConfirmation = 2131165294;
    public static final int offerDrawReceived = 2131165296;
    public static final int offerGame = 2131165340;
    public static final int offeredGame = 2131165321;
    public static final int ok = 2131165264;
    public static final int open = 2131165345;
    public static final int openGame = 2131165354;
    public static final int opponent = 2131165274;
    /**
     * Each opponent title and its Msg partner hold neighbouring values with the Msg one higher:
     * 2131165332 and 2131165333 here, then 334/335 for the refuse pair and 336/337 for the rematch
     * pair.
     */
    public static final int opponentLeave = 2131165332;
    public static final int opponentLeaveMsg = 2131165333;
    public static final int opponentProposeRematch = 2131165336;
    public static final int opponentProposeRematchMsg = 2131165337;
    public static final int opponentRefuseGame = 2131165334;
    public static final int opponentRefuseGameMsg = 2131165335;
    public static final int opponentStart = 2131165326;
    public static final int passTurn = 2131165312;
    /**
     * 2131165362 is the highest value, so 2131165363 is the first value above the run that no
     * entry uses.
     */
    public static final int picture = 2131165362;
    public static final int piecesType = 2131165288;
    public static final int playPosition = 2131165348;
    public static final int playingWith = 2131165285;
    public static final int plus_sign = 2131165360;
    public static final int proApp = 2131165344;
    public static final int problemCannotEnableBlueTooth = 2131165327;
    public static final int proposedDraw = 2131165295;
    public static final int quit_game = 2131165260;
    public static final int random = 2131165273;
    public static final int randomStart = 2131165324;
    public static final int rateThisApp = 2131165343;
    public static final int refresh = 2131165339;
    public static final int refuseDraw = 2131165298;
    public static final int refusedDraw = 2131165300;
    public static final int repetitionDraw = 2131165251;
    public static final int resign = 2131165257;
    public static final int resignConfirmation = 2131165258;
    public static final int restart = 2131165265;
    public static final int rulesTitle = 2131165259;
    /**
     * The eight s-prefixed entries fill 2131165302 through 2131165309. Listed by name, their
     * values appear out of sequence: 2131165306 down to 2131165304, then 2131165309, 2131165302,
     * 2131165303, 2131165308 and 2131165307.
     */
    public static final int sCheckLicenseDenied = 2131165306;
    public static final int sCheckLicenseRetry = 2131165305;
    public static final int sCheckingLicense = 2131165304;
    public static final int sDownloadFreeVersion = 2131165309;
    public static final int sLicenseCheck = 2131165302;
    public static final int sLicenseCheckLong = 2131165303;
    public static final int sPurchaseIt = 2131165308;
    public static final int sRetry = 2131165307;
    public static final int selectGame = 2131165352;
    public static final int settings = 2131165241;
    public static final int showAvailableMoves = 2131165280;
    public static final int showLastMove = 2131165279;
    public static final int showRules = 2131165286;
    public static final int showTouched = 2131165281;
    /**
     * start1Player through startOnline hold 2131165236 to 2131165239 on four consecutive lines, so
     * here declaration order and value order agree.
     */
    public static final int start1Player = 2131165236;
    public static final int start2Players = 2131165237;
    public static final int start2PlayersBluetooth = 2131165238;
    public static final int startOnline = 2131165239;
    public static final int swap = 2131165350;
    public static final int swapSides = 2131165349;
    public static final int timeXMove = 2131165271;
    public static final int undo = 2131165282;
    public static final int useSoundFX = 2131165283;
    public static final int useVibration = 2131165284;
    public static final int username = 2131165318;
    public static final int warnDifferentVariant = 2131165351;
    public static final int whoStart = 2131165272;
    public static final int win = 2131165254;
    public static final int winning = 2131165252;
    public static final int yes = 2131165262;
    public static final int youStart = 2131165325;
    public static final int yourDevice = 2131165320;
    public static final int yourUsername = 2131165319;
    /**
     * Holds 2131165269, directly below cento_perc at 2131165270, although the two are declared far
     * apart.
     */
    public static final int zero_perc = 2131165269;
}
