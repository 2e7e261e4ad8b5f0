/*
 * Maps each sound effect to the id of its raw audio resource.
 */
package dorvebex.games.turnBasedGames.checkers;

enum SoundEffect {
	SLIDE(R.raw.slide),
	LANDING(R.raw.landing),
	PICKUP(R.raw.pickup)
	;

	int resId;
	
	SoundEffect(int r){
		resId = r;
	}

	public int getResId(){
		return resId;
	}
}
