package dorvebex.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class CheckersPieceRenderer {
	
	/**
	 * A single shared Paint: calls are not safe to run concurrently and it is reset on every use.
	 */
	static Paint paint = new Paint();
	
	/**
	 * Creates and render a square checkers style piece, square with circle inside.
	 * @param pieceColor The base color of checkers piece
	 * @param squareSize Size of square in pixel
	 * @param border Size of border
	 * @param marginGap Size of the gap between the rings of the piece
	 * @return Transparent bitmap with piece
	 */
	public static Bitmap checkersPiece(int pieceColor, int squareSize, float border, float marginGap) {
		// reset clears any shader and color left by a previous call.
		paint.reset();
		paint.setShader(null);
		paint.setAntiAlias(true);
		paint.setDither(true);

		int pieceColorHi = BitmapUtils.changeLum(pieceColor, 1.4f);
		int pieceColorLo = BitmapUtils.changeLum(pieceColor, 0.6f);
		paint.setColor(pieceColor);

		int width, height;
		width = height = squareSize;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bitmap);
		// Shadow effect
		paint.setShader(new LinearGradient(0, 0, width, height, pieceColorHi, pieceColorLo, Shader.TileMode.CLAMP));
		// Outer ring with a highlight-to-shadow gradient from top-left to bottom-right.
		canvas.drawCircle(width/2, height/2, width/2, paint);

		// Base color
		paint.setShader(null);
		canvas.drawCircle(width/2, height/2, width/2-marginGap, paint);
		// The reversed gradient makes the inner area look recessed compared to the outer ring.
		paint.setShader(new LinearGradient(border, border, width-border, height-border, pieceColorLo, pieceColorHi, Shader.TileMode.CLAMP));
		canvas.drawCircle(width/2, height/2, width/2-border, paint);
		
		// A softer luminance range for the innermost disc.
		pieceColorHi = BitmapUtils.changeLum(pieceColor, 1.2f);
		pieceColorLo = BitmapUtils.changeLum(pieceColor, 0.8f);
		paint.setShader(new LinearGradient(border+marginGap, border+marginGap, width-border-marginGap, height-border-marginGap, pieceColorHi, pieceColorLo, Shader.TileMode.CLAMP));
		canvas.drawCircle(width/2, height/2, width/2-2*marginGap-border, paint);
		
		return bitmap;
	}
}
