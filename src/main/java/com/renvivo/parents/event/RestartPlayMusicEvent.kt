package com.renvivo.parents.event

/**
 * 重新开始播放音乐的事件
 */
class RestartPlayMusicEvent
