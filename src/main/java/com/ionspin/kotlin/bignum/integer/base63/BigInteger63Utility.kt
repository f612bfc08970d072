package com.ionspin.kotlin.bignum.integer.base63
