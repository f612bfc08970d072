package com.torretix.online.bean

/**
 * Base of the answers that are kept in the request cache (lesson lists, teacher detail, rank).
 */
open class ApiCacheBean
