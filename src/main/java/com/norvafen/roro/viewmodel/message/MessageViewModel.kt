package com.norvafen.roro.viewmodel.message

import android.app.Application

import androidx.lifecycle.AndroidViewModel

/**
 *  消息页面ViewModel
 */
class MessageViewModel(application: Application) : AndroidViewModel(application)
