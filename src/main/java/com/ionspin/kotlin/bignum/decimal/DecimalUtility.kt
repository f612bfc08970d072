package com.ionspin.kotlin.bignum.decimal
