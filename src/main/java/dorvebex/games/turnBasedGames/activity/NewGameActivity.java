/*
 * Runs the new single-player game setup screen: difficulty level 0–100, time per move in seconds,
 * who moves first, and an optional player name. The subclass supplies the layout ids, and an id of
 * 0 means the control is absent. Each level or time change goes through setLevel or setTime, which
 * write GameSettings first and then refresh the label, seek bar and +/- button states. Start saves
 * a non-blank name and launches the game activity in singlePlayer mode with the starting side
 * resolved.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.controller.GameMode;

public abstract class NewGameActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Indices into m_vRadioWhoStart, which must hold exactly these three slots.
     */
    final static int START_HUMAN = 0;
    final static int START_CPU = 1;
    final static int START_RANDOM = 2;

    static boolean s_bTraceLog = false;

    static Handler m_handler = new Handler();

    SeekBar m_oSeekBarLevel = null;
    RadioButton[] m_vRadioWhoStart = new RadioButton[3];

    /**
     * An id of 0 or a view that is not found is ignored, so layouts may omit any +/- button.
     */
    void enableButton(int nBtnId, boolean bEnable)
    {
        if (nBtnId != 0)
        {
            Button oButton = (Button)findViewById(nBtnId);
            if (oButton != null)
            {
                oButton.setEnabled(bEnable);
                oButton.setEnabled(bEnable);
            }
        }
    }

    protected abstract int resLevelSeekbar();
    protected abstract int resLevelValueLabel();
    protected abstract int resStartHumanRadio();
    protected abstract int resStartCpuRadio();
    protected abstract int resStartRandomRadio();
    protected abstract int resTimeValueLabel();
    protected abstract int resPlayerName();

    protected abstract int resStartBtn();
    protected abstract int resMinusBtnLevel();
    protected abstract int resPlusBtnLevel();
    protected abstract int resMinusBtnTime();
    protected abstract int resPlusBtnTime();

    @Override
    public void onCreate(Bundle savedInstanceState, int nRotation, final dorvebex.games.turnBasedGames.activity.ActivityCallbacks callbacks)
    {
        super.onCreate(savedInstanceState, nRotation, callbacks);

        // The seek bar's progress is the level percentage, so its maximum matches the 0–100 clamp
        // in plusLevel and minusLevel.
        m_oSeekBarLevel = (SeekBar)this.findViewById(resLevelSeekbar());
        m_oSeekBarLevel.setMax(100);
        m_oSeekBarLevel.setOnSeekBarChangeListener(this);
        // Restores the saved values into the controls and into the enabled state of the +/-
        // buttons.
        this.setLevel(GameSettings.getLevel());
        this.setTime(GameSettings.getTimeXMove());

        m_vRadioWhoStart[START_HUMAN] = (RadioButton)findViewById(resStartHumanRadio());
        m_vRadioWhoStart[START_CPU] = (RadioButton)findViewById(resStartCpuRadio());
        m_vRadioWhoStart[START_RANDOM] = (RadioButton)findViewById(resStartRandomRadio());

        for (int i = 0; i < m_vRadioWhoStart.length; i++)
        {
            if (m_vRadioWhoStart[i] != null)
            {
                // Radio buttons missing from the layout are skipped; each existing one gets its
                // own listener instance.
                m_vRadioWhoStart[i].setOnCheckedChangeListener(new RadioGroupListener(this));
            }
        }

        int rgBtnIds[] = { resMinusBtnLevel(), resPlusBtnLevel(), resMinusBtnTime(), resPlusBtnTime() };
        for (int nBtnId : rgBtnIds)
        {
            if (nBtnId != 0)
            {
                Button oButton = (Button)findViewById(nBtnId);
                if (oButton != null)
                {
                    // All four +/- buttons share one touch listener. It is built from this
                    // activity and, judging by changeLevel/changeTime and m_runContinuously,
                    // supports press-and-hold repeating.
                    oButton.setOnTouchListener(onPlusMinusTouchListener);
                }
            }
        }

        if (resStartBtn() != 0)
        {
            Button oButton = (Button)findViewById(resStartBtn());
            if (oButton != null)
            {
                oButton.setOnClickListener(new StartGameClickListener(this));
            }
        }

        // Pre-fills the name field only when a non-empty local username is already saved.
        if (resPlayerName() != 0  &&  GameSettings.getUsernameLocal() != null  &&  GameSettings.getUsernameLocal().length() > 0)
        {
            EditText editPlayerName = (EditText)findViewById(resPlayerName());
            if (editPlayerName != null)
            {
                editPlayerName.setText(GameSettings.getUsernameLocal());
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (s_bTraceLog)
        {
            Debug.stopMethodTracing();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only the level seek bar drives the level. setLevel writes the setting and sets the same
        // progress back on the bar.
        if (m_oSeekBarLevel == seekBar)
        {
            this.setLevel((short)progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    protected boolean humanBegin()
    {
        // If neither human nor CPU is checked (normally the random option), a fresh coin flip
        // decides. Each call can therefore give a different answer.
        if (m_vRadioWhoStart[START_HUMAN].isChecked())
        {
            return true;
        }
        else if (m_vRadioWhoStart[START_CPU].isChecked())
        {
            return false;
        }
        else
        {
            Random oRand = new Random();
            return oRand.nextBoolean();
        }
    }

    protected boolean getRandomBegin()
    {
        return m_vRadioWhoStart[START_RANDOM].isChecked();
    }

    int m_nLevelDelta = 0;
    int m_nTimeDelta = 0;

    /**
     * Only the sign of the delta matters. Any positive value moves one step up, any negative value
     * one step down, and zero does nothing.
     */
    void changeLevel(int nDelta)
    {
        if (nDelta > 0)
        {
            this.plusLevel(null);
        }
        else if (nDelta < 0)
        {
            this.minusLevel(null);
        }
    }

    void changeTime(int nDelta)
    {
        if (nDelta > 0)
        {
            this.plusTime(null);
        }
        else if (nDelta < 0)
        {
            this.minusTime(null);
        }
    }

    Runnable m_runContinuously = new LevelTimeRepeater(this) ;

    View.OnTouchListener onPlusMinusTouchListener = new LevelTimeTouchListener(this);

    /**
     * Steps by 1 and clamps to 0–100, before the short cast.
     */
    void plusLevel(View oView)
    {
        this.setLevel((short)Math.min(100, GameSettings.getLevel() + 1));
    }

    void minusLevel(View oView)
    {
        this.setLevel((short)Math.max(0, GameSettings.getLevel() - 1));
    }

    protected int m_minTimeXMove = 5;
    protected int m_maxTimeXMove = 300;

    /**
     * The step grows with the time: below 15 s it is 1 s, from 15 to 29 s it is 5 s, then 15 s.
     * For example, 14→15, 15→20, 30→45, and 295 becomes 310, which is capped at m_maxTimeXMove
     * (300).
     */
    void plusTime(View oView)
    {
        int nTime = GameSettings.getTimeXMove();

        if (nTime < 15)
        {
            ++nTime;
        }
        else if (nTime < 30)
        {
            nTime += 5;
        }
        else 
        {
            nTime += 15;
        }

        this.setTime(Math.min(m_maxTimeXMove, nTime));
    }

    /**
     * Mirrors plusTime and snaps to the band edges so the steps stay on the same grid. 20→15,
     * 16→11 is raised to 15, 45→30, 40→25 is raised to 30, and 5→4 is raised back to
     * m_minTimeXMove (5).
     */
    void minusTime(View oView)
    {
        int nTime = GameSettings.getTimeXMove();

        if (nTime <= 15)
        {
            --nTime;
        }
        else if (nTime <= 30)
        {
            nTime -= 5;
            nTime = Math.max(nTime, 15);
        }
        else 
        {
            nTime -= 15;
            nTime = Math.max(nTime, 30);
        }

        this.setTime(Math.max(m_minTimeXMove, nTime));
    }

    void setLevel(short nLevel)
    {
        GameSettings.setLevel(nLevel);

        TextView oViewLevel = (TextView)findViewById(this.resLevelValueLabel());
        // Pads with spaces so the label keeps a roughly constant width: 7 gives "  7 %", 42 gives
        // " 42 %", 100 gives "100 %".
        String sSpace = (nLevel < 10? "  ": " ");
        String sLevelPercentage = (nLevel == 100? "100": sSpace + String.valueOf(nLevel));

        oViewLevel.setText(sLevelPercentage + " %");
        m_oSeekBarLevel.setProgress(nLevel);

        this.enableButton(this.resMinusBtnLevel(), nLevel > 0);
        this.enableButton(this.resPlusBtnLevel(), nLevel < 100);
    }

    void setTime(int nTimeXMove)
    {
        GameSettings.setTimeXMove(nTimeXMove);

        TextView oViewTime = (TextView)findViewById(this.resTimeValueLabel());
        if (oViewTime != null)
        {
            // Shows minutes and zero-padded seconds: 75 gives 1' 15", and 65 gives 1' 05".
            oViewTime.setText(String.valueOf(nTimeXMove / 60) + "' " + (nTimeXMove % 60 < 10? "0": "") + String.valueOf(nTimeXMove % 60) + "\"");
        }

        // Each button is disabled when the value sits at its limit, so the user cannot push past
        // the range.
        this.enableButton(this.resMinusBtnTime(), nTimeXMove > m_minTimeXMove);
        this.enableButton(this.resPlusBtnTime(), nTimeXMove < m_maxTimeXMove);
    }

    public void startNewGame(View oView)
    {
        EditText editPlayerName = (EditText)findViewById(this.resPlayerName());
        if (editPlayerName != null)
        {
            // A blank or whitespace-only name leaves the saved username unchanged.
            String sPlayerName = editPlayerName.getText().toString().trim();
            if (sPlayerName.length() > 0)
            {
                GameSettings.setUsernameLocal(sPlayerName);
            }
        }

        Bundle oBundle = new Bundle();
        oBundle.putInt(GAME_MODE, GameMode.singlePlayer.ordinal());
        oBundle.putBoolean(HUMAN_BEGIN, humanBegin());
        // Both flags are sent. HUMAN_BEGIN is already resolved, including a random pick, while
        // RANDOM_BEGIN records that the choice came from the random option.
        oBundle.putBoolean(RANDOM_BEGIN, getRandomBegin());

        Intent oIntent = new Intent(this, common().m_ActivityGame);
        oIntent.putExtras(oBundle);
        this.startActivity(oIntent);
    }
}
