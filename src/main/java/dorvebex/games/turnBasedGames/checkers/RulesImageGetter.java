/*
 * Supplies images for HTML text shown in a dialog. Each of six known start-position file names
 * maps to a drawable resource, scaled to at most 60% of the display's shorter side. Unknown or
 * null names give null. getDisplaySize reads the dialog window's display, using getWidth/getHeight
 * below HONEYCOMB_MR2 and getSize from there on. Errors are traced through BaseActivity when the
 * context is one, and logged otherwise.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Display;

import dorvebex.games.turnBasedGames.activity.BaseActivity;

class RulesImageGetter implements Html.ImageGetter {
	final CheckersCommon owner;
	
	Context context;
	Dialog dialog;
	
	RulesImageGetter(CheckersCommon owner, Context context, Dialog dialog){
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
	}
	
	@SuppressLint("NewApi")
	public Point getDisplaySize(){
		Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
		Point size;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			size = new Point(display.getWidth(), display.getHeight()); // deprecated
		} else {
			size = new Point();
			display.getSize(size);
		}
		return size;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		Drawable d = null;
		try{
			if(source==null)
				return d;
			int rid = 0;
				if(source.equals("rule_startpos_tr.png"))
					rid = R.drawable.rule_startpos_tr;
				else if(source.equals("rule_startpos_us.png"))
					rid = R.drawable.rule_startpos_us;
				else if(source.equals("rule_startpos_it.png"))
					rid = R.drawable.rule_startpos_it;
				else if(source.equals("rule_startpos_int.png"))
					rid = R.drawable.rule_startpos_int;
				else if(source.equals("rule_startpos_br.png"))
					rid = R.drawable.rule_startpos_br;
				else if(source.equals("rule_startpos_th.png"))
					rid = R.drawable.rule_startpos_th;
				if(rid != 0){
					Point winSize = getDisplaySize();
					// The shorter display side bounds the image whatever the orientation.
					int wwidth = Math.min(winSize.x, winSize.y);
					d = context.getResources().getDrawable(rid);
					// Scale is capped at 1, so images shrink but never grow. For example, a
					// 720x1280 display and a 600 px drawable give 432/600 = 0.72, so the image is
					// drawn 432 px wide.
					float scale = Math.min(1.f, wwidth*0.6f/((float)d.getIntrinsicWidth()));
					d.setBounds(0, 0, (int)(d.getIntrinsicWidth()*scale), (int)(d.getIntrinsicHeight()*scale));
				}
		}			
		catch(Exception e){
			// Any exception discards a partly prepared drawable and returns null.
			d = null;
			if(context instanceof BaseActivity){
				((BaseActivity)context).traceException(e, false, "RulesImageGetter - error parsing image:" + source);
			}
			else
				Log.e("RulesImageGetter", "error parsing image:"+ source);
		}
		return d;
	}
}
