package com.renvivo.app.ui.ai.listening.vm

/**
 * Log tag used only within this file, because it is private to the file.
 */
private const val TAG = "ListeningViewModel"
