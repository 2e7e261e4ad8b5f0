/*
 * Activity that shows a bundled HTML information page in a WebView, choosing a language-specific
 * asset from the device locale.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Locale;

public class Informations extends Activity {

	private String getUrlName() {
		String sHtmlPage = "file:///android_asset/html/informations.html";

    String sLang = Locale.getDefault().getLanguage();
    String sVariant = Locale.getDefault().getVariant();
		try {
			// Locale.US keeps case conversion independent of the device's own case rules.
			sLang = sLang.toLowerCase(Locale.US);
			sVariant = sVariant.toUpperCase(Locale.US );
		}
		catch (Exception ex) {
			;
		}

		// Any pt locale gets the Brazilian page whatever the country; languages without their own
		// page fall back to the default file.
		if (sLang.equals("pt")) 
	    sHtmlPage = "file:///android_asset/html/informations-pt-rBR.html";// Brasil
	  
    else if	(sLang.equals("it"))
    	sHtmlPage = "file:///android_asset/html/informations-it.html";
		else if	(sLang.equals("nl"))
    	sHtmlPage = "file:///android_asset/html/informations-nl.html";
    else if	(sLang.equals("ru"))
    	sHtmlPage = "file:///android_asset/html/informations-ru.html";

		return sHtmlPage;
	}
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      WebView wv = new WebView(this);
      setContentView(wv);
      // Opaque ARGB color, so the page background is drawn fully.
      wv.setBackgroundColor(0xFFAABBDD);
      wv.loadUrl( getUrlName() );
  }
  
}
