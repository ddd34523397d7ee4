package com.renvivo.app.app.weight.player

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager

/** The IJK player manager the baby-online player hands to PlayerFactory. */
class RenvivoIjkPlayerManager : IjkPlayerManager()
