/*
 * Array adapter for the variant dialog; its only change to the base row view is white item text.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class VariantAdapter extends ArrayAdapter {
	final MoveClickListener clickListener;

	VariantAdapter(MoveClickListener clickListener, Context context, int resource, int textViewResourceId, String[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class handles view recycling and sets the row text from the alternatives array.
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setTextColor(Color.WHITE);
		return view;
	}
}
