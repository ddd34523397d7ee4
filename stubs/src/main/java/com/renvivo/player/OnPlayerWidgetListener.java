// Stand-in for the camera SDK's player callback: player events with their value, and the state of a command sent.
package com.renvivo.player;

public interface OnPlayerWidgetListener {
    void onPlayerState(int event, int value);

    void onCommandState(int command, int state);
}
