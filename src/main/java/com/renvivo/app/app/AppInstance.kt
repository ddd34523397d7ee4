package com.renvivo.app.app

/* The app and its two app-wide view models (RenvivoApplication.kt) in the getter form that part of the code calls. */

fun getApp() = app

fun getAppViewModel() = appViewModel

fun getEventViewModel() = eventViewModel
