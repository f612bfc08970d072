package com.evrinor.kotlin.bignum.integer.base63
