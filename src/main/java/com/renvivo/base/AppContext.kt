package com.renvivo.base

import android.content.Context

/** The application context, for code that calls it as a function. */
fun getAppContext(): Context = appContext
