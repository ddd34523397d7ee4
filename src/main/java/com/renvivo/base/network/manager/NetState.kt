package com.renvivo.base.network.manager

/** The network state: [isSuccess] is true while a network is connected. */
class NetState(var isSuccess: Boolean = true)
