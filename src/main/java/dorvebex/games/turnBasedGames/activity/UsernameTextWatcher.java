package dorvebex.games.turnBasedGames.activity;

import android.text.Editable;
import android.text.TextWatcher;

import dorvebex.games.turnBasedGames.GameSettings;

/**
 * Keeps the lobby's username field and the stored local username in step: each edit is stored.
 */
class UsernameTextWatcher implements TextWatcher
{
    final BluetoothLobbyActivity lobby;

    UsernameTextWatcher(BluetoothLobbyActivity lobbyActivity)
    {
        lobby = lobbyActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        // Stores on every edit, including an empty field, with no confirm step.
        GameSettings.setUsernameLocal(s.toString());
    }
}
