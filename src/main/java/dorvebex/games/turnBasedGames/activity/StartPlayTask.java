/*
 * AsyncTask that waits about 100 ms on a background thread and then, on the UI thread through
 * onPostExecute, tells the host's game view to start play. The game view must exist by then.
 */
package dorvebex.games.turnBasedGames.activity;

import android.os.AsyncTask;

import dorvebex.MathUtils;

class StartPlayTask extends AsyncTask<Void, Void, Void>
{  
    final GameActivity host;

    StartPlayTask(GameActivity superiorActivity)
    {
        super();
        host = superiorActivity;
    }

    protected Void waitBeforeStart(Void... params)
    {
        MathUtils.trySleep(100L);
        return null;
    }

    protected void onStartPlay(Void result)
    {
        // Calls the AsyncTask base onPostExecute explicitly, because this method is reached from
        // the override below rather than being the override itself.
        super.onPostExecute(result);

        host.m_gameView.startPlay();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return waitBeforeStart(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onStartPlay(result);
    }
}
