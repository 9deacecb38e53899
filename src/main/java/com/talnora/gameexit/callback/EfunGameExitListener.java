package com.talnora.gameexit.callback;

/**
 * Told how the player left the exit screen: onGameExit when the game is to quit, onChannelExit when
 * the platform's own exit was chosen.
 */
public interface EfunGameExitListener {
    void onGameExit();

    void onChannelExit();
}
