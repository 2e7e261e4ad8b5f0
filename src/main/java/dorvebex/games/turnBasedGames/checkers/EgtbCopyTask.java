/*
 * Copies endgame database files from the EGTB/ assets folder through AssetCopyTask, using the
 * loading views named by getLoadingResIds.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.activity.AssetCopyTask;
import dorvebex.games.turnBasedGames.activity.GameActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * from assets copies the files related to Checkers EGTB DB
 */

class EgtbCopyTask extends AssetCopyTask {

	final CheckersActivityGame game;

	public EgtbCopyTask(CheckersActivityGame game) {
		this.game = game;
	}

	@Override
	protected String assetsPath() {
		return "EGTB/";
	}

	@Override
	protected int[] getLoadingResIds() {
		return new int[] { R.id.pbLoading, R.id.tvLoading,  R.id.loading };
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected List getFilesToCopy() {
		// Called from the base constructor, before the field 'game' is set.
		GameActivity game = GameActivity.instance();
		List fileNamesL = null;
		// International, turkish and custom get a null list; every other rule gets the full EGTB
		// asset listing.
		switch(CheckersPreferences.instance(game).checkersRule()) {
		case international:
		case turkish:
		case custom:
			break;
		default:
			try {
				// If listing fails, the exception is traced and null is returned.
				String fileNames[] = game.getResources().getAssets().list("EGTB");
				fileNamesL = Arrays.asList(fileNames);
			} catch (IOException e) {
				game.traceException(e, false, "Checkers_AsyncCopyEGTB - Listing assets files in EGTB/ folder");
			}
		}
		return fileNamesL;
	}
}
