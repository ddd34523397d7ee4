package com.renvivo.app.app.network.interceptor.log

/** The level of a log line of the HTTP log. */
enum class Priority { DEBUG, INFO, WARN, ERROR }
