package com.common.lib.base.vm

import androidx.lifecycle.ViewModel

/**
 * 基础ViewModel，由 ViewModelProvider 以无参构造创建
 */
abstract class BaseViewModel : ViewModel()
