package com.renvivo.app.app.network

/** [apiService] in the getter form that part of the code calls. */
fun getApiService(): ApiService = apiService
