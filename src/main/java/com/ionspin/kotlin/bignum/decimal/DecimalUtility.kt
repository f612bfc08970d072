package com.evrinor.kotlin.bignum.decimal
