package dorvebex.graphics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;

public class BitmapUtils {
	
	/**
	 * Carica un'immagine dalle risorse e la ridimensiona.
	 * @param context Contesto dell'app
	 * @param resId ID risorsa dell'immagine
	 * @param newWidth Larghezza della nuova bitmap
	 * @param newHeight Altezza della nuova bitmap
	 * @return Nuova bitmap ridimensionata, null se la risorsa non è decodificabile
	 */
	public static Bitmap getScaledBitmap(Context context, int resId, int newWidth, int newHeight, boolean preserveAspectRatio) {
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
		if(source == null) return null;
		else return getScaledBitmap(source, newWidth, newHeight, preserveAspectRatio);
	}
	
	/**
	 * Ridimensiona un oggetto Bitmap.
	 * @param bitmap Immagine da ridimensionare
	 * @param newWidth Larghezza della nuova bitmap
	 * @param newHeight Altezza della nuova bitmap
	 * @return Nuova bitmap ridimensionata
	 */
	public static Bitmap getScaledBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean preserveAspectRatio) {
		// Ridimensiona l'immagine di partenza solo se le dimensioni sono diverse da quelle richieste
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Skips scaling when the size already matches. With preserveAspectRatio it also skips when
		// one side already matches and the other is not smaller than requested, e.g. 100x80 asked
		// for 100x60 is scaled, but 100x80 asked for 100x90 is returned unchanged.
		if((newWidth != width || newHeight != height)
				&& (!preserveAspectRatio
					|| (newWidth != width
							|| newHeight < height)
					&& (newWidth < width
							|| newHeight != height))){
			// Calcola lo scale factor
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// Definisce il valore della matrice
			Matrix matrix = new Matrix();
			if(preserveAspectRatio) {
				// A single factor, the smaller of the two, keeps the image inside the requested
				// box. For example, 200x100 into 100x100 gives min(1.0, 0.5) = 0.5, so the result
				// is 100x50.
				scaleHeight = Math.min(scaleHeight, scaleWidth);
				matrix.postScale(scaleHeight, scaleHeight);
			}
			else {
				matrix.postScale(scaleWidth, scaleHeight);
			}
			// Ridimensiona la bitmap corrente secondo la matrice
			bitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,false);
		}
		return bitmap;
	}
	
	/**
	 * Returns a power-free divisor for BitmapFactory. Each ratio is rounded, so 1000x500 asked for
	 * 300x300 gives round(3.33)=3 and round(1.67)=2, and the result is 2. A zero request divides
	 * to infinity, and the rounding then gives Integer.MAX_VALUE.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		int temp;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			temp = (heightRatio < widthRatio) ? heightRatio : widthRatio;
		}
		else temp = inSampleSize;

		inSampleSize = temp;
		return inSampleSize;
	}
	
	/**
	 * Cambia la luminosità di un colore
	 * @param color Colore a cui cambiare la luminosità
	 * @param factor Fattore di cambiamento luminosità, con valori compresi tra 0..1 per scurire, >1 per schiarire
	 * @return il colore con illuminosità cambiata
	 */
	public static int changeLum(int color, float factor) {
		float[] LUM = new float[3];
		LUM[0] = Color.red(color);
		LUM[1] = Color.green(color);
		LUM[2] = Color.blue(color);

		for(int i = 0; i < LUM.length; i++) {
			// Averages a multiplicative change with an additive shift of (factor-1)*255. For
			// factor 1.4 and a channel of 100: (140 + 100+102)/2 = 171. Factor 1 leaves the
			// channel unchanged.
			LUM[i] = ( LUM[i] * factor + (LUM[i] + (factor - 1)*255) ) / 2;
			// Clamps the channel to 0..255 before the int cast. Without it, Color.rgb would
			// receive out-of-range channels.
			LUM[i] = Math.max(0, Math.min(255, LUM[i]));
		}
		return Color.rgb((int)LUM[0], (int)LUM[1], (int)LUM[2]);
	}

	/**
	  * Carica e ridimensiona un'immagine elimina/riducendo le informazioni dell'immagine che non sono richieste nell'immagine.
	  * Restituisce un'immagine ridimensionata, senza il necessario salvataggio di dati in RAM, viene perciò anche diminuito il garbage collection
	  * @param res Resource possessore dell'oggetto.
	  * @param resId ID risorsa dell'oggetto
	  * @param reqWidth Larghezza desiderata
	  * @param reqHeight Altezza desiderata
	  * @return L'immagine ridotta richiesta
	  */
	 public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
	     return decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight, false);
	 }

 
	/**
	  * Carica e ridimensiona un'immagine elimina/riducendo le informazioni dell'immagine che non sono richieste nell'immagine.
	  * Restituisce un'immagine ridimensionata, senza il necessario salvataggio di dati in RAM, viene perciò anche diminuito il garbage collection
	  * @param res Resource possessore dell'oggetto.
	  * @param resId ID risorsa dell'oggetto
	  * @param reqWidth Larghezza desiderata
	  * @param reqHeight Altezza desiderata
	  * @param inIsMutable Vero se l'immagine deve risultare modificabile, più costosa in CPU/RAM, altrimenti falso
	  * @return L'immagine ridotta richiesta
	  */
	 @SuppressLint("NewApi")
	 public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, boolean inIsMutable) {
	
	     // First decode with inJustDecodeBounds=true to check dimensions
	     final BitmapFactory.Options options = new BitmapFactory.Options();
	     // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
	     // size can be chosen before the real decode.
	     options.inJustDecodeBounds = true;
	     BitmapFactory.decodeResource(res, resId, options);
	 
	     // Calculate inSampleSize
	     options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	 
	     // Decode bitmap with inSampleSize set
	     options.inDither = true;
	     // Must be reset, otherwise the second decode would again return no bitmap.
	     options.inJustDecodeBounds = false;
	     // inMutable exists only from API 11. On older devices mutability is obtained by the copy
	     // below instead.
	     if(inIsMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	 options.inMutable = inIsMutable;
	     }
	     Bitmap result = BitmapFactory.decodeResource(res, resId, options);

	     // The sampled image is only approximately the right size, so it is forced to exactly
	     // reqWidth x reqHeight here, and the aspect ratio is not preserved.
	     result = Bitmap.createScaledBitmap(result, reqWidth, reqHeight, false);
	     if(inIsMutable && !result.isMutable()) {
	    	 // getConfig can be null for some formats. ARGB_8888 is the fallback so that copy has
	    	 // a valid config.
	    	 Bitmap.Config bitmapConfig = result.getConfig() != null ? result.getConfig() : Bitmap.Config.ARGB_8888;
	    	 // creates a MUTABLE bitmap
	    	 result = result.copy(bitmapConfig, true);
	     }
	     return result;
	 }

	 /**
	  * Converte una misura in DPI in una misura in Pixels per il dispositivo su cui gira l'app.
	  * <br />Se l'operazione fallisce, restituisce il valore in DPI senza conversione.
	  * @param context Contesto dell'app
	  * @param dpi Misura in DPI da trasformare in misura in Pixels
	  * @return La misura in Pixels.
	  */
	 public static int dpi2px(Context context, int dpi) {
		 try {
			 //convert the dp to pixel
			 int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, context.getResources().getDisplayMetrics());
			 return px;
		 }
		 catch(Exception e) {
			 // On any failure the unconverted value is returned as if it were already pixels.
			 return dpi;
		 }
	 }

	 /**
	  * Mescola <u>tutti</u> i colori contenuti nell'array con i loro rispettivi pesi.<br />
	  * Ogni componente del risultato è la somma dei componenti dei colori moltiplicati per il rispettivo peso.
	  * @param colors un array di interi ricavati da classe {@link Color}
	  * @param weights un array di peso, deve essere un array di float di dimensioni pari a quello colori
	  * @return il colore risultante
	  */
	 public static int mixColors(int[] colors, float[] weights) {
		float R = 0;
		float G = 0;
		float B = 0;
		float A = 0;
		// weights must be at least as long as colors. Channels are not clamped, so weights summing
		// above 1 can exceed 255 before the int cast.
		for(int i=0; i<colors.length; i++) {
			R += (Color.red(colors[i]) * weights[i]);
			G += (Color.green(colors[i]) * weights[i]);
			B += (Color.blue(colors[i]) * weights[i]);
			A += (Color.alpha(colors[i]) * weights[i]);
		}
		
		// risultato finale
		return Color.argb((int) A, (int) R, (int) G, (int) B);
	 }
	 
	 /**
	  * Crea la texture con la bandiera da 2 colori ruotabile e scalabile in 2 dimensioni.
	  * @param angle angolo di rotazione in radianti (2 &pi; rad = 360&deg;)
	  * @param banner array dei bitmap che compongono la bandiera
	  * @param stroke_weight valore in pixel dello spessore del bordo
	  * @param stroke_color array dei due colori del bordo
	  */
	 public static Bitmap getFlippedBitmap(double angle, Bitmap[] banner, int stroke_weight, int[] stroke_color, boolean horizontal) {
		 Canvas canvas;
		 Paint paint = new Paint();
		 

		 // Requires banner to have at least two entries: index 0 and 1 are the two faces.
		 int w = Math.max(banner[0].getWidth(), banner[1].getWidth());
		 int h = Math.max(banner[0].getHeight(), banner[1].getHeight());

		 // spessore del bordo visibile
		double thetaCos = Math.cos(angle);
		// The visible edge thickness grows with sin(angle). At 0 rad it is 0, at π/2 it is the
		// full stroke_weight.
		int d = (int) (Math.sin(angle) * stroke_weight);
		// 1 se l'angolo ha raggiunto i 90 gradi, altrimenti 0
		int q = angle >= Math.PI / 2 ? 1 : 0;
		// aggiornamento dimensioni
		if(horizontal) w = Math.abs((int) (w * thetaCos));
		else h = Math.abs((int) (h * thetaCos));
		
		Bitmap result;

		// dimensionamento base
		if(horizontal) result = Bitmap.createBitmap(w + d, h, Bitmap.Config.ARGB_8888);
		else result = Bitmap.createBitmap(w, h + d, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(result);
		// A zero dimension happens at exactly 90 degrees. Scaling to 0 would fail, so the faces
		// are skipped.
		if(w>0&&h>0) {
			if(horizontal) canvas.drawBitmap(getScaledBitmap(banner[q%2], w, h, false), (q%2) * d, 0, paint);
			else canvas.drawBitmap(getScaledBitmap(banner[q%2], w, h, false), 0, (q%2) * d, paint);
		}
		
		// cornici
		if(d>0) {
			if(horizontal) {
				paint.setColor(stroke_color[0]);
				// The edge is split into two halves with the two stroke colors, so stroke_color
				// needs two entries.
				canvas.drawRect(w / 2, 0, (w+d)/2, h, paint);
				paint.setColor(stroke_color[1]);
				canvas.drawRect((w+d)/2, 0, d + w / 2, h, paint);
			}
			else {
				paint.setColor(stroke_color[0]);
				canvas.drawRect(0, h / 2, w, (h+d)/2, paint);
				paint.setColor(stroke_color[1]);
				canvas.drawRect(0, (h+d)/2, w, d + h / 2, paint);
			}
		}
		
		// dimensionamento finale all'interno del bitmap base
		if(w>0&&h>0) {
			if(horizontal) canvas.drawBitmap(getScaledBitmap(banner[1 - q%2], w, h, false), (1 - q%2) * d, 0, paint);
			else canvas.drawBitmap(getScaledBitmap(banner[1 - q%2], w, h, false), 0, (1 - q%2) * d, paint);
		}
		
		return result;
	 }
}
