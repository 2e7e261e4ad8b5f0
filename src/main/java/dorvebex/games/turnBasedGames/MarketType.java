/*
 * Ties each market constant to a package name string.
 */
package dorvebex.games.turnBasedGames;

public enum MarketType {
	google("com.android.vending"),
	amazon("com.amazon.venezia"),
	/**
	 * packageName() returns null for this constant.
	 */
	other(null);
	
	String m_package;

	MarketType(String marketPackage) {
		m_package = marketPackage;
	}
	
	public String packageName() { return m_package; }
	
}
