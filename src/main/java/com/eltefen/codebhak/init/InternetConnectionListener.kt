package com.eltefen.codebhak.init

interface InternetConnectionListener {
    fun onInternetConnection(aBoolean: Boolean)
}
