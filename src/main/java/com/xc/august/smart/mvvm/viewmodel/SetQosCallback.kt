/*
 * Holds an empty no-argument lambda; invoking it returns Unit.
 */
package com.xc.august.smart.mvvm.viewmodel

private val SetQosCallback = {  }
