/*
 * Declares no methods; AuthDao_Impl and the database's authDao() use it as a type.
 */
package com.valdavio.droidify.data.local.dao

interface AuthDao
