package com.hsh.qjwnwsll;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.melvaZa.UserDefinedHelper;
import org.melvoLia.PlatformHelper;
import org.melvoLia.melteren.MelvoLiaHelper;

/**
 * The game's Activity: holds the engine's view and sets the platform helpers going.
 */
public class PSGame extends Activity {
    private View gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new View(this);
        gameView.setFocusable(true);
        gameView.setFocusableInTouchMode(true);
        setContentView(gameView);

        PlatformHelper.init(this);
        UserDefinedHelper.init(this);
        MelvoLiaHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelvoLiaHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelvoLiaHelper.onStop();
    }

    /**
     * Gives the focus back to the game's view.
     */
    public void requestFocus() {
        gameView.requestFocus();
    }
}
