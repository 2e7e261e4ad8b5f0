/*
 * Turns a list of DeviceItem entries into list rows that each show a status icon and the device
 * name with its address. Rows are reused through convertView. In landscape the two-line label is
 * collapsed onto one line.
 */
package dorvebex.games.turnBasedGames.bluetooth;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorvebex.res.DrawableRes;
import dorvebex.res.Ids;
import dorvebex.res.Layouts;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list: every entry must be a DeviceItem, because getView casts it.
     */
    private ArrayList m_children;

    public DeviceListAdapter(Context context, ArrayList children) {
        this.context = context;
        this.m_children = children;
    }

    @Override
    public int getCount() {
        return m_children.size();
    }

    @Override
    public Object getItem(int position) {
        return m_children.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes, which is why
        // hasStableIds returns false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DeviceItem item = (DeviceItem) getItem(position);

    	String sDevice = item.getText();
    	String clearDevice = null;
    	
        View hView = convertView;
        // Only new rows are inflated. The icon and text are reset below, so a reused row never
        // shows the previous device.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            hView = inflater.inflate(Layouts.row_devices, null);
        }

    	ImageView ivIsOk = (ImageView) hView.findViewById(Ids.ivIsOk);
    	ivIsOk.setImageResource(item.bOK ? DrawableRes.tick_ok_sign : DrawableRes.questionmark );
    	
        // in landscape show the device name and address on a single line
        try {
        	boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        	// For example, "name\n(address)" becomes "name - (address)" in landscape. If reading
        	// the configuration fails, the two-line text is kept.
        	clearDevice = !isLandscape ? sDevice : sDevice.replace("\n", " - ");
		} catch (Exception e) { clearDevice = item.getText(); }
		
		// set the text
		TextView tvDevice = (TextView) hView.findViewById(Ids.tvDevice);
        tvDevice.setText(clearDevice);
        
        return hView;
    }

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
