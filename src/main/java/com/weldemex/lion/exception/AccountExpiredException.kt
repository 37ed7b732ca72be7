/*
 * Exception subclass that adds no message, cause or fields; only its type distinguishes it.
 */
package com.weldemex.lion.exception

class AccountExpiredException: Exception()
