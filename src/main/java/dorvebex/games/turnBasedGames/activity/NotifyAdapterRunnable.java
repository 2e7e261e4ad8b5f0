/*
 * Runnable that calls notifyDataSetChanged on the given adapter, which must actually be a
 * BaseAdapter or the cast throws. It suits posting to the UI thread.
 */
package dorvebex.games.turnBasedGames.activity;

import android.widget.Adapter;
import android.widget.BaseAdapter;

class NotifyAdapterRunnable implements Runnable
{
    final GameActivity host;
    private final Adapter adapter;

    NotifyAdapterRunnable(GameActivity superiorActivity, Adapter adapterArg)
    {
        host = superiorActivity;
        adapter = adapterArg;
    }

    @Override
    public void run()
    {
        ((BaseAdapter)adapter).notifyDataSetChanged();
    }
}
